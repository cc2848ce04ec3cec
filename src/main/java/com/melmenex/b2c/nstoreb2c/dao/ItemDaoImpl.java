/*
 * Stores and reads ItemDetail rows in the SQLite table item through a Room database, often
 * combined with uom_details by an inner join on uomid. Writes go through adapters and shared
 * statements that the constructor prepares once. Each write runs inside its own begin,
 * mark-successful and end transaction bracket, so a failure partway rolls back everything that
 * call wrote. Each read takes a pooled RoomSQLiteQuery, binds its arguments, runs it and maps
 * every cursor row to a new ItemDetail. The cursor is closed and the query released in finally.
 * The list finders and getItem(String) return only items that have a matching uom_details row,
 * while the counts, getIsValue(String) and searchAllByName(String) read item alone and see every
 * row.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import android.database.Cursor;

import com.melmenex.b2c.nstoreb2c.model.ItemDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ItemDetailDao against one RoomDatabase. Every public method opens and closes its own
 * transaction or cursor, so calls need no set order and nothing from one call stays open for the
 * next. The only state kept between calls is the database handle and the write helpers created in
 * the constructor.
 */
public class ItemDaoImpl implements ItemDetailDao {
    /**
     * Every query and transaction in this class runs on this database. The adapters and shared
     * statements below are built against the same instance, so their writes happen inside the
     * transaction the calling method opens on it.
     */
    private final android.arch.persistence.room.RoomDatabase __db;
    /**
     * Used by insertAll(List) and insertItem(ItemDetail). Its statement uses INSERT OR REPLACE: a
     * new row that clashes with an existing row on a uniqueness constraint of item replaces that
     * row instead of failing the insert.
     */
    private final android.arch.persistence.room.EntityInsertionAdapter __insertionAdapterOfitemDetail;
    /**
     * Deletes by itemcode alone; apart from the item code, no field of the ItemDetail passed to it
     * decides which row is removed.
     */
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __deletionAdapterOfitemDetail;
    /**
     * Rewrites all 32 columns of the row whose itemcode equals the object's item code. The OR
     * REPLACE clause resolves any uniqueness clash the new values cause by removing the clashing
     * row instead of failing.
     */
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter __updateAdapterOfitemDetail;
    /**
     * Holds the statement that deletes every row of item. deleteAll() takes it out and hands it back
     * around each use.
     */
    private final android.arch.persistence.room.SharedSQLiteStatement __preparedStmtOfDeleteAll;
    /**
     * Holds the UPDATE that sets qty by itemcode, used by updateQuantity(int, String).
     */
    private final android.arch.persistence.room.SharedSQLiteStatement updateQuantityStatement;

    /**
     * Only creates the adapter and statement objects and gives each its SQL text; no SQL runs
     * here. The insert column list, the update SET list and the bind indices in each bind() are
     * matched by position. A column added to item therefore needs a new name, a new placeholder
     * and a new bind call at the same index in both the insertion and the update adapter.
     */
    public ItemDaoImpl(android.arch.persistence.room.RoomDatabase __db) {
        this.__db = __db;
        // The anonymous adapter supplies two pieces: createQuery() gives the SQL text once, and
        // bind() fills the statement's 32 parameters from one ItemDetail each time a row is
        // written.
        this.__insertionAdapterOfitemDetail = new android.arch.persistence.room.EntityInsertionAdapter<ItemDetail>(__db) {
            @Override
            public String createQuery() {
                // The 32 column names and the 32 placeholders pair up by position with the bind
                // indices below: itemcode is 1, qty is 5, isAdded is 14, incr is 32. Reordering
                // this list without reordering the binds would store values in the wrong columns,
                // and the SQL would still run.
                return "INSERT OR REPLACE INTO `item`(`itemcode`,`count`,`uomid`,`card_count`,`qty`,`total`,`itemname`,`productid`,`description`,`image`,`category`,`price`,`purchased_price`,`isAdded`,`isValue`,`videolink`,`rate`,`review`,`bv`,`dp`,`indian_pv`,`gst_percentage`,`discount`,`category2`,`category3`,`category4`,`delivery_purchase_duration`,`uom`,`type`,`min`,`max`,`incr`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, ItemDetail value) {
                // Each String and Double field goes through this null check, so a null field is
                // written as SQL NULL; Android's bindString and bindDouble are not given a null
                // value.
                if (value.getItemCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getItemCode());
                }
                // Primitive int fields need no null check; count, uomid and card_count are stored
                // as integers exactly as their getters return them.
                stmt.bindLong(2, value.getCount());
                stmt.bindLong(3, value.getUomId());
                stmt.bindLong(4, value.getCardCount());
                // qty is read straight from the public quantity field instead of a getter, and the
                // readers below write it back the same way, so this field and this column stay
                // paired.
                stmt.bindLong(5, value.quantity);
                // total and, further down, price are bound as doubles and read back with
                // getDouble, so they keep fractional values such as 12.5.
                stmt.bindDouble(6, value.getTotal());
                if (value.getItemName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getItemName());
                }
                if (value.getProductId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getProductId());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDescription());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getImage());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCategory());
                }
                // price is a primitive double here and is always bound, so it is never NULL in a
                // row written by this adapter.
                stmt.bindDouble(12, value.getPrice());
                // purchased_price goes in as an integer and is read back with getInt, so only
                // whole values round-trip through this column.
                stmt.bindLong(13, value.getPurchasedPrice());
                // The boolean is stored as 1 or 0. The readers turn it back with != 0, so true
                // written here reads back true, and any other non-zero value placed in the column
                // by other SQL also reads as true.
                stmt.bindLong(14, value.isAdded() ? 1 : 0);
                // isValue is taken from getValue(); findByIsValue(int) filters on this column and
                // getIsValue(String) returns it.
                stmt.bindLong(15, value.getValue());
                if (value.getVideoLink() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getVideoLink());
                }
                // rate and review are bound as text, not numbers, so they keep exactly what the
                // getters return, including a leading zero or a sign.
                if (value.getRate() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getRate());
                }
                if (value.getReview() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getReview());
                }
                // bv, dp, indian_pv, gst_percentage and discount come from boxed Double getters,
                // so a missing value is stored as NULL rather than 0.0. The readers check isNull
                // before getDouble, so a null written here comes back as null.
                if (value.getBv() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindDouble(19, value.getBv());
                }
                if (value.getDistributorPrice() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindDouble(20, value.getDistributorPrice());
                }
                if (value.getIndianPv() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindDouble(21, value.getIndianPv());
                }
                if (value.getGstPercentage() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindDouble(22, value.getGstPercentage());
                }
                if (value.getDiscount() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindDouble(23, value.getDiscount());
                }
                if (value.getCategory2() == null) {
                    // category2, category3 and category4 are independent text columns;
                    // findByCategory2(String) filters on the first of them, and no method here
                    // filters on the other two.
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getCategory2());
                }
                if (value.getCategory3() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getCategory3());
                }
                if (value.getCategory4() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getCategory4());
                }
                // delivery_purchase_duration is a primitive int, so it is bound on every write and
                // is never NULL in a row written here.
                stmt.bindLong(27, value.getDeliveryPurchaseDuration());
                // uom and type are bound as text at 28 and 29, and the three doubles after them
                // fill min, max and incr. These values live in item's own columns, which is all
                // searchAllByName(String) can read since it does no join.
                if (value.getUom() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getUom());
                }
                if (value.getUomType() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getUomType());
                }
                stmt.bindDouble(30, value.getUomMin());
                stmt.bindDouble(31, value.getUomMax());
                stmt.bindDouble(32, value.getUomIncrement());
            }
        };
        // Has a single parameter, so deleting a row needs only the item code of the object passed
        // in.
        this.__deletionAdapterOfitemDetail = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<ItemDetail>(__db) {
            @Override
            public String createQuery() {
                // Removes each row whose itemcode equals the bound code. A null code binds NULL,
                // and itemcode = NULL is never true in SQL, so in that case nothing is deleted.
                return "DELETE FROM `item` WHERE `itemcode` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, ItemDetail value) {
                if (value.getItemCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getItemCode());
                }
            }
        };
        // Binds 33 parameters: the same 32 values as the insert, then the item code again for the
        // WHERE clause.
        this.__updateAdapterOfitemDetail = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<ItemDetail>(__db) {
            @Override
            public String createQuery() {
                // The SET list follows the insert's column order. Both the new itemcode at 1 and
                // the WHERE code at 33 come from getItemCode(), so this update never moves a row
                // to a different code; it rewrites the other 31 columns of the row that already
                // has that code.
                return "UPDATE OR REPLACE `item` SET `itemcode` = ?,`count` = ?,`uomid` = ?,`card_count` = ?,`qty` = ?,`total` = ?,`itemname` = ?,`productid` = ?,`description` = ?,`image` = ?,`category` = ?,`price` = ?,`purchased_price` = ?,`isAdded` = ?,`isValue` = ?,`videolink` = ?,`rate` = ?,`review` = ?,`bv` = ?,`dp` = ?,`indian_pv` = ?,`gst_percentage` = ?,`discount` = ?,`category2` = ?,`category3` = ?,`category4` = ?,`delivery_purchase_duration` = ?,`uom` = ?,`type` = ?,`min` = ?,`max` = ?,`incr` = ? WHERE `itemcode` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, ItemDetail value) {
                if (value.getItemCode() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getItemCode());
                }
                // Indices 2 to 32 bind exactly as in the insertion adapter. A change to one bind()
                // must be made in the other as well, or inserted and updated rows will store
                // different values for the same object.
                stmt.bindLong(2, value.getCount());
                stmt.bindLong(3, value.getUomId());
                stmt.bindLong(4, value.getCardCount());
                stmt.bindLong(5, value.quantity);
                stmt.bindDouble(6, value.getTotal());
                if (value.getItemName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getItemName());
                }
                if (value.getProductId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getProductId());
                }
                if (value.getDescription() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getDescription());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getImage());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getCategory());
                }
                stmt.bindDouble(12, value.getPrice());
                stmt.bindLong(13, value.getPurchasedPrice());
                // Same 1 or 0 encoding as the insert, so an update keeps rows readable by the != 0
                // check in the readers.
                stmt.bindLong(14, value.isAdded() ? 1 : 0);
                stmt.bindLong(15, value.getValue());
                if (value.getVideoLink() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getVideoLink());
                }
                if (value.getRate() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getRate());
                }
                if (value.getReview() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getReview());
                }
                if (value.getBv() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindDouble(19, value.getBv());
                }
                if (value.getDistributorPrice() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindDouble(20, value.getDistributorPrice());
                }
                if (value.getIndianPv() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindDouble(21, value.getIndianPv());
                }
                if (value.getGstPercentage() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindDouble(22, value.getGstPercentage());
                }
                if (value.getDiscount() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindDouble(23, value.getDiscount());
                }
                if (value.getCategory2() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getCategory2());
                }
                if (value.getCategory3() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getCategory3());
                }
                if (value.getCategory4() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getCategory4());
                }
                // As in the insert, this int is always bound, so an update overwrites any earlier
                // value with the getter's current value.
                stmt.bindLong(27, value.getDeliveryPurchaseDuration());
                if (value.getUom() == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.getUom());
                }
                if (value.getUomType() == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.getUomType());
                }
                stmt.bindDouble(30, value.getUomMin());
                stmt.bindDouble(31, value.getUomMax());
                stmt.bindDouble(32, value.getUomIncrement());
                // Index 33 binds the item code again for the WHERE clause. A null code makes the
                // WHERE false for every row, so the update changes nothing.
                if (value.getItemCode() == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.getItemCode());
                }
            }
        };
        // Kept in a SharedSQLiteStatement so repeated deleteAll() calls reuse one statement object
        // rather than building a new one each time.
        this.__preparedStmtOfDeleteAll = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no parameters and no WHERE clause, so every row of item goes, whatever its
                // uom_details link.
                return "Delete from item";
            }
        };
        // Same reuse as the delete statement above, but with two parameters that
        // updateQuantity(int, String) rebinds on every call.
        this.updateQuantityStatement = new android.arch.persistence.room.SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Parameter 1 is the new qty and parameter 2 the itemcode. updateQuantity(int,
                // String) binds both in that order on every call, so values left from an earlier
                // call are overwritten before it runs.
                return "Update item set qty = ? where itemcode = ? ";
            }
        };
    }

    /**
     * Inserts the whole list inside one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket. setTransactionSuccessful() is reached only if every element
     * went through without throwing, and endTransaction() runs in every case. An empty list still runs the
     * bracket with nothing written in between.
     */
    @Override
    public void insertAll(List<ItemDetail> itemDetails) {
        // With one transaction around the whole list, the list is written all or nothing: if the
        // third of five elements throws, endTransaction() runs without the success mark and the
        // two rows already written are rolled back.
        __db.beginTransaction();
        try {
            // The adapter binds and executes each element in list order; a later element with the
            // same item code replaces the row an earlier one wrote, through OR REPLACE.
            __insertionAdapterOfitemDetail.insert(itemDetails);
            __db.setTransactionSuccessful();
        } finally {
            // Ending the transaction without setTransactionSuccessful() having run rolls back
            // everything written since beginTransaction().
            __db.endTransaction();
        }
    }

    /**
     * Inserts one item and returns the long from the insert adapter, boxed as Long. The return
     * value is computed before endTransaction() runs in finally.
     */
    @Override
    public Long insertItem(ItemDetail itemDetail) {
        __db.beginTransaction();
        try {
            // insertAndReturnId returns the rowid SQLite reports for this insert, which is what
            // the boxed Long carries back to the caller.
            long _result = __insertionAdapterOfitemDetail.insertAndReturnId(itemDetail);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // As in insertAll(List), an exception from the insert skips the success mark, so this
            // end rolls the single row back.
            __db.endTransaction();
        }
    }

    /**
     * Empties item. The statement is taken before beginTransaction() and handed back after endTransaction() on every exit
     * path, so it never goes back while the bracket is still open.
     */
    @Override
    public void deleteAll() {
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, but deleteAll() does not
            // pass it on; on an empty table the same statement runs and removes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing in finally keeps acquire and release paired even when the delete throws.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Sets qty for rows with the given item code and returns how many rows changed. For example,
     * updateQuantity(3, "A1") with one A1 row returns 1, and with no such row returns 0. A null
     * code binds NULL and matches nothing, giving 0. Only qty is written; total and every other
     * column keep their stored values, so nothing derived from the quantity is recomputed here.
     */
    @Override
    public int updateQuantity(int qty, String itemCode) {
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = updateQuantityStatement.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // The new quantity is bound first because the SQL lists qty = ? before itemcode = ?;
            // swapping these two binds would update by quantity instead.
            _stmt.bindLong(_argIndex, qty);
            _argIndex = 2;
            if (itemCode == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, itemCode);
            }
            // The count comes from SQLite's changed-row total for this statement, so a row whose
            // qty already equals the new value still counts as changed and returns 1.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Handed back after endTransaction(), the same order deleteAll() keeps, on both the
            // normal and the exception path.
            updateQuantityStatement.release(_stmt);
        }
    }

    /**
     * Returns one page of joined items ordered by category. SQLite reads LIMIT ?,? as offset then
     * count, so findPage(20, 10) skips 20 rows and returns up to the next 10, the 21st to 30th. An
     * offset past the end gives an empty list, and a negative limit removes the upper bound. Items
     * with equal category have no defined order among themselves, so where they fall across pages
     * is left to SQLite.
     */
    @Override
    public List<ItemDetail> findPage(int offset, int limit) {
        final String _sql = "SELECT * FROM item a inner join uom_details b on a.uomid=b.uomid  order by category LIMIT ?,?";
        // acquire takes a pooled query object sized for two arguments; after release it may be
        // handed to another query, so it must not be used once the finally block has run.
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // offset is bound to the first placeholder and limit to the second, matching the
        // offset-then-count reading of LIMIT ?,?; swapping them would return a different page.
        _statement.bindLong(_argIndex, offset);
        _argIndex = 2;
        _statement.bindLong(_argIndex, limit);
        // From here on, any exception still reaches the finally block, which closes the cursor and
        // releases the query.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indices are looked up once, before the loop, and reused for every row.
            // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, so a
            // renamed column in item or uom_details fails here before any row is read.
            final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemcode");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            final int _cursorIndexOfUomId = _cursor.getColumnIndexOrThrow("uomid");
            final int _cursorIndexOfCardCount = _cursor.getColumnIndexOrThrow("card_count");
            final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("qty");
            final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
            final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemname");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productid");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfPurchasedPrice = _cursor.getColumnIndexOrThrow("purchased_price");
            final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("isAdded");
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("isValue");
            final int _cursorIndexOfVideoLink = _cursor.getColumnIndexOrThrow("videolink");
            final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("rate");
            final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
            final int _cursorIndexOfBv = _cursor.getColumnIndexOrThrow("bv");
            final int _cursorIndexOfDistributorPrice = _cursor.getColumnIndexOrThrow("dp");
            final int _cursorIndexOfIndianPv = _cursor.getColumnIndexOrThrow("indian_pv");
            final int _cursorIndexOfGstPercentage = _cursor.getColumnIndexOrThrow("gst_percentage");
            final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
            final int _cursorIndexOfCategory2 = _cursor.getColumnIndexOrThrow("category2");
            final int _cursorIndexOfCategory3 = _cursor.getColumnIndexOrThrow("category3");
            final int _cursorIndexOfCategory4 = _cursor.getColumnIndexOrThrow("category4");
            final int _cursorIndexOfDeliveryPurchaseDuration = _cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            final int _cursorIndexOfUom = _cursor.getColumnIndexOrThrow("uom");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMin = _cursor.getColumnIndexOrThrow("min");
            final int _cursorIndexOfMax = _cursor.getColumnIndexOrThrow("max");
            final int _cursorIndexOfIncr = _cursor.getColumnIndexOrThrow("incr");
            // These lookups repeat names already looked up above, so each returns an index already
            // in use. With select * over both tables, a name found in item and in uom_details
            // still maps to a single column index, and the cursor decides which.
            final int _cursorIndexOfUomId1 = _cursor.getColumnIndexOrThrow("uomid");
            final int _cursorIndexOfUom1 = _cursor.getColumnIndexOrThrow("uom");
            final int _cursorIndexOfType1 = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMin1 = _cursor.getColumnIndexOrThrow("min");
            final int _cursorIndexOfMax1 = _cursor.getColumnIndexOrThrow("max");
            final int _cursorIndexOfIncr1 = _cursor.getColumnIndexOrThrow("incr");
            // The list is created at the cursor's row count; with no matching rows it stays empty
            // and is returned as an empty list, never null.
            final List<ItemDetail> _result = new ArrayList<ItemDetail>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext() visits each row once, in
            // category order.
            while (_cursor.moveToNext()) {
                final ItemDetail _item;
                // A new ItemDetail for each row, so no object in the list shares state with
                // another.
                _item = new ItemDetail();
                final String _tmpItemCode;
                _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
                _item.setItemCode(_tmpItemCode);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _item.setCount(_tmpCount);
                final int _tmpUomId;
                _tmpUomId = _cursor.getInt(_cursorIndexOfUomId);
                _item.setUomId(_tmpUomId);
                final int _tmpCardCount;
                _tmpCardCount = _cursor.getInt(_cursorIndexOfCardCount);
                _item.setCardCount(_tmpCardCount);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                // Written straight to the public quantity field, mirroring the insertion adapter,
                // which reads that same field.
                _item.quantity = _tmpQuantity;
                final double _tmpTotal;
                _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                _item.setTotal(_tmpTotal);
                final String _tmpItemName;
                _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                _item.setItemName(_tmpItemName);
                final String _tmpProductId;
                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                _item.setProductId(_tmpProductId);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _item.setCategory(_tmpCategory);
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                _item.setPrice(_tmpPrice);
                final int _tmpPurchasedPrice;
                _tmpPurchasedPrice = _cursor.getInt(_cursorIndexOfPurchasedPrice);
                _item.setPurchasedPrice(_tmpPurchasedPrice);
                // The stored integer becomes a boolean: 0 gives false and every other value gives
                // true.
                final boolean _tmpAdded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdded);
                _tmpAdded = _tmp != 0;
                _item.setAdded(_tmpAdded);
                final int _tmpValue;
                _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                _item.setValue(_tmpValue);
                final String _tmpVideoLink;
                _tmpVideoLink = _cursor.getString(_cursorIndexOfVideoLink);
                _item.setVideoLink(_tmpVideoLink);
                final String _tmpRate;
                _tmpRate = _cursor.getString(_cursorIndexOfRate);
                _item.setRate(_tmpRate);
                final String _tmpReview;
                _tmpReview = _cursor.getString(_cursorIndexOfReview);
                _item.setReview(_tmpReview);
                // Each nullable Double column is checked with isNull first, so a NULL becomes null
                // instead of being read as a number.
                final Double _tmpBv;
                if (_cursor.isNull(_cursorIndexOfBv)) {
                    _tmpBv = null;
                } else {
                    _tmpBv = _cursor.getDouble(_cursorIndexOfBv);
                }
                _item.setBv(_tmpBv);
                final Double _tmpDistributorPrice;
                if (_cursor.isNull(_cursorIndexOfDistributorPrice)) {
                    _tmpDistributorPrice = null;
                } else {
                    _tmpDistributorPrice = _cursor.getDouble(_cursorIndexOfDistributorPrice);
                }
                _item.setDistributorPrice(_tmpDistributorPrice);
                final Double _tmpIndianPv;
                if (_cursor.isNull(_cursorIndexOfIndianPv)) {
                    _tmpIndianPv = null;
                } else {
                    _tmpIndianPv = _cursor.getDouble(_cursorIndexOfIndianPv);
                }
                _item.setIndianPv(_tmpIndianPv);
                final Double _tmpGstPercentage;
                if (_cursor.isNull(_cursorIndexOfGstPercentage)) {
                    _tmpGstPercentage = null;
                } else {
                    _tmpGstPercentage = _cursor.getDouble(_cursorIndexOfGstPercentage);
                }
                _item.setGstPercentage(_tmpGstPercentage);
                final Double _tmpDiscount;
                if (_cursor.isNull(_cursorIndexOfDiscount)) {
                    _tmpDiscount = null;
                } else {
                    _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                }
                _item.setDiscount(_tmpDiscount);
                final String _tmpCategory2;
                _tmpCategory2 = _cursor.getString(_cursorIndexOfCategory2);
                _item.setCategory2(_tmpCategory2);
                final String _tmpCategory3;
                _tmpCategory3 = _cursor.getString(_cursorIndexOfCategory3);
                _item.setCategory3(_tmpCategory3);
                final String _tmpCategory4;
                _tmpCategory4 = _cursor.getString(_cursorIndexOfCategory4);
                _item.setCategory4(_tmpCategory4);
                final int _tmpDeliveryPurchaseDuration;
                _tmpDeliveryPurchaseDuration = _cursor.getInt(_cursorIndexOfDeliveryPurchaseDuration);
                _item.setDeliveryPurchaseDuration(_tmpDeliveryPurchaseDuration);
                final String _tmpStartDate;
                _tmpStartDate = _cursor.getString(_cursorIndexOfUom);
                _item.setUom(_tmpStartDate);
                final String _tmpEndDate;
                _tmpEndDate = _cursor.getString(_cursorIndexOfType);
                _item.setUomType(_tmpEndDate);
                final double _tmpWeight;
                _tmpWeight = _cursor.getDouble(_cursorIndexOfMin);
                _item.setUomMin(_tmpWeight);
                final double _tmpVolume;
                _tmpVolume = _cursor.getDouble(_cursorIndexOfMax);
                _item.setUomMax(_tmpVolume);
                final double _tmpTotalCost;
                _tmpTotalCost = _cursor.getDouble(_cursorIndexOfIncr);
                _item.setUomIncrement(_tmpTotalCost);
                // The second group of setters writes values read at the indices from the second
                // group of lookups. uomid is equal in item and uom_details on every joined row,
                // because the join matches on it, so setUomId gets the same number whichever
                // column the name resolved to.
                final int _tmpUomId1;
                _tmpUomId1 = _cursor.getInt(_cursorIndexOfUomId1);
                _item.setUomId(_tmpUomId1);
                final String _tmpUom1;
                _tmpUom1 = _cursor.getString(_cursorIndexOfUom1);
                _item.setUom(_tmpUom1);
                final String _tmpType1;
                _tmpType1 = _cursor.getString(_cursorIndexOfType1);
                _item.setUomType(_tmpType1);
                final double _tmpMin1;
                _tmpMin1 = _cursor.getDouble(_cursorIndexOfMin1);
                _item.setUomMin(_tmpMin1);
                final double _tmpMax1;
                _tmpMax1 = _cursor.getDouble(_cursorIndexOfMax1);
                _item.setUomMax(_tmpMax1);
                final double _tmpIncr1;
                _tmpIncr1 = _cursor.getDouble(_cursorIndexOfIncr1);
                _item.setUomIncrement(_tmpIncr1);
                // An item is added only once all its fields are set; if mapping a row throws, the
                // loop stops, the partial list is discarded and the finally block still runs.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to its pool on every exit, including
            // when a column lookup or a row mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts every item row, whether or not it has a uom_details row, so the result can exceed the
     * number of rows the joined finders can return. count(*) without GROUP BY yields exactly one
     * row, so the 0 branch below is a fallback for a cursor with no row.
     */
    @Override
    public int count() {
        final String _sql = "SELECT count(*) FROM item ";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
        // Reads outside any transaction; a write committed on the same database between count()
        // and a later findPage(int, int) can make the two disagree.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Number of item rows with this code. The count is taken without the join, so it can be 1
     * while getItem(String) returns null for the same code.
     */
    @Override
    public int countByItemCode(String itemId) {
        final String _sql = "select count(*) from item where itemcode = ?";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null code binds NULL, and itemcode = NULL is never true in SQL, so the count is 0 even
        // if rows with a null itemcode exist.
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the first joined row for the code, or null when none matches. A null code binds
     * NULL, matches nothing and gives null. If more than one row comes back, as when several
     * uom_details rows share the item's uomid, only the first is mapped and the others are
     * ignored; the query has no ORDER BY, so SQLite decides which row comes first.
     */
    @Override
    public ItemDetail getItem(String itemId) {
        final String _sql = "select * from item a inner join uom_details b on a.uomid=b.uomid where itemcode = ?";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        // The query is bound before it runs, so the single argument is in place when the cursor is
        // built.
        final Cursor _cursor = __db.query(_statement);
        try {
            // The same 38 lookups as findPage(int, int) run before moveToFirst(), so a missing
            // column throws even when no row matches the code.
            final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemcode");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            final int _cursorIndexOfUomId = _cursor.getColumnIndexOrThrow("uomid");
            final int _cursorIndexOfCardCount = _cursor.getColumnIndexOrThrow("card_count");
            final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("qty");
            final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
            final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemname");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productid");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfPurchasedPrice = _cursor.getColumnIndexOrThrow("purchased_price");
            final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("isAdded");
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("isValue");
            final int _cursorIndexOfVideoLink = _cursor.getColumnIndexOrThrow("videolink");
            final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("rate");
            final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
            final int _cursorIndexOfBv = _cursor.getColumnIndexOrThrow("bv");
            final int _cursorIndexOfDistributorPrice = _cursor.getColumnIndexOrThrow("dp");
            final int _cursorIndexOfIndianPv = _cursor.getColumnIndexOrThrow("indian_pv");
            final int _cursorIndexOfGstPercentage = _cursor.getColumnIndexOrThrow("gst_percentage");
            final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
            final int _cursorIndexOfCategory2 = _cursor.getColumnIndexOrThrow("category2");
            final int _cursorIndexOfCategory3 = _cursor.getColumnIndexOrThrow("category3");
            final int _cursorIndexOfCategory4 = _cursor.getColumnIndexOrThrow("category4");
            final int _cursorIndexOfDeliveryPurchaseDuration = _cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            final int _cursorIndexOfUom = _cursor.getColumnIndexOrThrow("uom");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMin = _cursor.getColumnIndexOrThrow("min");
            final int _cursorIndexOfMax = _cursor.getColumnIndexOrThrow("max");
            final int _cursorIndexOfIncr = _cursor.getColumnIndexOrThrow("incr");
            final int _cursorIndexOfUomId1 = _cursor.getColumnIndexOrThrow("uomid");
            final int _cursorIndexOfUom1 = _cursor.getColumnIndexOrThrow("uom");
            final int _cursorIndexOfType1 = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMin1 = _cursor.getColumnIndexOrThrow("min");
            final int _cursorIndexOfMax1 = _cursor.getColumnIndexOrThrow("max");
            final int _cursorIndexOfIncr1 = _cursor.getColumnIndexOrThrow("incr");
            final ItemDetail _result;
            // moveToFirst() is false on an empty result, which leads to the null return below
            // instead of an object with unset fields.
            if(_cursor.moveToFirst()) {
                _result = new ItemDetail();
                final String _tmpItemCode;
                _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
                _result.setItemCode(_tmpItemCode);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _result.setCount(_tmpCount);
                final int _tmpUomId;
                _tmpUomId = _cursor.getInt(_cursorIndexOfUomId);
                _result.setUomId(_tmpUomId);
                final int _tmpCardCount;
                _tmpCardCount = _cursor.getInt(_cursorIndexOfCardCount);
                _result.setCardCount(_tmpCardCount);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                // qty goes to the public quantity field, as in every other reader in this class.
                _result.quantity = _tmpQuantity;
                final double _tmpTotal;
                _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                _result.setTotal(_tmpTotal);
                final String _tmpItemName;
                _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                _result.setItemName(_tmpItemName);
                final String _tmpProductId;
                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                _result.setProductId(_tmpProductId);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _result.setImage(_tmpImage);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _result.setCategory(_tmpCategory);
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                _result.setPrice(_tmpPrice);
                final int _tmpPurchasedPrice;
                _tmpPurchasedPrice = _cursor.getInt(_cursorIndexOfPurchasedPrice);
                _result.setPurchasedPrice(_tmpPurchasedPrice);
                final boolean _tmpAdded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdded);
                _tmpAdded = _tmp != 0;
                _result.setAdded(_tmpAdded);
                final int _tmpValue;
                _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                _result.setValue(_tmpValue);
                final String _tmpVideoLink;
                _tmpVideoLink = _cursor.getString(_cursorIndexOfVideoLink);
                _result.setVideoLink(_tmpVideoLink);
                final String _tmpRate;
                _tmpRate = _cursor.getString(_cursorIndexOfRate);
                _result.setRate(_tmpRate);
                final String _tmpReview;
                _tmpReview = _cursor.getString(_cursorIndexOfReview);
                _result.setReview(_tmpReview);
                final Double _tmpBv;
                if (_cursor.isNull(_cursorIndexOfBv)) {
                    _tmpBv = null;
                } else {
                    _tmpBv = _cursor.getDouble(_cursorIndexOfBv);
                }
                _result.setBv(_tmpBv);
                final Double _tmpDistributorPrice;
                if (_cursor.isNull(_cursorIndexOfDistributorPrice)) {
                    _tmpDistributorPrice = null;
                } else {
                    _tmpDistributorPrice = _cursor.getDouble(_cursorIndexOfDistributorPrice);
                }
                _result.setDistributorPrice(_tmpDistributorPrice);
                final Double _tmpIndianPv;
                if (_cursor.isNull(_cursorIndexOfIndianPv)) {
                    _tmpIndianPv = null;
                } else {
                    _tmpIndianPv = _cursor.getDouble(_cursorIndexOfIndianPv);
                }
                _result.setIndianPv(_tmpIndianPv);
                final Double _tmpGstPercentage;
                if (_cursor.isNull(_cursorIndexOfGstPercentage)) {
                    _tmpGstPercentage = null;
                } else {
                    _tmpGstPercentage = _cursor.getDouble(_cursorIndexOfGstPercentage);
                }
                _result.setGstPercentage(_tmpGstPercentage);
                final Double _tmpDiscount;
                if (_cursor.isNull(_cursorIndexOfDiscount)) {
                    _tmpDiscount = null;
                } else {
                    _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                }
                _result.setDiscount(_tmpDiscount);
                final String _tmpCategory2;
                _tmpCategory2 = _cursor.getString(_cursorIndexOfCategory2);
                _result.setCategory2(_tmpCategory2);
                final String _tmpCategory3;
                _tmpCategory3 = _cursor.getString(_cursorIndexOfCategory3);
                _result.setCategory3(_tmpCategory3);
                final String _tmpCategory4;
                _tmpCategory4 = _cursor.getString(_cursorIndexOfCategory4);
                _result.setCategory4(_tmpCategory4);
                final int _tmpDeliveryPurchaseDuration;
                _tmpDeliveryPurchaseDuration = _cursor.getInt(_cursorIndexOfDeliveryPurchaseDuration);
                _result.setDeliveryPurchaseDuration(_tmpDeliveryPurchaseDuration);
                final String _tmpStartDate;
                _tmpStartDate = _cursor.getString(_cursorIndexOfUom);
                _result.setUom(_tmpStartDate);
                final String _tmpEndDate;
                _tmpEndDate = _cursor.getString(_cursorIndexOfType);
                _result.setUomType(_tmpEndDate);
                final double _tmpWeight;
                _tmpWeight = _cursor.getDouble(_cursorIndexOfMin);
                _result.setUomMin(_tmpWeight);
                final double _tmpVolume;
                _tmpVolume = _cursor.getDouble(_cursorIndexOfMax);
                _result.setUomMax(_tmpVolume);
                final double _tmpTotalCost;
                _tmpTotalCost = _cursor.getDouble(_cursorIndexOfIncr);
                _result.setUomIncrement(_tmpTotalCost);
                // As in findPage(int, int), these lookups repeat names already used; uomid agrees
                // on both sides of the join, so the value set here is the one already set.
                final int _tmpUomId1;
                _tmpUomId1 = _cursor.getInt(_cursorIndexOfUomId1);
                _result.setUomId(_tmpUomId1);
                final String _tmpUom1;
                _tmpUom1 = _cursor.getString(_cursorIndexOfUom1);
                _result.setUom(_tmpUom1);
                final String _tmpType1;
                _tmpType1 = _cursor.getString(_cursorIndexOfType1);
                _result.setUomType(_tmpType1);
                final double _tmpMin1;
                _tmpMin1 = _cursor.getDouble(_cursorIndexOfMin1);
                _result.setUomMin(_tmpMin1);
                final double _tmpMax1;
                _tmpMax1 = _cursor.getDouble(_cursorIndexOfMax1);
                _result.setUomMax(_tmpMax1);
                final double _tmpIncr1;
                _tmpIncr1 = _cursor.getDouble(_cursorIndexOfIncr1);
                _result.setUomIncrement(_tmpIncr1);
            } else {
                // null, not an empty ItemDetail, marks a missing item; callers must check for it
                // before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same query and same result as countByItemCode(String).
     */
    @Override
    public int countItemsWithCode(String itemId) {
        final String _sql = "select count(*) from item where itemcode = ?";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (itemId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the joined items whose category, lowered by SQLite, equals the argument as given.
     * The argument itself is not lowered, so findByCategory("fruits") matches categories stored as
     * "Fruits" or "FRUITS", but findByCategory("Fruits") matches none of them. SQLite's lower()
     * folds only ASCII letters by default, so other letters must match case exactly. A null
     * argument matches nothing and yields an empty list.
     */
    @Override
    public List<ItemDetail> findByCategory(String category) {
        final String _sql = "select * from item  a inner join uom_details b on a.uomid=b.uomid where lower(category) = ?";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            // Bound unchanged; any lowering of the search text has to happen in the caller before
            // this call.
            _statement.bindString(_argIndex, category);
        }
        // Items whose uomid has no uom_details row are dropped by the inner join, even when their
        // category matches.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Same lookups as in findPage(int, int), so a missing column throws here as well.
            final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemcode");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            final int _cursorIndexOfUomId = _cursor.getColumnIndexOrThrow("uomid");
            final int _cursorIndexOfCardCount = _cursor.getColumnIndexOrThrow("card_count");
            final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("qty");
            final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
            final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemname");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productid");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfPurchasedPrice = _cursor.getColumnIndexOrThrow("purchased_price");
            final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("isAdded");
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("isValue");
            final int _cursorIndexOfVideoLink = _cursor.getColumnIndexOrThrow("videolink");
            final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("rate");
            final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
            final int _cursorIndexOfBv = _cursor.getColumnIndexOrThrow("bv");
            final int _cursorIndexOfDistributorPrice = _cursor.getColumnIndexOrThrow("dp");
            final int _cursorIndexOfIndianPv = _cursor.getColumnIndexOrThrow("indian_pv");
            final int _cursorIndexOfGstPercentage = _cursor.getColumnIndexOrThrow("gst_percentage");
            final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
            final int _cursorIndexOfCategory2 = _cursor.getColumnIndexOrThrow("category2");
            final int _cursorIndexOfCategory3 = _cursor.getColumnIndexOrThrow("category3");
            final int _cursorIndexOfCategory4 = _cursor.getColumnIndexOrThrow("category4");
            final int _cursorIndexOfDeliveryPurchaseDuration = _cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            final int _cursorIndexOfUom = _cursor.getColumnIndexOrThrow("uom");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMin = _cursor.getColumnIndexOrThrow("min");
            final int _cursorIndexOfMax = _cursor.getColumnIndexOrThrow("max");
            final int _cursorIndexOfIncr = _cursor.getColumnIndexOrThrow("incr");
            final int _cursorIndexOfUomId1 = _cursor.getColumnIndexOrThrow("uomid");
            final int _cursorIndexOfUom1 = _cursor.getColumnIndexOrThrow("uom");
            final int _cursorIndexOfType1 = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMin1 = _cursor.getColumnIndexOrThrow("min");
            final int _cursorIndexOfMax1 = _cursor.getColumnIndexOrThrow("max");
            final int _cursorIndexOfIncr1 = _cursor.getColumnIndexOrThrow("incr");
            // An empty result still produces a non-null list, so callers can iterate without a
            // null check.
            final List<ItemDetail> _result = new ArrayList<ItemDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ItemDetail _item;
                _item = new ItemDetail();
                final String _tmpItemCode;
                _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
                _item.setItemCode(_tmpItemCode);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _item.setCount(_tmpCount);
                final int _tmpUomId;
                _tmpUomId = _cursor.getInt(_cursorIndexOfUomId);
                _item.setUomId(_tmpUomId);
                final int _tmpCardCount;
                _tmpCardCount = _cursor.getInt(_cursorIndexOfCardCount);
                _item.setCardCount(_tmpCardCount);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                // Same direct field write as in the insertion adapter, keeping qty paired with the
                // quantity field.
                _item.quantity = _tmpQuantity;
                final double _tmpTotal;
                _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                _item.setTotal(_tmpTotal);
                final String _tmpItemName;
                _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                _item.setItemName(_tmpItemName);
                final String _tmpProductId;
                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                _item.setProductId(_tmpProductId);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _item.setCategory(_tmpCategory);
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                _item.setPrice(_tmpPrice);
                final int _tmpPurchasedPrice;
                _tmpPurchasedPrice = _cursor.getInt(_cursorIndexOfPurchasedPrice);
                _item.setPurchasedPrice(_tmpPurchasedPrice);
                final boolean _tmpAdded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdded);
                // Any non-zero stored value reads as true, matching the 1 or 0 written by the
                // adapters.
                _tmpAdded = _tmp != 0;
                _item.setAdded(_tmpAdded);
                final int _tmpValue;
                _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                _item.setValue(_tmpValue);
                final String _tmpVideoLink;
                _tmpVideoLink = _cursor.getString(_cursorIndexOfVideoLink);
                _item.setVideoLink(_tmpVideoLink);
                final String _tmpRate;
                _tmpRate = _cursor.getString(_cursorIndexOfRate);
                _item.setRate(_tmpRate);
                final String _tmpReview;
                _tmpReview = _cursor.getString(_cursorIndexOfReview);
                _item.setReview(_tmpReview);
                final Double _tmpBv;
                if (_cursor.isNull(_cursorIndexOfBv)) {
                    _tmpBv = null;
                } else {
                    _tmpBv = _cursor.getDouble(_cursorIndexOfBv);
                }
                _item.setBv(_tmpBv);
                final Double _tmpDistributorPrice;
                if (_cursor.isNull(_cursorIndexOfDistributorPrice)) {
                    _tmpDistributorPrice = null;
                } else {
                    _tmpDistributorPrice = _cursor.getDouble(_cursorIndexOfDistributorPrice);
                }
                _item.setDistributorPrice(_tmpDistributorPrice);
                final Double _tmpIndianPv;
                if (_cursor.isNull(_cursorIndexOfIndianPv)) {
                    _tmpIndianPv = null;
                } else {
                    _tmpIndianPv = _cursor.getDouble(_cursorIndexOfIndianPv);
                }
                _item.setIndianPv(_tmpIndianPv);
                final Double _tmpGstPercentage;
                if (_cursor.isNull(_cursorIndexOfGstPercentage)) {
                    _tmpGstPercentage = null;
                } else {
                    _tmpGstPercentage = _cursor.getDouble(_cursorIndexOfGstPercentage);
                }
                _item.setGstPercentage(_tmpGstPercentage);
                final Double _tmpDiscount;
                if (_cursor.isNull(_cursorIndexOfDiscount)) {
                    _tmpDiscount = null;
                } else {
                    _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                }
                _item.setDiscount(_tmpDiscount);
                final String _tmpCategory2;
                _tmpCategory2 = _cursor.getString(_cursorIndexOfCategory2);
                _item.setCategory2(_tmpCategory2);
                final String _tmpCategory3;
                _tmpCategory3 = _cursor.getString(_cursorIndexOfCategory3);
                _item.setCategory3(_tmpCategory3);
                final String _tmpCategory4;
                _tmpCategory4 = _cursor.getString(_cursorIndexOfCategory4);
                _item.setCategory4(_tmpCategory4);
                final int _tmpDeliveryPurchaseDuration;
                _tmpDeliveryPurchaseDuration = _cursor.getInt(_cursorIndexOfDeliveryPurchaseDuration);
                _item.setDeliveryPurchaseDuration(_tmpDeliveryPurchaseDuration);
                final String _tmpStartDate;
                _tmpStartDate = _cursor.getString(_cursorIndexOfUom);
                _item.setUom(_tmpStartDate);
                final String _tmpEndDate;
                _tmpEndDate = _cursor.getString(_cursorIndexOfType);
                _item.setUomType(_tmpEndDate);
                final double _tmpWeight;
                _tmpWeight = _cursor.getDouble(_cursorIndexOfMin);
                _item.setUomMin(_tmpWeight);
                final double _tmpVolume;
                _tmpVolume = _cursor.getDouble(_cursorIndexOfMax);
                _item.setUomMax(_tmpVolume);
                final double _tmpTotalCost;
                _tmpTotalCost = _cursor.getDouble(_cursorIndexOfIncr);
                _item.setUomIncrement(_tmpTotalCost);
                final int _tmpUomId1;
                _tmpUomId1 = _cursor.getInt(_cursorIndexOfUomId1);
                _item.setUomId(_tmpUomId1);
                final String _tmpUom1;
                _tmpUom1 = _cursor.getString(_cursorIndexOfUom1);
                _item.setUom(_tmpUom1);
                final String _tmpType1;
                _tmpType1 = _cursor.getString(_cursorIndexOfType1);
                _item.setUomType(_tmpType1);
                final double _tmpMin1;
                _tmpMin1 = _cursor.getDouble(_cursorIndexOfMin1);
                _item.setUomMin(_tmpMin1);
                final double _tmpMax1;
                _tmpMax1 = _cursor.getDouble(_cursorIndexOfMax1);
                _item.setUomMax(_tmpMax1);
                final double _tmpIncr1;
                _tmpIncr1 = _cursor.getDouble(_cursorIndexOfIncr1);
                _item.setUomIncrement(_tmpIncr1);
                // Unlike getItem(String), every joined row is kept, so an item whose uomid matches
                // two uom_details rows appears twice in this list; findPage(int, int) behaves the
                // same way.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as findByCategory(String) but on category2. The argument must likewise already be lower case, and
     * items without a uom_details row are left out.
     */
    @Override
    public List<ItemDetail> findByCategory2(String category) {
        // Only the WHERE column differs from findByCategory(String). The lookups and row mapping
        // below are the same, so a change to the mapping in one method needs the same change here.
        final String _sql = "select * from item  a inner join uom_details b on a.uomid=b.uomid where lower(category2) = ?";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (category == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, category);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemcode");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            final int _cursorIndexOfUomId = _cursor.getColumnIndexOrThrow("uomid");
            final int _cursorIndexOfCardCount = _cursor.getColumnIndexOrThrow("card_count");
            final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("qty");
            final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
            final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemname");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productid");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfPurchasedPrice = _cursor.getColumnIndexOrThrow("purchased_price");
            final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("isAdded");
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("isValue");
            final int _cursorIndexOfVideoLink = _cursor.getColumnIndexOrThrow("videolink");
            final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("rate");
            final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
            final int _cursorIndexOfBv = _cursor.getColumnIndexOrThrow("bv");
            final int _cursorIndexOfDistributorPrice = _cursor.getColumnIndexOrThrow("dp");
            final int _cursorIndexOfIndianPv = _cursor.getColumnIndexOrThrow("indian_pv");
            final int _cursorIndexOfGstPercentage = _cursor.getColumnIndexOrThrow("gst_percentage");
            final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
            final int _cursorIndexOfCategory2 = _cursor.getColumnIndexOrThrow("category2");
            final int _cursorIndexOfCategory3 = _cursor.getColumnIndexOrThrow("category3");
            final int _cursorIndexOfCategory4 = _cursor.getColumnIndexOrThrow("category4");
            final int _cursorIndexOfDeliveryPurchaseDuration = _cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            final int _cursorIndexOfUom = _cursor.getColumnIndexOrThrow("uom");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMin = _cursor.getColumnIndexOrThrow("min");
            final int _cursorIndexOfMax = _cursor.getColumnIndexOrThrow("max");
            final int _cursorIndexOfIncr = _cursor.getColumnIndexOrThrow("incr");
            final int _cursorIndexOfUomId1 = _cursor.getColumnIndexOrThrow("uomid");
            final int _cursorIndexOfUom1 = _cursor.getColumnIndexOrThrow("uom");
            final int _cursorIndexOfType1 = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMin1 = _cursor.getColumnIndexOrThrow("min");
            final int _cursorIndexOfMax1 = _cursor.getColumnIndexOrThrow("max");
            final int _cursorIndexOfIncr1 = _cursor.getColumnIndexOrThrow("incr");
            // Sized from the cursor's row count, so an empty match gives an empty list rather than
            // null.
            final List<ItemDetail> _result = new ArrayList<ItemDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ItemDetail _item;
                _item = new ItemDetail();
                final String _tmpItemCode;
                _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
                _item.setItemCode(_tmpItemCode);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _item.setCount(_tmpCount);
                final int _tmpUomId;
                _tmpUomId = _cursor.getInt(_cursorIndexOfUomId);
                _item.setUomId(_tmpUomId);
                final int _tmpCardCount;
                _tmpCardCount = _cursor.getInt(_cursorIndexOfCardCount);
                _item.setCardCount(_tmpCardCount);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                _item.quantity = _tmpQuantity;
                final double _tmpTotal;
                _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                _item.setTotal(_tmpTotal);
                final String _tmpItemName;
                _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                _item.setItemName(_tmpItemName);
                final String _tmpProductId;
                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                _item.setProductId(_tmpProductId);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _item.setCategory(_tmpCategory);
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                _item.setPrice(_tmpPrice);
                final int _tmpPurchasedPrice;
                _tmpPurchasedPrice = _cursor.getInt(_cursorIndexOfPurchasedPrice);
                _item.setPurchasedPrice(_tmpPurchasedPrice);
                final boolean _tmpAdded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdded);
                _tmpAdded = _tmp != 0;
                _item.setAdded(_tmpAdded);
                final int _tmpValue;
                _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                _item.setValue(_tmpValue);
                final String _tmpVideoLink;
                _tmpVideoLink = _cursor.getString(_cursorIndexOfVideoLink);
                _item.setVideoLink(_tmpVideoLink);
                final String _tmpRate;
                _tmpRate = _cursor.getString(_cursorIndexOfRate);
                _item.setRate(_tmpRate);
                final String _tmpReview;
                _tmpReview = _cursor.getString(_cursorIndexOfReview);
                _item.setReview(_tmpReview);
                final Double _tmpBv;
                if (_cursor.isNull(_cursorIndexOfBv)) {
                    _tmpBv = null;
                } else {
                    _tmpBv = _cursor.getDouble(_cursorIndexOfBv);
                }
                _item.setBv(_tmpBv);
                final Double _tmpDistributorPrice;
                if (_cursor.isNull(_cursorIndexOfDistributorPrice)) {
                    _tmpDistributorPrice = null;
                } else {
                    _tmpDistributorPrice = _cursor.getDouble(_cursorIndexOfDistributorPrice);
                }
                _item.setDistributorPrice(_tmpDistributorPrice);
                final Double _tmpIndianPv;
                if (_cursor.isNull(_cursorIndexOfIndianPv)) {
                    _tmpIndianPv = null;
                } else {
                    _tmpIndianPv = _cursor.getDouble(_cursorIndexOfIndianPv);
                }
                _item.setIndianPv(_tmpIndianPv);
                final Double _tmpGstPercentage;
                if (_cursor.isNull(_cursorIndexOfGstPercentage)) {
                    _tmpGstPercentage = null;
                } else {
                    _tmpGstPercentage = _cursor.getDouble(_cursorIndexOfGstPercentage);
                }
                _item.setGstPercentage(_tmpGstPercentage);
                final Double _tmpDiscount;
                if (_cursor.isNull(_cursorIndexOfDiscount)) {
                    _tmpDiscount = null;
                } else {
                    _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                }
                _item.setDiscount(_tmpDiscount);
                final String _tmpCategory2;
                _tmpCategory2 = _cursor.getString(_cursorIndexOfCategory2);
                _item.setCategory2(_tmpCategory2);
                final String _tmpCategory3;
                _tmpCategory3 = _cursor.getString(_cursorIndexOfCategory3);
                _item.setCategory3(_tmpCategory3);
                final String _tmpCategory4;
                _tmpCategory4 = _cursor.getString(_cursorIndexOfCategory4);
                _item.setCategory4(_tmpCategory4);
                final int _tmpDeliveryPurchaseDuration;
                _tmpDeliveryPurchaseDuration = _cursor.getInt(_cursorIndexOfDeliveryPurchaseDuration);
                _item.setDeliveryPurchaseDuration(_tmpDeliveryPurchaseDuration);
                final String _tmpStartDate;
                _tmpStartDate = _cursor.getString(_cursorIndexOfUom);
                _item.setUom(_tmpStartDate);
                final String _tmpEndDate;
                _tmpEndDate = _cursor.getString(_cursorIndexOfType);
                _item.setUomType(_tmpEndDate);
                final double _tmpWeight;
                _tmpWeight = _cursor.getDouble(_cursorIndexOfMin);
                _item.setUomMin(_tmpWeight);
                final double _tmpVolume;
                _tmpVolume = _cursor.getDouble(_cursorIndexOfMax);
                _item.setUomMax(_tmpVolume);
                final double _tmpTotalCost;
                _tmpTotalCost = _cursor.getDouble(_cursorIndexOfIncr);
                _item.setUomIncrement(_tmpTotalCost);
                final int _tmpUomId1;
                _tmpUomId1 = _cursor.getInt(_cursorIndexOfUomId1);
                _item.setUomId(_tmpUomId1);
                final String _tmpUom1;
                _tmpUom1 = _cursor.getString(_cursorIndexOfUom1);
                _item.setUom(_tmpUom1);
                final String _tmpType1;
                _tmpType1 = _cursor.getString(_cursorIndexOfType1);
                _item.setUomType(_tmpType1);
                final double _tmpMin1;
                _tmpMin1 = _cursor.getDouble(_cursorIndexOfMin1);
                _item.setUomMin(_tmpMin1);
                final double _tmpMax1;
                _tmpMax1 = _cursor.getDouble(_cursorIndexOfMax1);
                _item.setUomMax(_tmpMax1);
                final double _tmpIncr1;
                _tmpIncr1 = _cursor.getDouble(_cursorIndexOfIncr1);
                _item.setUomIncrement(_tmpIncr1);
                // Rows are added in the order SQLite returns them; the query has no ORDER BY, so
                // that order is whatever SQLite produces.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns joined items whose isValue equals the argument, as stored from getValue() by the
     * insertion and update adapters. findByIsValue(1) returns every joined item saved with
     * getValue() == 1; items without a uom_details row are left out even when isValue matches. The
     * argument is an int and cannot be null, so the binding needs no NULL branch.
     */
    @Override
    public List<ItemDetail> findByIsValue(int isValue) {
        final String _sql = "select * from item  a inner join uom_details b on a.uomid=b.uomid where isValue = ?";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // Bound as a long, so the comparison is numeric against the integer that bindLong stored
        // in isValue.
        _statement.bindLong(_argIndex, isValue);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfItemCode = _cursor.getColumnIndexOrThrow("itemcode");
            final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count");
            final int _cursorIndexOfUomId = _cursor.getColumnIndexOrThrow("uomid");
            final int _cursorIndexOfCardCount = _cursor.getColumnIndexOrThrow("card_count");
            final int _cursorIndexOfQuantity = _cursor.getColumnIndexOrThrow("qty");
            final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
            final int _cursorIndexOfItemName = _cursor.getColumnIndexOrThrow("itemname");
            final int _cursorIndexOfProductId = _cursor.getColumnIndexOrThrow("productid");
            final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfPurchasedPrice = _cursor.getColumnIndexOrThrow("purchased_price");
            final int _cursorIndexOfAdded = _cursor.getColumnIndexOrThrow("isAdded");
            final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("isValue");
            final int _cursorIndexOfVideoLink = _cursor.getColumnIndexOrThrow("videolink");
            final int _cursorIndexOfRate = _cursor.getColumnIndexOrThrow("rate");
            final int _cursorIndexOfReview = _cursor.getColumnIndexOrThrow("review");
            final int _cursorIndexOfBv = _cursor.getColumnIndexOrThrow("bv");
            final int _cursorIndexOfDistributorPrice = _cursor.getColumnIndexOrThrow("dp");
            final int _cursorIndexOfIndianPv = _cursor.getColumnIndexOrThrow("indian_pv");
            final int _cursorIndexOfGstPercentage = _cursor.getColumnIndexOrThrow("gst_percentage");
            final int _cursorIndexOfDiscount = _cursor.getColumnIndexOrThrow("discount");
            final int _cursorIndexOfCategory2 = _cursor.getColumnIndexOrThrow("category2");
            final int _cursorIndexOfCategory3 = _cursor.getColumnIndexOrThrow("category3");
            final int _cursorIndexOfCategory4 = _cursor.getColumnIndexOrThrow("category4");
            final int _cursorIndexOfDeliveryPurchaseDuration = _cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            final int _cursorIndexOfUom = _cursor.getColumnIndexOrThrow("uom");
            final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMin = _cursor.getColumnIndexOrThrow("min");
            final int _cursorIndexOfMax = _cursor.getColumnIndexOrThrow("max");
            final int _cursorIndexOfIncr = _cursor.getColumnIndexOrThrow("incr");
            final int _cursorIndexOfUomId1 = _cursor.getColumnIndexOrThrow("uomid");
            final int _cursorIndexOfUom1 = _cursor.getColumnIndexOrThrow("uom");
            final int _cursorIndexOfType1 = _cursor.getColumnIndexOrThrow("type");
            final int _cursorIndexOfMin1 = _cursor.getColumnIndexOrThrow("min");
            final int _cursorIndexOfMax1 = _cursor.getColumnIndexOrThrow("max");
            final int _cursorIndexOfIncr1 = _cursor.getColumnIndexOrThrow("incr");
            // The result may be empty but is never null, and an item can appear more than once
            // through the join, as in findByCategory(String).
            final List<ItemDetail> _result = new ArrayList<ItemDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ItemDetail _item;
                _item = new ItemDetail();
                final String _tmpItemCode;
                _tmpItemCode = _cursor.getString(_cursorIndexOfItemCode);
                _item.setItemCode(_tmpItemCode);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _item.setCount(_tmpCount);
                final int _tmpUomId;
                _tmpUomId = _cursor.getInt(_cursorIndexOfUomId);
                _item.setUomId(_tmpUomId);
                final int _tmpCardCount;
                _tmpCardCount = _cursor.getInt(_cursorIndexOfCardCount);
                _item.setCardCount(_tmpCardCount);
                final int _tmpQuantity;
                _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
                _item.quantity = _tmpQuantity;
                final double _tmpTotal;
                _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                _item.setTotal(_tmpTotal);
                final String _tmpItemName;
                _tmpItemName = _cursor.getString(_cursorIndexOfItemName);
                _item.setItemName(_tmpItemName);
                final String _tmpProductId;
                _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                _item.setProductId(_tmpProductId);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _item.setCategory(_tmpCategory);
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                _item.setPrice(_tmpPrice);
                final int _tmpPurchasedPrice;
                _tmpPurchasedPrice = _cursor.getInt(_cursorIndexOfPurchasedPrice);
                _item.setPurchasedPrice(_tmpPurchasedPrice);
                final boolean _tmpAdded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfAdded);
                // Same decoding as the other readers: 0 gives false, any other value true.
                _tmpAdded = _tmp != 0;
                _item.setAdded(_tmpAdded);
                final int _tmpValue;
                _tmpValue = _cursor.getInt(_cursorIndexOfValue);
                _item.setValue(_tmpValue);
                final String _tmpVideoLink;
                _tmpVideoLink = _cursor.getString(_cursorIndexOfVideoLink);
                _item.setVideoLink(_tmpVideoLink);
                final String _tmpRate;
                _tmpRate = _cursor.getString(_cursorIndexOfRate);
                _item.setRate(_tmpRate);
                final String _tmpReview;
                _tmpReview = _cursor.getString(_cursorIndexOfReview);
                _item.setReview(_tmpReview);
                final Double _tmpBv;
                if (_cursor.isNull(_cursorIndexOfBv)) {
                    _tmpBv = null;
                } else {
                    _tmpBv = _cursor.getDouble(_cursorIndexOfBv);
                }
                _item.setBv(_tmpBv);
                final Double _tmpDistributorPrice;
                if (_cursor.isNull(_cursorIndexOfDistributorPrice)) {
                    _tmpDistributorPrice = null;
                } else {
                    _tmpDistributorPrice = _cursor.getDouble(_cursorIndexOfDistributorPrice);
                }
                _item.setDistributorPrice(_tmpDistributorPrice);
                final Double _tmpIndianPv;
                if (_cursor.isNull(_cursorIndexOfIndianPv)) {
                    _tmpIndianPv = null;
                } else {
                    _tmpIndianPv = _cursor.getDouble(_cursorIndexOfIndianPv);
                }
                _item.setIndianPv(_tmpIndianPv);
                final Double _tmpGstPercentage;
                if (_cursor.isNull(_cursorIndexOfGstPercentage)) {
                    _tmpGstPercentage = null;
                } else {
                    _tmpGstPercentage = _cursor.getDouble(_cursorIndexOfGstPercentage);
                }
                _item.setGstPercentage(_tmpGstPercentage);
                final Double _tmpDiscount;
                if (_cursor.isNull(_cursorIndexOfDiscount)) {
                    _tmpDiscount = null;
                } else {
                    _tmpDiscount = _cursor.getDouble(_cursorIndexOfDiscount);
                }
                _item.setDiscount(_tmpDiscount);
                final String _tmpCategory2;
                _tmpCategory2 = _cursor.getString(_cursorIndexOfCategory2);
                _item.setCategory2(_tmpCategory2);
                final String _tmpCategory3;
                _tmpCategory3 = _cursor.getString(_cursorIndexOfCategory3);
                _item.setCategory3(_tmpCategory3);
                final String _tmpCategory4;
                _tmpCategory4 = _cursor.getString(_cursorIndexOfCategory4);
                _item.setCategory4(_tmpCategory4);
                final int _tmpDeliveryPurchaseDuration;
                _tmpDeliveryPurchaseDuration = _cursor.getInt(_cursorIndexOfDeliveryPurchaseDuration);
                _item.setDeliveryPurchaseDuration(_tmpDeliveryPurchaseDuration);
                final String _tmpStartDate;
                _tmpStartDate = _cursor.getString(_cursorIndexOfUom);
                _item.setUom(_tmpStartDate);
                final String _tmpEndDate;
                _tmpEndDate = _cursor.getString(_cursorIndexOfType);
                _item.setUomType(_tmpEndDate);
                final double _tmpWeight;
                _tmpWeight = _cursor.getDouble(_cursorIndexOfMin);
                _item.setUomMin(_tmpWeight);
                final double _tmpVolume;
                _tmpVolume = _cursor.getDouble(_cursorIndexOfMax);
                _item.setUomMax(_tmpVolume);
                final double _tmpTotalCost;
                _tmpTotalCost = _cursor.getDouble(_cursorIndexOfIncr);
                _item.setUomIncrement(_tmpTotalCost);
                final int _tmpUomId1;
                _tmpUomId1 = _cursor.getInt(_cursorIndexOfUomId1);
                _item.setUomId(_tmpUomId1);
                final String _tmpUom1;
                _tmpUom1 = _cursor.getString(_cursorIndexOfUom1);
                _item.setUom(_tmpUom1);
                final String _tmpType1;
                _tmpType1 = _cursor.getString(_cursorIndexOfType1);
                _item.setUomType(_tmpType1);
                final double _tmpMin1;
                _tmpMin1 = _cursor.getDouble(_cursorIndexOfMin1);
                _item.setUomMin(_tmpMin1);
                final double _tmpMax1;
                _tmpMax1 = _cursor.getDouble(_cursorIndexOfMax1);
                _item.setUomMax(_tmpMax1);
                final double _tmpIncr1;
                _tmpIncr1 = _cursor.getDouble(_cursorIndexOfIncr1);
                _item.setUomIncrement(_tmpIncr1);
                // Each row becomes its own ItemDetail, appended in cursor order.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns joined items whose itemname matches a LIKE pattern passed through unchanged, so the
     * caller adds any wildcards: "%rice%" matches any name containing rice, "rice%" only names
     * that start with it, and "rice" only that exact name. SQLite's LIKE ignores case for ASCII
     * letters by default, so "%RICE%" finds "Brown rice" too. A null pattern makes LIKE yield
     * NULL, so the list is empty.
     */
    @Override
    public List<ItemDetail> searchByName(String pattern) {
        final String _sql = "select * from item a inner join uom_details b on a.uomid=b.uomid where itemname like ?";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (pattern == null) {
            _statement.bindNull(_argIndex);
        } else {
            // Bound as given; a % or _ in the caller's text acts as a wildcard, not as a literal
            // character.
            _statement.bindString(_argIndex, pattern);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Rows are mapped by readItem(Cursor), which looks up its 32 column names again for
            // every row and never uses the second group of lookups the other finders make.
            final List<ItemDetail> _result = new ArrayList<ItemDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // readItem uses getColumnIndex and skips names it cannot find, so a column missing
                // from the join does not throw here, unlike the getColumnIndexOrThrow lookups in
                // the other finders; the field just keeps the value ItemDetail is constructed
                // with.
                _result.add(readItem(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same LIKE match as searchByName(String), but on item alone. Items without a uom_details row are
     * included, and only item's own columns are in the result.
     */
    @Override
    public List<ItemDetail> searchAllByName(String itemName) {
        final String _sql = "select * from item where itemname like ?";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (itemName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // With item queried alone, every name readItem looks up can come only from item, so
            // the uom, type, min, max and incr values here are the copies the adapters stored in
            // item.
            final List<ItemDetail> _result = new ArrayList<ItemDetail>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readItem(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns isValue of the first row with this code, or 0 when no row matches, so a stored 0 and
     * a missing item give the same answer; countByItemCode(String) tells them apart. A null code
     * also gives 0. No join is done, so an item without a uom_details row still returns its value.
     */
    @Override
    public int getIsValue(String itemCode) {
        final String _sql = "select isValue from item where itemcode = ?";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (itemCode == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, itemCode);
        }
        // Only one column is selected, so the value is read by position 0 rather than by name.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                // With several rows sharing the code, only the first is read, and without an ORDER
                // BY SQLite decides which row that is.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Reads the current row; columns missing from the cursor are left unset.
    private ItemDetail readItem(Cursor cursor) {
        // The cursor must already be on a row, placed there by the caller's moveToNext(); readItem
        // neither moves it nor checks its position. All 32 lookups repeat on every call, so a list
        // of n rows makes 32 times n name lookups.
        final int _cursorIndexOfItemCode = cursor.getColumnIndex("itemcode");
        final int _cursorIndexOfCount = cursor.getColumnIndex("count");
        final int _cursorIndexOfUomId = cursor.getColumnIndex("uomid");
        final int _cursorIndexOfCardCount = cursor.getColumnIndex("card_count");
        final int _cursorIndexOfQuantity = cursor.getColumnIndex("qty");
        final int _cursorIndexOfTotal = cursor.getColumnIndex("total");
        final int _cursorIndexOfItemName = cursor.getColumnIndex("itemname");
        final int _cursorIndexOfProductId = cursor.getColumnIndex("productid");
        final int _cursorIndexOfDescription = cursor.getColumnIndex("description");
        final int _cursorIndexOfImage = cursor.getColumnIndex("image");
        final int _cursorIndexOfCategory = cursor.getColumnIndex("category");
        final int _cursorIndexOfPrice = cursor.getColumnIndex("price");
        final int _cursorIndexOfPurchasedPrice = cursor.getColumnIndex("purchased_price");
        final int _cursorIndexOfAdded = cursor.getColumnIndex("isAdded");
        final int _cursorIndexOfValue = cursor.getColumnIndex("isValue");
        final int _cursorIndexOfVideoLink = cursor.getColumnIndex("videolink");
        final int _cursorIndexOfRate = cursor.getColumnIndex("rate");
        final int _cursorIndexOfReview = cursor.getColumnIndex("review");
        final int _cursorIndexOfBv = cursor.getColumnIndex("bv");
        final int _cursorIndexOfDistributorPrice = cursor.getColumnIndex("dp");
        final int _cursorIndexOfIndianPv = cursor.getColumnIndex("indian_pv");
        final int _cursorIndexOfGstPercentage = cursor.getColumnIndex("gst_percentage");
        final int _cursorIndexOfDiscount = cursor.getColumnIndex("discount");
        final int _cursorIndexOfCategory2 = cursor.getColumnIndex("category2");
        final int _cursorIndexOfCategory3 = cursor.getColumnIndex("category3");
        final int _cursorIndexOfCategory4 = cursor.getColumnIndex("category4");
        final int _cursorIndexOfDeliveryPurchaseDuration = cursor.getColumnIndex("delivery_purchase_duration");
        final int _cursorIndexOfUom = cursor.getColumnIndex("uom");
        final int _cursorIndexOfType = cursor.getColumnIndex("type");
        final int _cursorIndexOfMin = cursor.getColumnIndex("min");
        final int _cursorIndexOfMax = cursor.getColumnIndex("max");
        final int _cursorIndexOfIncr = cursor.getColumnIndex("incr");

        final ItemDetail _item;
        // Starts from a new ItemDetail, so any field whose column is absent keeps whatever value
        // the ItemDetail constructor gives it.
        _item = new ItemDetail();
        // getColumnIndex returns -1 for a name the cursor lacks; each field below is read only
        // when its index is not -1, which is what lets the same method serve both the joined and
        // the plain item query.
        if (_cursorIndexOfItemCode != -1) {
            final String _tmpItemCode;
            _tmpItemCode = cursor.getString(_cursorIndexOfItemCode);
            _item.setItemCode(_tmpItemCode);
        }
        if (_cursorIndexOfCount != -1) {
            final int _tmpCount;
            _tmpCount = cursor.getInt(_cursorIndexOfCount);
            _item.setCount(_tmpCount);
        }
        // In a joined cursor the uomid name resolves to one column, and both sides of the join
        // hold the same value, so the item gets the same uomid either way.
        if (_cursorIndexOfUomId != -1) {
            final int _tmpUomId;
            _tmpUomId = cursor.getInt(_cursorIndexOfUomId);
            _item.setUomId(_tmpUomId);
        }
        if (_cursorIndexOfCardCount != -1) {
            final int _tmpCardCount;
            _tmpCardCount = cursor.getInt(_cursorIndexOfCardCount);
            _item.setCardCount(_tmpCardCount);
        }
        // qty is written to the public quantity field directly, matching the insertion adapter,
        // which reads the same field.
        if (_cursorIndexOfQuantity != -1) {
            final int _tmpQuantity;
            _tmpQuantity = cursor.getInt(_cursorIndexOfQuantity);
            _item.quantity = _tmpQuantity;
        }
        if (_cursorIndexOfTotal != -1) {
            final double _tmpTotal;
            _tmpTotal = cursor.getDouble(_cursorIndexOfTotal);
            _item.setTotal(_tmpTotal);
        }
        if (_cursorIndexOfItemName != -1) {
            final String _tmpItemName;
            _tmpItemName = cursor.getString(_cursorIndexOfItemName);
            _item.setItemName(_tmpItemName);
        }
        if (_cursorIndexOfProductId != -1) {
            final String _tmpProductId;
            _tmpProductId = cursor.getString(_cursorIndexOfProductId);
            _item.setProductId(_tmpProductId);
        }
        if (_cursorIndexOfDescription != -1) {
            final String _tmpDescription;
            _tmpDescription = cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
        }
        if (_cursorIndexOfImage != -1) {
            final String _tmpImage;
            _tmpImage = cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
        }
        if (_cursorIndexOfCategory != -1) {
            final String _tmpCategory;
            _tmpCategory = cursor.getString(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
        }
        if (_cursorIndexOfPrice != -1) {
            final double _tmpPrice;
            _tmpPrice = cursor.getDouble(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
        }
        if (_cursorIndexOfPurchasedPrice != -1) {
            final int _tmpPurchasedPrice;
            _tmpPurchasedPrice = cursor.getInt(_cursorIndexOfPurchasedPrice);
            _item.setPurchasedPrice(_tmpPurchasedPrice);
        }
        // The stored integer is decoded as elsewhere in this class: 0 gives false and every other
        // value gives true.
        if (_cursorIndexOfAdded != -1) {
            final boolean _tmpAdded;
            final int _tmp;
            _tmp = cursor.getInt(_cursorIndexOfAdded);
            _tmpAdded = _tmp != 0;
            _item.setAdded(_tmpAdded);
        }
        if (_cursorIndexOfValue != -1) {
            final int _tmpValue;
            _tmpValue = cursor.getInt(_cursorIndexOfValue);
            _item.setValue(_tmpValue);
        }
        if (_cursorIndexOfVideoLink != -1) {
            final String _tmpVideoLink;
            _tmpVideoLink = cursor.getString(_cursorIndexOfVideoLink);
            _item.setVideoLink(_tmpVideoLink);
        }
        if (_cursorIndexOfRate != -1) {
            final String _tmpRate;
            _tmpRate = cursor.getString(_cursorIndexOfRate);
            _item.setRate(_tmpRate);
        }
        if (_cursorIndexOfReview != -1) {
            final String _tmpReview;
            _tmpReview = cursor.getString(_cursorIndexOfReview);
            _item.setReview(_tmpReview);
        }
        // For the nullable Double fields two cases apply: an absent column leaves the field as
        // constructed, while a present NULL column sets it to null explicitly.
        if (_cursorIndexOfBv != -1) {
            final Double _tmpBv;
            if (cursor.isNull(_cursorIndexOfBv)) {
                _tmpBv = null;
            } else {
                _tmpBv = cursor.getDouble(_cursorIndexOfBv);
            }
            _item.setBv(_tmpBv);
        }
        if (_cursorIndexOfDistributorPrice != -1) {
            final Double _tmpDistributorPrice;
            if (cursor.isNull(_cursorIndexOfDistributorPrice)) {
                _tmpDistributorPrice = null;
            } else {
                _tmpDistributorPrice = cursor.getDouble(_cursorIndexOfDistributorPrice);
            }
            _item.setDistributorPrice(_tmpDistributorPrice);
        }
        if (_cursorIndexOfIndianPv != -1) {
            final Double _tmpIndianPv;
            if (cursor.isNull(_cursorIndexOfIndianPv)) {
                _tmpIndianPv = null;
            } else {
                _tmpIndianPv = cursor.getDouble(_cursorIndexOfIndianPv);
            }
            _item.setIndianPv(_tmpIndianPv);
        }
        if (_cursorIndexOfGstPercentage != -1) {
            final Double _tmpGstPercentage;
            if (cursor.isNull(_cursorIndexOfGstPercentage)) {
                _tmpGstPercentage = null;
            } else {
                _tmpGstPercentage = cursor.getDouble(_cursorIndexOfGstPercentage);
            }
            _item.setGstPercentage(_tmpGstPercentage);
        }
        if (_cursorIndexOfDiscount != -1) {
            final Double _tmpDiscount;
            if (cursor.isNull(_cursorIndexOfDiscount)) {
                _tmpDiscount = null;
            } else {
                _tmpDiscount = cursor.getDouble(_cursorIndexOfDiscount);
            }
            _item.setDiscount(_tmpDiscount);
        }
        if (_cursorIndexOfCategory2 != -1) {
            final String _tmpCategory2;
            _tmpCategory2 = cursor.getString(_cursorIndexOfCategory2);
            _item.setCategory2(_tmpCategory2);
        }
        if (_cursorIndexOfCategory3 != -1) {
            final String _tmpCategory3;
            _tmpCategory3 = cursor.getString(_cursorIndexOfCategory3);
            _item.setCategory3(_tmpCategory3);
        }
        if (_cursorIndexOfCategory4 != -1) {
            final String _tmpCategory4;
            _tmpCategory4 = cursor.getString(_cursorIndexOfCategory4);
            _item.setCategory4(_tmpCategory4);
        }
        if (_cursorIndexOfDeliveryPurchaseDuration != -1) {
            final int _tmpDeliveryPurchaseDuration;
            _tmpDeliveryPurchaseDuration = cursor.getInt(_cursorIndexOfDeliveryPurchaseDuration);
            _item.setDeliveryPurchaseDuration(_tmpDeliveryPurchaseDuration);
        }
        // In a joined cursor, a name found in both tables still yields one index, so at most one
        // of the two values reaches the item.
        if (_cursorIndexOfUom != -1) {
            final String _tmpStartDate;
            _tmpStartDate = cursor.getString(_cursorIndexOfUom);
            _item.setUom(_tmpStartDate);
        }
        if (_cursorIndexOfType != -1) {
            final String _tmpEndDate;
            _tmpEndDate = cursor.getString(_cursorIndexOfType);
            _item.setUomType(_tmpEndDate);
        }
        if (_cursorIndexOfMin != -1) {
            final double _tmpWeight;
            _tmpWeight = cursor.getDouble(_cursorIndexOfMin);
            _item.setUomMin(_tmpWeight);
        }
        if (_cursorIndexOfMax != -1) {
            final double _tmpVolume;
            _tmpVolume = cursor.getDouble(_cursorIndexOfMax);
            _item.setUomMax(_tmpVolume);
        }
        if (_cursorIndexOfIncr != -1) {
            final double _tmpTotalCost;
            _tmpTotalCost = cursor.getDouble(_cursorIndexOfIncr);
            _item.setUomIncrement(_tmpTotalCost);
        }
        // A new object is returned on every call, never null, even when none of the names were
        // found in the cursor.
        return _item;
    }
}
