/*
 * Turns CartItem objects into cart_item rows and back through Room's adapter classes. Writes come
 * in two shapes: whole-object insert, update and delete through entity adapters, and fixed deletes
 * through shared statements that bind at most two strings. Readers come in two shapes as well: the
 * three join readers combine each cart row with its item row using 49 column lookups, while the
 * four plain readers look up only the 28 cart_item names. Every reader binds its arguments on a
 * pooled RoomSQLiteQuery, copies rows into new CartItems in cursor order, and hands back the
 * cursor and the query object when done.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.melmenex.b2c.nstoreb2c.model.CartItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the cart_item table, and also the item table through the joined queries. All
 * SQL is fixed text built once in the constructor. Each write runs between beginTransaction() and endTransaction(), with setTransactionSuccessful()
 * reached only on success.
 */
public class CartItemDaoImpl implements CartItemDao {
    /**
     * The one handle that every adapter, statement, query and transaction in this class goes
     * through; the adapters are built on it in the constructor, so they all work on the same
     * database.
     */
    private final RoomDatabase db;
    /**
     * Used only by delete(CartItem); its single placeholder is filled from itemCode.
     */
    private final EntityDeletionOrUpdateAdapter<CartItem> deleteAdapter;
    /**
     * Has the same 28 bindings as insertReplaceAdapter but fails on a key clash; insert(CartItem)
     * in this class uses the replace variant instead.
     */
    private final EntityInsertionAdapter<CartItem> insertAbortAdapter;
    /**
     * Behind insert(CartItem): an insert that clashes with a stored row on a unique key overwrites
     * that row in full instead of throwing.
     */
    private final EntityInsertionAdapter<CartItem> insertReplaceAdapter;
    /**
     * Run by deleteAll(); takes no bound values.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    /**
     * Run by deleteByStockStatus(String), with the status at placeholder 1.
     */
    private final SharedSQLiteStatement deleteByStockStatusStatement;
    /**
     * Run by deleteCartItem(String, String): the item code at placeholder 1, the contact number at
     * placeholder 2.
     */
    private final SharedSQLiteStatement deleteItemStatement;
    /**
     * Run by deleteZeroReqQtyOrStockStatus(String), with the status at placeholder 1.
     */
    private final SharedSQLiteStatement deleteZeroOrStockStatement;
    /**
     * Holds the delete of rows whose reqqty is 0; it takes no bound values.
     */
    private final SharedSQLiteStatement deleteZeroReqQtyStatement;
    /**
     * Run by updateCartItem(CartItem). It rewrites all 28 columns, so a null field on the object
     * writes NULL over the stored value.
     */
    private final EntityDeletionOrUpdateAdapter<CartItem> updateAdapter;
    /**
     * Holds the quantity-only update, which leaves the other 27 columns as stored.
     */
    private final SharedSQLiteStatement updateQtyStatement;

    /**
     * Builds every statement once and keeps it in a final field. Each SQL string and its bind
     * positions must change together.
     */
    public CartItemDaoImpl(RoomDatabase database) {
        // Nothing is compiled while the DAO is built: each adapter and statement keeps only its
        // SQL text, and Room prepares the statement the first time it is acquired. A malformed SQL
        // string therefore fails at the first call of the method that uses it, not here, and
        // building the DAO does no database work.
        this.db = database;
        this.insertAbortAdapter = new EntityInsertionAdapter<CartItem>(database) {
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, CartItem value) {
                // Bind positions follow the column list in createQuery() below, one to one. Moving or adding
                // a column means shifting every later position here and in the string together.
                if (value.itemCode == null) {
                    // A null itemCode writes NULL into cart_itemcode. The delete and update
                    // adapters match with `= ?`, which is never true against NULL, so such a row
                    // cannot be reached by delete(CartItem) or updateCartItem(CartItem).
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.itemCode);
                }
                // cart_contact_no is what getCartItemsByContact(), findAllByContact(),
                // countByContact() and deleteCartItem() filter on. A row written with a null
                // contact number is found by none of them, because their `= ?` comparison is never
                // true against NULL; only getAll() and the stock-status readers return it.
                if (value.getContactNo() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getContactNo());
                }
                // qty, uomId, availableQty, reqQty, delivery duration, unit price, unit weight and
                // shipping cost are passed with no null branch. Every other value has one.
                statement.bindLong(3, value.qty);
                // itemname is kept in the cart row itself, so findAllByContact() and the other
                // plain readers return this stored copy even after the item table's own name
                // changes.
                if (value.getItemName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getItemName());
                }
                if (value.getPrice() == null) {
                    statement.bindNull(5);
                } else {
                    // The Double values are unboxed with doubleValue() only after the null check,
                    // so a null price never reaches the unboxing.
                    statement.bindDouble(5, value.getPrice().doubleValue());
                }
                if (value.getImage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getImage());
                }
                if (value.getVideoLink() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getVideoLink());
                }
                if (value.getActivityName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getActivityName());
                }
                if (value.getReview() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getReview());
                }
                // bv follows the price pattern. A null bv is stored as NULL, and every reader
                // checks isNull before getDouble, so the object read back has bv null again rather
                // than 0.0; a bv of 4.5 comes back as 4.5.
                if (value.getBv() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, value.getBv().doubleValue());
                }
                // uomid has no null branch and is read back with cursor.getInt, so a value
                // survives the round trip only when it fits in an int.
                statement.bindLong(11, value.getUomId());
                if (value.getCategory2() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getCategory2());
                }
                if (value.getCategory3() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getCategory3());
                }
                if (value.getCategory4() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getCategory4());
                }
                // avilableqty and reqqty, written at positions 15 and 17, are what the stock
                // deletes test: a CartItem saved with getReqQty() of 0 is removed by the next
                // deleteZeroReqQtyOrStockStatus() call, whatever status that call binds.
                statement.bindLong(15, value.getAvailableQty());
                if (value.getOrderId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getOrderId());
                }
                statement.bindLong(17, value.getReqQty());
                // The status stored here is compared exactly by deleteByStockStatus(),
                // getByStockStatus() and the other status methods, so callers must later pass the
                // same spelling and case to reach this row.
                if (value.getStockStatus() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getStockStatus());
                }
                // delivery_purchase_duration is read back with getInt, like uomid and the
                // quantities.
                statement.bindLong(19, value.getDeliveryPurchaseDuration());
                if (value.getUnitName() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getUnitName());
                }
                // Positions 21 to 23 take plain doubles. SQLite stores a REAL as an 8-byte IEEE
                // double, the same width as Java's double, so getDouble returns exactly what was
                // bound: 0.1 written here comes back as the identical 0.1.
                statement.bindDouble(21, value.getUnitPrice());
                statement.bindDouble(22, value.getUnitWeight());
                statement.bindDouble(23, value.getShippingCost());
                if (value.getNote() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getNote());
                }
                // From here to position 28, every value uses the nullable Double pattern, and the
                // readers undo it the same way, so a null GST percentage is still null after a
                // save and reload.
                if (value.getIndianPv() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindDouble(25, value.getIndianPv().doubleValue());
                }
                if (value.getGstPercentage() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindDouble(26, value.getGstPercentage().doubleValue());
                }
                if (value.getDiscount() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindDouble(27, value.getDiscount().doubleValue());
                }
                // total is stored as the object holds it; no method here derives it from price,
                // quantity or discount, so a caller that changes qty must set total itself before
                // saving.
                if (value.getTotal() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindDouble(28, value.getTotal().doubleValue());
                }
            }

            @Override
            public String createQuery() {
                // The value at each position lands in the column named at that place in this list,
                // not in a column named after the getter. Position 8 `rate` takes
                // getActivityName(), 20 `type` takes getUnitName(), 21 `min` takes getUnitPrice(),
                // 22 `max` takes getUnitWeight(), 23 `incr` takes getShippingCost(), and 24 `uom`
                // takes getNote(). The readers below use the same pairs, so a value comes back in
                // the field it was written from. With OR ABORT, a constraint clash fails this
                // statement with an error.
                return "INSERT OR ABORT INTO `cart_item`(`cart_itemcode`,`cart_contact_no`,`cart_qty`,`itemname`,`price`,`image`,`videolink`,`rate`,`review`,`bv`,`uomid`,`category2`,`category3`,`category4`,`avilableqty`,`orderid`,`reqqty`,`stockstatus`,`delivery_purchase_duration`,`type`,`min`,`max`,`incr`,`uom`,`indian_pv`,`gst_percentage`,`discount`,`total`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Same bind code as insertAbortAdapter; only the conflict clause in createQuery() differs. An edit
        // to one bind list belongs in both.
        this.insertReplaceAdapter = new EntityInsertionAdapter<CartItem>(database) {
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, CartItem value) {
                // Each placeholder gets the same getter as in the abort adapter. With OR REPLACE,
                // a clash removes the old row, so when two objects clash on the table's unique
                // key, one stored with qty 2 and then inserted again with qty 3 ends as a single
                // row holding 3, not 5; quantities are never summed in SQL.
                if (value.itemCode == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.itemCode);
                }
                if (value.getContactNo() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getContactNo());
                }
                statement.bindLong(3, value.qty);
                if (value.getItemName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getItemName());
                }
                if (value.getPrice() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, value.getPrice().doubleValue());
                }
                if (value.getImage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getImage());
                }
                if (value.getVideoLink() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getVideoLink());
                }
                if (value.getActivityName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getActivityName());
                }
                if (value.getReview() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getReview());
                }
                if (value.getBv() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, value.getBv().doubleValue());
                }
                statement.bindLong(11, value.getUomId());
                if (value.getCategory2() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getCategory2());
                }
                if (value.getCategory3() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getCategory3());
                }
                if (value.getCategory4() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getCategory4());
                }
                statement.bindLong(15, value.getAvailableQty());
                if (value.getOrderId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getOrderId());
                }
                statement.bindLong(17, value.getReqQty());
                if (value.getStockStatus() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getStockStatus());
                }
                statement.bindLong(19, value.getDeliveryPurchaseDuration());
                if (value.getUnitName() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getUnitName());
                }
                statement.bindDouble(21, value.getUnitPrice());
                statement.bindDouble(22, value.getUnitWeight());
                statement.bindDouble(23, value.getShippingCost());
                if (value.getNote() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getNote());
                }
                if (value.getIndianPv() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindDouble(25, value.getIndianPv().doubleValue());
                }
                if (value.getGstPercentage() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindDouble(26, value.getGstPercentage().doubleValue());
                }
                if (value.getDiscount() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindDouble(27, value.getDiscount().doubleValue());
                }
                if (value.getTotal() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindDouble(28, value.getTotal().doubleValue());
                }
            }

            @Override
            public String createQuery() {
                // Same column list and positions as the abort variant. With OR REPLACE, an
                // existing row that clashes on a unique constraint is deleted and this row is
                // inserted in its place, so a second insert with the same key overwrites every
                // column instead of failing.
                return "INSERT OR REPLACE INTO `cart_item`(`cart_itemcode`,`cart_contact_no`,`cart_qty`,`itemname`,`price`,`image`,`videolink`,`rate`,`review`,`bv`,`uomid`,`category2`,`category3`,`category4`,`avilableqty`,`orderid`,`reqqty`,`stockstatus`,`delivery_purchase_duration`,`type`,`min`,`max`,`incr`,`uom`,`indian_pv`,`gst_percentage`,`discount`,`total`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Keyed on cart_itemcode alone. Every row with that code matches, whatever its contact
        // number.
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<CartItem>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `cart_item` WHERE `cart_itemcode` = ?";
            }

            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, CartItem value) {
                // For a null itemCode the WHERE becomes cart_itemcode = NULL, which SQL never
                // treats as true, so delete(CartItem) removes nothing and returns 0.
                if (value.itemCode == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.itemCode);
                }
            }
        };
        // Binds the same 28 values in the same order as the inserts, then the key once more for
        // the WHERE clause.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CartItem>(database) {
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, CartItem value) {
                if (value.itemCode == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.itemCode);
                }
                // The contact number is rewritten too, while the WHERE uses only the item code, so
                // updating an object whose contact number was changed in memory moves the stored
                // row to that contact number.
                if (value.getContactNo() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getContactNo());
                }
                // cart_qty is overwritten, not added to: an object read with qty 2 and changed to
                // 3 stores 3. Every field changed in memory since the read is written back, and
                // every field cleared to null clears its column.
                statement.bindLong(3, value.qty);
                if (value.getItemName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getItemName());
                }
                if (value.getPrice() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindDouble(5, value.getPrice().doubleValue());
                }
                if (value.getImage() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getImage());
                }
                if (value.getVideoLink() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getVideoLink());
                }
                if (value.getActivityName() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getActivityName());
                }
                if (value.getReview() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getReview());
                }
                if (value.getBv() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindDouble(10, value.getBv().doubleValue());
                }
                statement.bindLong(11, value.getUomId());
                if (value.getCategory2() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, value.getCategory2());
                }
                if (value.getCategory3() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getCategory3());
                }
                if (value.getCategory4() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getCategory4());
                }
                statement.bindLong(15, value.getAvailableQty());
                if (value.getOrderId() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, value.getOrderId());
                }
                // reqqty is replaced with the object's value as well, so updating an item with
                // reqQty 0 leaves a row that deleteZeroReqQtyOrStockStatus() will remove, whatever
                // status it is given.
                statement.bindLong(17, value.getReqQty());
                if (value.getStockStatus() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, value.getStockStatus());
                }
                statement.bindLong(19, value.getDeliveryPurchaseDuration());
                if (value.getUnitName() == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, value.getUnitName());
                }
                statement.bindDouble(21, value.getUnitPrice());
                statement.bindDouble(22, value.getUnitWeight());
                statement.bindDouble(23, value.getShippingCost());
                if (value.getNote() == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, value.getNote());
                }
                if (value.getIndianPv() == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindDouble(25, value.getIndianPv().doubleValue());
                }
                if (value.getGstPercentage() == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindDouble(26, value.getGstPercentage().doubleValue());
                }
                if (value.getDiscount() == null) {
                    statement.bindNull(27);
                } else {
                    statement.bindDouble(27, value.getDiscount().doubleValue());
                }
                if (value.getTotal() == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindDouble(28, value.getTotal().doubleValue());
                }
                // Position 29 takes itemCode a second time, for the WHERE clause. A row is found
                // only by the code the object holds now, so an object whose itemCode was changed
                // in memory will not match its old row.
                if (value.itemCode == null) {
                    // With itemCode null, positions 1 and 29 are both NULL; the WHERE then matches
                    // nothing, and updateCartItem() returns 0 without writing.
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, value.itemCode);
                }
            }

            @Override
            public String createQuery() {
                // Placeholders 1 to 28 fill the SET list in the same column order as the insert
                // statements, and placeholder 29 is the WHERE key. The SET list writes
                // cart_itemcode with the value it also matches on, so the key does not move. With
                // OR REPLACE, a row whose unique constraint would clash with the new values is
                // deleted instead of the update failing.
                return "UPDATE OR REPLACE `cart_item` SET `cart_itemcode` = ?,`cart_contact_no` = ?,`cart_qty` = ?,`itemname` = ?,`price` = ?,`image` = ?,`videolink` = ?,`rate` = ?,`review` = ?,`bv` = ?,`uomid` = ?,`category2` = ?,`category3` = ?,`category4` = ?,`avilableqty` = ?,`orderid` = ?,`reqqty` = ?,`stockstatus` = ?,`delivery_purchase_duration` = ?,`type` = ?,`min` = ?,`max` = ?,`incr` = ?,`uom` = ?,`indian_pv` = ?,`gst_percentage` = ?,`discount` = ?,`total` = ? WHERE `cart_itemcode` = ?";
            }
        };
        // A SharedSQLiteStatement keeps one compiled statement for reuse across calls. acquire()
        // hands it out, or a fresh one when it is already in use, and release() makes it available
        // again, which is why each delete method below releases it in its finally block.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // No WHERE clause: rows for every contact number are removed.
                return "Delete from cart_item";
            }
        };
        // There is no contact filter, so zero-reqqty rows of every contact number go together:
        // rows (A, reqqty 0), (B, 2) and (C, 0) leave only B.
        this.deleteZeroReqQtyStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // `==` is equality in SQLite. A row whose reqqty is NULL does not match and is
                // kept.
                return "Delete from cart_item where reqqty==0";
            }
        };
        this.deleteItemStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Both conditions must hold, so a row with the same item code under another
                // contact number stays.
                return "Delete from cart_item where cart_itemcode = ? and cart_contact_no = ?";
            }
        };
        // Every other column, reqqty and total included, keeps its stored value.
        this.updateQtyStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Changes only cart_qty. Placeholder 1 is the new quantity, 2 the item code and 3
                // the contact number.
                return "UPDATE cart_item SET cart_qty = ? WHERE cart_itemcode = ? and cart_contact_no = ?";
            }
        };
        // Compared with `=`, so the match is exact and, under SQLite's default binary collation,
        // case-sensitive: "out" does not remove rows stored as "OUT".
        this.deleteByStockStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Exact match on stockstatus, with no limit by contact number or item code.
                return "Delete from cart_item where stockstatus = ?";
            }
        };
        this.deleteZeroOrStockStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Rows with reqqty 0 are removed whatever status is passed; the status only widens
                // the set.
                return "Delete from cart_item where reqqty==0 or stockstatus  = ?";
            }
        };
    }

    /**
     * Inside a caller's own transaction this pair nests: nothing is committed until the outermost
     * endTransaction(), and if this inner level ends without setTransactionSuccessful(), the whole
     * outer transaction is rolled back when it ends.
     */
    @Override
    public Long insert(CartItem cartItem) {
        // setTransactionSuccessful() is reached only when the adapter call returned without throwing. endTransaction() runs in the
        // finally block on every path, so an exception from the adapter propagates after endTransaction().
        this.db.beginTransaction();
        try {
            // id is a primitive, so the Long returned is never null.
            long id = this.insertReplaceAdapter.insertAndReturnId(cartItem);
            this.db.setTransactionSuccessful();
            // The primitive id is boxed to Long on return; it is the rowid SQLite gave the row
            // just written.
            return id;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns how many rows the UPDATE changed: 1 when a row has the object's itemCode, 0 when
     * none does. A 0 means nothing was written; this method never inserts, so an item missing from
     * the table stays missing.
     */
    @Override
    public int updateCartItem(CartItem cartItem) {
        this.db.beginTransaction();
        try {
            // The adapter's result is returned as is, and only after setTransactionSuccessful() has run.
            int total = 0 + this.updateAdapter.handle(cartItem);
            this.db.setTransactionSuccessful();
            return total;
        } finally {
            this.db.endTransaction();
        }
    }

    // Runs the delete adapter, which removes the row with this item code.
    @Override
    public int delete(CartItem cartItem) {
        // Returns how many rows were removed, 0 when nothing matched, so calling it twice with the
        // same object gives 1 and then 0.
        this.db.beginTransaction();
        try {
            // On a throw, setTransactionSuccessful() is skipped and endTransaction() still runs before the exception leaves the
            // method.
            int total = 0 + this.deleteAdapter.handle(cartItem);
            this.db.setTransactionSuccessful();
            return total;
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Returns void, so the count executeUpdateDelete() gives back is dropped; a caller that needs
     * to know how many rows went must count them first, for example with countByContact() for one
     * user.
     */
    @Override
    public void deleteAll() {
        // The statement is taken before beginTransaction() and handed back through release(stmt) after endTransaction(), in the
        // finally block, so it is returned on success and on a throw alike.
        android.arch.persistence.db.SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.db.beginTransaction();
        try {
            // Running inside the transaction makes the wipe all or nothing: a failure part way
            // leaves every row in place.
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    /**
     * Example: deleteCartItem(null, "111") removes nothing, even for a row whose item code is
     * NULL, because a comparison with NULL is never true; both arguments must match stored values
     * exactly.
     */
    @Override
    public void deleteCartItem(String cartid, String contactNo) {
        // A null cartid or contactNo goes through the one-argument call instead of being passed
        // on; the same applies to every nullable argument below.
        android.arch.persistence.db.SupportSQLiteStatement stmt = this.deleteItemStatement.acquire();
        this.db.beginTransaction();
        try {
            if (cartid == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, cartid);
            }
            if (contactNo == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, contactNo);
            }
            // Binding happens inside the try block, so the statement is handed back even if a bind
            // call throws.
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteItemStatement.release(stmt);
        }
    }

    /**
     * Example: with stock statuses "X", "X" and NULL stored, deleteByStockStatus("X") removes two
     * rows, and deleteByStockStatus(null) removes none, because stockstatus = NULL is never true,
     * not even for the NULL row.
     */
    @Override
    public void deleteByStockStatus(String status) {
        // Same call order as deleteCartItem(): take the statement, beginTransaction(), bind, run, setTransactionSuccessful() on success, then
        // endTransaction() and hand the statement back.
        android.arch.persistence.db.SupportSQLiteStatement stmt = this.deleteByStockStatusStatement.acquire();
        this.db.beginTransaction();
        try {
            if (status == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, status);
            }
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteByStockStatusStatement.release(stmt);
        }
    }

    /**
     * Trace with status "X": a row with reqqty 0 and status "Y" goes, a row with reqqty 2 and
     * status "X" goes, and a row with reqqty 2 and status "Y" stays. With a null status the right
     * side of the OR is never true, so only the reqqty 0 rows go.
     */
    @Override
    public void deleteZeroReqQtyOrStockStatus(String status) {
        // Uses the reqqty-or-stockstatus delete, so rows with reqqty 0 go as well as rows with the
        // given status.
        android.arch.persistence.db.SupportSQLiteStatement stmt = this.deleteZeroOrStockStatement.acquire();
        this.db.beginTransaction();
        try {
            if (status == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, status);
            }
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteZeroOrStockStatement.release(stmt);
        }
    }

    // Columns shared with the joined item table are read a second time; the later values win.
    @Override
    public List<CartItem> getCartItemsByContact(String contactNo) {
        // Inner join: a cart row with no item row whose itemcode equals its cart_itemcode is left
        // out of the result. `select *` puts the columns of both tables side by side in one cursor
        // row. The argument is compared with cart_contact_no.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from cart_item inner join item on itemcode = cart_itemcode where cart_contact_no = ?", 1);
        // A null contactNo is bound as NULL, and cart_contact_no = NULL is never true, so the
        // method then returns an empty list, not the rows whose contact number is NULL.
        if (contactNo == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, contactNo);
        }
        // The cursor is closed in the finally block on every path, including a throw during column
        // lookup or row mapping. acquire.release() runs after the close.
        Cursor cursor = this.db.query(acquire);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException for a name the cursor lacks. A
            // renamed or dropped column fails here, before any row is read, and the finally block
            // still closes the cursor.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("cart_itemcode");
            // Up to N = 28, columnIndexOrThrowN looks up the name at position N of the insert
            // column list, so each index reads the column that bind position wrote: N = 8 is rate,
            // later passed to setActivityName.
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("cart_contact_no");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("cart_qty");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("itemname");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("price");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("videolink");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("rate");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("review");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("bv");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("uomid");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("category2");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("category3");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("category4");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("avilableqty");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("orderid");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("reqqty");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("stockstatus");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("min");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("max");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("incr");
            int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("uom");
            int columnIndexOrThrow25 = cursor.getColumnIndexOrThrow("indian_pv");
            int columnIndexOrThrow26 = cursor.getColumnIndexOrThrow("gst_percentage");
            int columnIndexOrThrow27 = cursor.getColumnIndexOrThrow("discount");
            int columnIndexOrThrow28 = cursor.getColumnIndexOrThrow("total");
            // Every name from here on repeats a name already looked up above. The same name on the
            // same cursor gives the same index, so columnIndexOrThrow29 equals
            // columnIndexOrThrow11 and columnIndexOrThrow30 equals columnIndexOrThrow28. Which of
            // two same-named columns from the joined tables that index points at is decided by the
            // cursor.
            int columnIndexOrThrow29 = cursor.getColumnIndexOrThrow("uomid");
            int columnIndexOrThrow30 = cursor.getColumnIndexOrThrow("total");
            int columnIndexOrThrow31 = cursor.getColumnIndexOrThrow("itemname");
            int columnIndexOrThrow32 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow33 = cursor.getColumnIndexOrThrow("price");
            int columnIndexOrThrow34 = cursor.getColumnIndexOrThrow("videolink");
            int columnIndexOrThrow35 = cursor.getColumnIndexOrThrow("rate");
            int columnIndexOrThrow36 = cursor.getColumnIndexOrThrow("review");
            int columnIndexOrThrow37 = cursor.getColumnIndexOrThrow("bv");
            int columnIndexOrThrow38 = cursor.getColumnIndexOrThrow("indian_pv");
            int columnIndexOrThrow39 = cursor.getColumnIndexOrThrow("gst_percentage");
            int columnIndexOrThrow40 = cursor.getColumnIndexOrThrow("discount");
            int columnIndexOrThrow41 = cursor.getColumnIndexOrThrow("category2");
            int columnIndexOrThrow42 = cursor.getColumnIndexOrThrow("category3");
            int columnIndexOrThrow43 = cursor.getColumnIndexOrThrow("category4");
            int columnIndexOrThrow44 = cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            int columnIndexOrThrow45 = cursor.getColumnIndexOrThrow("uom");
            int columnIndexOrThrow46 = cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow47 = cursor.getColumnIndexOrThrow("min");
            int columnIndexOrThrow48 = cursor.getColumnIndexOrThrow("max");
            int columnIndexOrThrow49 = cursor.getColumnIndexOrThrow("incr");
            // Sized from the row count so adding rows never regrows the list. An empty result
            // gives an empty list, never null.
            List<CartItem> arrayList = new ArrayList<>(cursor.getCount());
            // moveToNext() starts before the first row, so the loop visits every row exactly once,
            // and the list keeps the cursor's order, which SQLite chooses because the SQL has no
            // ORDER BY.
            while (cursor.moveToNext()) {
                // d is reused for each nullable field. Every branch assigns it before its setter,
                // so no value carries over from one field to the next.
                Double d;
                Double d2;
                // A new object for each row, so no value from one row can carry into the next
                // item.
                CartItem _item = new CartItem();
                // itemCode is a field written directly while the others go through setters; the
                // adapters read it the same way, as value.itemCode.
                _item.itemCode = cursor.getString(columnIndexOrThrow);
                _item.setContactNo(cursor.getString(columnIndexOrThrow2));
                // Integer and plain double fields are read without an isNull check, so a NULL
                // column is not returned as null for them. Only the Double fields read through
                // isNull keep a null.
                _item.qty = cursor.getInt(columnIndexOrThrow3);
                _item.setItemName(cursor.getString(columnIndexOrThrow4));
                // Example: a NULL price leaves d null and calls setPrice(null); a stored 12.5 is
                // read as the primitive 12.5 and autoboxed into d.
                if (cursor.isNull(columnIndexOrThrow5)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow5);
                }
                _item.setPrice(d);
                _item.setImage(cursor.getString(columnIndexOrThrow6));
                _item.setVideoLink(cursor.getString(columnIndexOrThrow7));
                _item.setActivityName(cursor.getString(columnIndexOrThrow8));
                _item.setReview(cursor.getString(columnIndexOrThrow9));
                if (cursor.isNull(columnIndexOrThrow10)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow10);
                }
                _item.setBv(d);
                _item.setUomId(cursor.getInt(columnIndexOrThrow11));
                _item.setCategory2(cursor.getString(columnIndexOrThrow12));
                _item.setCategory3(cursor.getString(columnIndexOrThrow13));
                _item.setCategory4(cursor.getString(columnIndexOrThrow14));
                _item.setAvailableQty(cursor.getInt(columnIndexOrThrow15));
                _item.setOrderId(cursor.getString(columnIndexOrThrow16));
                _item.setReqQty(cursor.getInt(columnIndexOrThrow17));
                _item.setStockStatus(cursor.getString(columnIndexOrThrow18));
                _item.setDeliveryPurchaseDuration(cursor.getInt(columnIndexOrThrow19));
                _item.setUnitName(cursor.getString(columnIndexOrThrow20));
                _item.setUnitPrice(cursor.getDouble(columnIndexOrThrow21));
                _item.setUnitWeight(cursor.getDouble(columnIndexOrThrow22));
                _item.setShippingCost(cursor.getDouble(columnIndexOrThrow23));
                _item.setNote(cursor.getString(columnIndexOrThrow24));
                if (cursor.isNull(columnIndexOrThrow25)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow25);
                }
                _item.setIndianPv(d);
                if (cursor.isNull(columnIndexOrThrow26)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow26);
                }
                _item.setGstPercentage(d);
                if (cursor.isNull(columnIndexOrThrow27)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow27);
                }
                _item.setDiscount(d);
                if (cursor.isNull(columnIndexOrThrow28)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow28);
                }
                _item.setTotal(d);
                // The second pass reads through the same setters as the first. Fields it leaves
                // out (itemCode, contact number, qty, availableQty, orderId, reqQty and
                // stockStatus) keep only their first-pass values.
                _item.setUomId(cursor.getInt(columnIndexOrThrow29));
                // d2 holds only this second total read; like d, it is assigned on both branches
                // before setTotal, so a NULL total still gives null.
                if (cursor.isNull(columnIndexOrThrow30)) {
                    d2 = null;
                } else {
                    d2 = cursor.getDouble(columnIndexOrThrow30);
                }
                _item.setTotal(d2);
                _item.setItemName(cursor.getString(columnIndexOrThrow31));
                _item.setImage(cursor.getString(columnIndexOrThrow32));
                if (cursor.isNull(columnIndexOrThrow33)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow33);
                }
                _item.setPrice(d);
                // The cart row has no dp column: the distributor price comes from the joined item row.
                _item.setDp(cursor.getDouble(cursor.getColumnIndexOrThrow("dp")));
                _item.setVideoLink(cursor.getString(columnIndexOrThrow34));
                _item.setActivityName(cursor.getString(columnIndexOrThrow35));
                _item.setReview(cursor.getString(columnIndexOrThrow36));
                if (cursor.isNull(columnIndexOrThrow37)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow37);
                }
                _item.setBv(d);
                if (cursor.isNull(columnIndexOrThrow38)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow38);
                }
                _item.setIndianPv(d);
                if (cursor.isNull(columnIndexOrThrow39)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow39);
                }
                _item.setGstPercentage(d);
                if (cursor.isNull(columnIndexOrThrow40)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow40);
                }
                _item.setDiscount(d);
                _item.setCategory2(cursor.getString(columnIndexOrThrow41));
                _item.setCategory3(cursor.getString(columnIndexOrThrow42));
                _item.setCategory4(cursor.getString(columnIndexOrThrow43));
                _item.setDeliveryPurchaseDuration(cursor.getInt(columnIndexOrThrow44));
                _item.setNote(cursor.getString(columnIndexOrThrow45));
                _item.setUnitName(cursor.getString(columnIndexOrThrow46));
                _item.setUnitPrice(cursor.getDouble(columnIndexOrThrow47));
                _item.setUnitWeight(cursor.getDouble(columnIndexOrThrow48));
                _item.setShippingCost(cursor.getDouble(columnIndexOrThrow49));
                // An item is added only after both passes and the dp read, so the list never holds
                // a half-filled object; a throw part way through a row ends the whole call, and
                // the finally block still closes the cursor.
                arrayList.add(_item);
            }
            // The list is new on each call and no reference to it is kept here, so the caller may
            // sort or change it freely.
            List<CartItem> list = arrayList;
            return list;
        } finally {
            // close() comes before release(): release() returns the query object to Room's shared
            // pool, where another call may bind it again, so the cursor made from it is finished
            // first.
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public CartItem findCartItem(String contactNo, String itemCode) {
        CartItem cartItem;
        // Placeholder 1 is compared with cart_contact_no and placeholder 2 with cart_itemcode.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from cart_item inner join item on itemcode = cart_itemcode where cart_contact_no = ? and cart_itemcode = ?", 2);
        // A null for either argument makes its comparison never true, so findCartItem(null, code)
        // returns null even when a row with a NULL contact number holds that code.
        if (contactNo == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, contactNo);
        }
        if (itemCode == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, itemCode);
        }
        Cursor cursor = this.db.query(acquire);
        try {
            // The 49 lookups use the same names in the same order as getCartItemsByContact(), so
            // the indexes mean the same thing and the two mappings can be checked against each
            // other line by line.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("cart_itemcode");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("cart_contact_no");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("cart_qty");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("itemname");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("price");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("videolink");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("rate");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("review");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("bv");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("uomid");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("category2");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("category3");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("category4");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("avilableqty");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("orderid");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("reqqty");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("stockstatus");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("min");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("max");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("incr");
            int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("uom");
            int columnIndexOrThrow25 = cursor.getColumnIndexOrThrow("indian_pv");
            int columnIndexOrThrow26 = cursor.getColumnIndexOrThrow("gst_percentage");
            int columnIndexOrThrow27 = cursor.getColumnIndexOrThrow("discount");
            int columnIndexOrThrow28 = cursor.getColumnIndexOrThrow("total");
            int columnIndexOrThrow29 = cursor.getColumnIndexOrThrow("uomid");
            int columnIndexOrThrow30 = cursor.getColumnIndexOrThrow("total");
            int columnIndexOrThrow31 = cursor.getColumnIndexOrThrow("itemname");
            int columnIndexOrThrow32 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow33 = cursor.getColumnIndexOrThrow("price");
            int columnIndexOrThrow34 = cursor.getColumnIndexOrThrow("videolink");
            int columnIndexOrThrow35 = cursor.getColumnIndexOrThrow("rate");
            int columnIndexOrThrow36 = cursor.getColumnIndexOrThrow("review");
            int columnIndexOrThrow37 = cursor.getColumnIndexOrThrow("bv");
            int columnIndexOrThrow38 = cursor.getColumnIndexOrThrow("indian_pv");
            int columnIndexOrThrow39 = cursor.getColumnIndexOrThrow("gst_percentage");
            int columnIndexOrThrow40 = cursor.getColumnIndexOrThrow("discount");
            int columnIndexOrThrow41 = cursor.getColumnIndexOrThrow("category2");
            int columnIndexOrThrow42 = cursor.getColumnIndexOrThrow("category3");
            int columnIndexOrThrow43 = cursor.getColumnIndexOrThrow("category4");
            int columnIndexOrThrow44 = cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            int columnIndexOrThrow45 = cursor.getColumnIndexOrThrow("uom");
            int columnIndexOrThrow46 = cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow47 = cursor.getColumnIndexOrThrow("min");
            int columnIndexOrThrow48 = cursor.getColumnIndexOrThrow("max");
            int columnIndexOrThrow49 = cursor.getColumnIndexOrThrow("incr");
            // Only the first row is read. The SQL has no ORDER BY, so when several rows match,
            // which one comes first is not fixed. The method returns null when none match.
            if (cursor.moveToFirst()) {
                // Unlike getCartItemsByContact(), this mapping never calls setDp, so the returned
                // object's dp is whatever a newly built CartItem holds, not the joined item row's
                // dp.
                CartItem _result = new CartItem();
                _result.itemCode = cursor.getString(columnIndexOrThrow);
                _result.setContactNo(cursor.getString(columnIndexOrThrow2));
                _result.qty = cursor.getInt(columnIndexOrThrow3);
                _result.setItemName(cursor.getString(columnIndexOrThrow4));
                // Here the null rule is written inline. The conditional's type is Double because
                // one branch is null, so getDouble's result is boxed and nothing null is ever
                // unboxed: NULL gives null and 7.0 gives Double 7.0.
                _result.setPrice(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getDouble(columnIndexOrThrow5));
                _result.setImage(cursor.getString(columnIndexOrThrow6));
                _result.setVideoLink(cursor.getString(columnIndexOrThrow7));
                _result.setActivityName(cursor.getString(columnIndexOrThrow8));
                _result.setReview(cursor.getString(columnIndexOrThrow9));
                _result.setBv(cursor.isNull(columnIndexOrThrow10) ? null : cursor.getDouble(columnIndexOrThrow10));
                _result.setUomId(cursor.getInt(columnIndexOrThrow11));
                _result.setCategory2(cursor.getString(columnIndexOrThrow12));
                _result.setCategory3(cursor.getString(columnIndexOrThrow13));
                _result.setCategory4(cursor.getString(columnIndexOrThrow14));
                _result.setAvailableQty(cursor.getInt(columnIndexOrThrow15));
                _result.setOrderId(cursor.getString(columnIndexOrThrow16));
                _result.setReqQty(cursor.getInt(columnIndexOrThrow17));
                _result.setStockStatus(cursor.getString(columnIndexOrThrow18));
                _result.setDeliveryPurchaseDuration(cursor.getInt(columnIndexOrThrow19));
                _result.setUnitName(cursor.getString(columnIndexOrThrow20));
                _result.setUnitPrice(cursor.getDouble(columnIndexOrThrow21));
                _result.setUnitWeight(cursor.getDouble(columnIndexOrThrow22));
                _result.setShippingCost(cursor.getDouble(columnIndexOrThrow23));
                _result.setNote(cursor.getString(columnIndexOrThrow24));
                _result.setIndianPv(cursor.isNull(columnIndexOrThrow25) ? null : cursor.getDouble(columnIndexOrThrow25));
                _result.setGstPercentage(cursor.isNull(columnIndexOrThrow26) ? null : cursor.getDouble(columnIndexOrThrow26));
                _result.setDiscount(cursor.isNull(columnIndexOrThrow27) ? null : cursor.getDouble(columnIndexOrThrow27));
                _result.setTotal(cursor.isNull(columnIndexOrThrow28) ? null : cursor.getDouble(columnIndexOrThrow28));
                _result.setUomId(cursor.getInt(columnIndexOrThrow29));
                _result.setTotal(cursor.isNull(columnIndexOrThrow30) ? null : cursor.getDouble(columnIndexOrThrow30));
                _result.setItemName(cursor.getString(columnIndexOrThrow31));
                _result.setImage(cursor.getString(columnIndexOrThrow32));
                _result.setPrice(cursor.isNull(columnIndexOrThrow33) ? null : cursor.getDouble(columnIndexOrThrow33));
                _result.setVideoLink(cursor.getString(columnIndexOrThrow34));
                _result.setActivityName(cursor.getString(columnIndexOrThrow35));
                _result.setReview(cursor.getString(columnIndexOrThrow36));
                _result.setBv(cursor.isNull(columnIndexOrThrow37) ? null : cursor.getDouble(columnIndexOrThrow37));
                _result.setIndianPv(cursor.isNull(columnIndexOrThrow38) ? null : cursor.getDouble(columnIndexOrThrow38));
                _result.setGstPercentage(cursor.isNull(columnIndexOrThrow39) ? null : cursor.getDouble(columnIndexOrThrow39));
                _result.setDiscount(cursor.isNull(columnIndexOrThrow40) ? null : cursor.getDouble(columnIndexOrThrow40));
                _result.setCategory2(cursor.getString(columnIndexOrThrow41));
                _result.setCategory3(cursor.getString(columnIndexOrThrow42));
                _result.setCategory4(cursor.getString(columnIndexOrThrow43));
                _result.setDeliveryPurchaseDuration(cursor.getInt(columnIndexOrThrow44));
                _result.setNote(cursor.getString(columnIndexOrThrow45));
                _result.setUnitName(cursor.getString(columnIndexOrThrow46));
                _result.setUnitPrice(cursor.getDouble(columnIndexOrThrow47));
                _result.setUnitWeight(cursor.getDouble(columnIndexOrThrow48));
                _result.setShippingCost(cursor.getDouble(columnIndexOrThrow49));
                cartItem = _result;
            } else {
                // No match gives null, not an empty CartItem, so a caller must test the result
                // before reading its fields.
                cartItem = null;
            }
            return cartItem;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public CartItem findFirstByContact(String contactNo) {
        CartItem cartItem;
        // Same SQL as getCartItemsByContact(), but only the first row is turned into an object. With
        // several cart rows for one contact number, the rest are ignored, and which one is kept is
        // not fixed.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from cart_item inner join item on itemcode = cart_itemcode where cart_contact_no = ?", 1);
        // A null contactNo never equals a stored value, so the method then returns null.
        if (contactNo == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, contactNo);
        }
        Cursor cursor = this.db.query(acquire);
        try {
            // The lookups run before moveToFirst(), so a missing column throws even for a contact
            // number with no cart rows, instead of reaching the null return.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("cart_itemcode");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("cart_contact_no");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("cart_qty");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("itemname");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("price");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("videolink");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("rate");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("review");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("bv");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("uomid");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("category2");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("category3");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("category4");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("avilableqty");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("orderid");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("reqqty");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("stockstatus");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("min");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("max");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("incr");
            int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("uom");
            int columnIndexOrThrow25 = cursor.getColumnIndexOrThrow("indian_pv");
            int columnIndexOrThrow26 = cursor.getColumnIndexOrThrow("gst_percentage");
            int columnIndexOrThrow27 = cursor.getColumnIndexOrThrow("discount");
            int columnIndexOrThrow28 = cursor.getColumnIndexOrThrow("total");
            int columnIndexOrThrow29 = cursor.getColumnIndexOrThrow("uomid");
            int columnIndexOrThrow30 = cursor.getColumnIndexOrThrow("total");
            int columnIndexOrThrow31 = cursor.getColumnIndexOrThrow("itemname");
            int columnIndexOrThrow32 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow33 = cursor.getColumnIndexOrThrow("price");
            int columnIndexOrThrow34 = cursor.getColumnIndexOrThrow("videolink");
            int columnIndexOrThrow35 = cursor.getColumnIndexOrThrow("rate");
            int columnIndexOrThrow36 = cursor.getColumnIndexOrThrow("review");
            int columnIndexOrThrow37 = cursor.getColumnIndexOrThrow("bv");
            int columnIndexOrThrow38 = cursor.getColumnIndexOrThrow("indian_pv");
            int columnIndexOrThrow39 = cursor.getColumnIndexOrThrow("gst_percentage");
            int columnIndexOrThrow40 = cursor.getColumnIndexOrThrow("discount");
            int columnIndexOrThrow41 = cursor.getColumnIndexOrThrow("category2");
            int columnIndexOrThrow42 = cursor.getColumnIndexOrThrow("category3");
            int columnIndexOrThrow43 = cursor.getColumnIndexOrThrow("category4");
            int columnIndexOrThrow44 = cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            int columnIndexOrThrow45 = cursor.getColumnIndexOrThrow("uom");
            int columnIndexOrThrow46 = cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow47 = cursor.getColumnIndexOrThrow("min");
            int columnIndexOrThrow48 = cursor.getColumnIndexOrThrow("max");
            int columnIndexOrThrow49 = cursor.getColumnIndexOrThrow("incr");
            // Returns null when the contact number has no joined cart row.
            if (cursor.moveToFirst()) {
                // Copies the same fields in the same order as findCartItem() and, like it, leaves
                // dp unset.
                CartItem _result = new CartItem();
                _result.itemCode = cursor.getString(columnIndexOrThrow);
                _result.setContactNo(cursor.getString(columnIndexOrThrow2));
                _result.qty = cursor.getInt(columnIndexOrThrow3);
                _result.setItemName(cursor.getString(columnIndexOrThrow4));
                _result.setPrice(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getDouble(columnIndexOrThrow5));
                _result.setImage(cursor.getString(columnIndexOrThrow6));
                _result.setVideoLink(cursor.getString(columnIndexOrThrow7));
                _result.setActivityName(cursor.getString(columnIndexOrThrow8));
                _result.setReview(cursor.getString(columnIndexOrThrow9));
                _result.setBv(cursor.isNull(columnIndexOrThrow10) ? null : cursor.getDouble(columnIndexOrThrow10));
                _result.setUomId(cursor.getInt(columnIndexOrThrow11));
                _result.setCategory2(cursor.getString(columnIndexOrThrow12));
                _result.setCategory3(cursor.getString(columnIndexOrThrow13));
                _result.setCategory4(cursor.getString(columnIndexOrThrow14));
                _result.setAvailableQty(cursor.getInt(columnIndexOrThrow15));
                _result.setOrderId(cursor.getString(columnIndexOrThrow16));
                _result.setReqQty(cursor.getInt(columnIndexOrThrow17));
                _result.setStockStatus(cursor.getString(columnIndexOrThrow18));
                _result.setDeliveryPurchaseDuration(cursor.getInt(columnIndexOrThrow19));
                _result.setUnitName(cursor.getString(columnIndexOrThrow20));
                _result.setUnitPrice(cursor.getDouble(columnIndexOrThrow21));
                _result.setUnitWeight(cursor.getDouble(columnIndexOrThrow22));
                _result.setShippingCost(cursor.getDouble(columnIndexOrThrow23));
                _result.setNote(cursor.getString(columnIndexOrThrow24));
                _result.setIndianPv(cursor.isNull(columnIndexOrThrow25) ? null : cursor.getDouble(columnIndexOrThrow25));
                _result.setGstPercentage(cursor.isNull(columnIndexOrThrow26) ? null : cursor.getDouble(columnIndexOrThrow26));
                _result.setDiscount(cursor.isNull(columnIndexOrThrow27) ? null : cursor.getDouble(columnIndexOrThrow27));
                _result.setTotal(cursor.isNull(columnIndexOrThrow28) ? null : cursor.getDouble(columnIndexOrThrow28));
                _result.setUomId(cursor.getInt(columnIndexOrThrow29));
                _result.setTotal(cursor.isNull(columnIndexOrThrow30) ? null : cursor.getDouble(columnIndexOrThrow30));
                _result.setItemName(cursor.getString(columnIndexOrThrow31));
                _result.setImage(cursor.getString(columnIndexOrThrow32));
                _result.setPrice(cursor.isNull(columnIndexOrThrow33) ? null : cursor.getDouble(columnIndexOrThrow33));
                _result.setVideoLink(cursor.getString(columnIndexOrThrow34));
                _result.setActivityName(cursor.getString(columnIndexOrThrow35));
                _result.setReview(cursor.getString(columnIndexOrThrow36));
                _result.setBv(cursor.isNull(columnIndexOrThrow37) ? null : cursor.getDouble(columnIndexOrThrow37));
                _result.setIndianPv(cursor.isNull(columnIndexOrThrow38) ? null : cursor.getDouble(columnIndexOrThrow38));
                _result.setGstPercentage(cursor.isNull(columnIndexOrThrow39) ? null : cursor.getDouble(columnIndexOrThrow39));
                _result.setDiscount(cursor.isNull(columnIndexOrThrow40) ? null : cursor.getDouble(columnIndexOrThrow40));
                _result.setCategory2(cursor.getString(columnIndexOrThrow41));
                _result.setCategory3(cursor.getString(columnIndexOrThrow42));
                _result.setCategory4(cursor.getString(columnIndexOrThrow43));
                _result.setDeliveryPurchaseDuration(cursor.getInt(columnIndexOrThrow44));
                _result.setNote(cursor.getString(columnIndexOrThrow45));
                _result.setUnitName(cursor.getString(columnIndexOrThrow46));
                _result.setUnitPrice(cursor.getDouble(columnIndexOrThrow47));
                _result.setUnitWeight(cursor.getDouble(columnIndexOrThrow48));
                _result.setShippingCost(cursor.getDouble(columnIndexOrThrow49));
                cartItem = _result;
            } else {
                cartItem = null;
            }
            return cartItem;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public int countByContact(String phone) {
        // Counts the rows for the contact number; no row is removed here.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT count(*) FROM cart_item WHERE cart_contact_no = ?", 1);
        // A null phone counts 0. Only cart_item rows are counted, with no join, so rows whose code
        // has no item row are counted here although getCartItemsByContact() leaves them out: three
        // cart rows, one with an unknown code, give 3 here and a list of 2 there.
        if (phone == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, phone);
        }
        Cursor cursor = this.db.query(acquire);
        try {
            // count(*) always yields exactly one row, so the 0 branch is a fallback only for an
            // empty cursor.
            int _result = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            return _result;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public List<CartItem> findAllByContact(String contactNo) {
        // No join, so a cart row is returned even when no item row has its code, unlike
        // getCartItemsByContact(). The argument is compared with cart_contact_no.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM cart_item WHERE cart_contact_no = ?", 1);
        // A null contactNo matches nothing and gives an empty list.
        if (contactNo == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, contactNo);
        }
        Cursor cursor = this.db.query(acquire);
        try {
            // Looks up the 28 cart_item names in insert order. The cursor holds no item-table
            // columns, so each name has exactly one match, and there is no second pass.
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("cart_itemcode");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("cart_contact_no");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("cart_qty");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("itemname");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("price");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("videolink");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("rate");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("review");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("bv");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("uomid");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("category2");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("category3");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("category4");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("avilableqty");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("orderid");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("reqqty");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("stockstatus");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("min");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("max");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("incr");
            int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("uom");
            int columnIndexOrThrow25 = cursor.getColumnIndexOrThrow("indian_pv");
            int columnIndexOrThrow26 = cursor.getColumnIndexOrThrow("gst_percentage");
            int columnIndexOrThrow27 = cursor.getColumnIndexOrThrow("discount");
            int columnIndexOrThrow28 = cursor.getColumnIndexOrThrow("total");
            // Only the 28 cart_item columns are looked up, since this query has no join.
            List<CartItem> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Double d;
                CartItem _item = new CartItem();
                // Every value comes from the cart row itself, so the item name, price and the rest
                // are those stored at the last insert or update, not the item table's current
                // values, and dp is never set.
                _item.itemCode = cursor.getString(columnIndexOrThrow);
                _item.setContactNo(cursor.getString(columnIndexOrThrow2));
                _item.qty = cursor.getInt(columnIndexOrThrow3);
                _item.setItemName(cursor.getString(columnIndexOrThrow4));
                if (cursor.isNull(columnIndexOrThrow5)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow5);
                }
                _item.setPrice(d);
                _item.setImage(cursor.getString(columnIndexOrThrow6));
                _item.setVideoLink(cursor.getString(columnIndexOrThrow7));
                _item.setActivityName(cursor.getString(columnIndexOrThrow8));
                _item.setReview(cursor.getString(columnIndexOrThrow9));
                if (cursor.isNull(columnIndexOrThrow10)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow10);
                }
                _item.setBv(d);
                _item.setUomId(cursor.getInt(columnIndexOrThrow11));
                _item.setCategory2(cursor.getString(columnIndexOrThrow12));
                _item.setCategory3(cursor.getString(columnIndexOrThrow13));
                _item.setCategory4(cursor.getString(columnIndexOrThrow14));
                _item.setAvailableQty(cursor.getInt(columnIndexOrThrow15));
                _item.setOrderId(cursor.getString(columnIndexOrThrow16));
                _item.setReqQty(cursor.getInt(columnIndexOrThrow17));
                _item.setStockStatus(cursor.getString(columnIndexOrThrow18));
                _item.setDeliveryPurchaseDuration(cursor.getInt(columnIndexOrThrow19));
                _item.setUnitName(cursor.getString(columnIndexOrThrow20));
                _item.setUnitPrice(cursor.getDouble(columnIndexOrThrow21));
                _item.setUnitWeight(cursor.getDouble(columnIndexOrThrow22));
                _item.setShippingCost(cursor.getDouble(columnIndexOrThrow23));
                _item.setNote(cursor.getString(columnIndexOrThrow24));
                if (cursor.isNull(columnIndexOrThrow25)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow25);
                }
                _item.setIndianPv(d);
                if (cursor.isNull(columnIndexOrThrow26)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow26);
                }
                _item.setGstPercentage(d);
                if (cursor.isNull(columnIndexOrThrow27)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow27);
                }
                _item.setDiscount(d);
                if (cursor.isNull(columnIndexOrThrow28)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow28);
                }
                _item.setTotal(d);
                arrayList.add(_item);
            }
            // The list is returned as built, in the cursor's row order.
            List<CartItem> list = arrayList;
            return list;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public List<CartItem> getAll() {
        // No filter: rows for every contact number and stock status are returned.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM cart_item ", 0);
        // The query was acquired with 0 arguments, matching the SQL's lack of placeholders, so
        // nothing is bound before it runs.
        Cursor cursor = this.db.query(acquire);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("cart_itemcode");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("cart_contact_no");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("cart_qty");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("itemname");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("price");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("videolink");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("rate");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("review");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("bv");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("uomid");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("category2");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("category3");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("category4");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("avilableqty");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("orderid");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("reqqty");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("stockstatus");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("min");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("max");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("incr");
            int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("uom");
            int columnIndexOrThrow25 = cursor.getColumnIndexOrThrow("indian_pv");
            int columnIndexOrThrow26 = cursor.getColumnIndexOrThrow("gst_percentage");
            int columnIndexOrThrow27 = cursor.getColumnIndexOrThrow("discount");
            int columnIndexOrThrow28 = cursor.getColumnIndexOrThrow("total");
            // An empty table gives an empty list; a table holding rows for several contact numbers
            // gives all of them in one list.
            List<CartItem> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Double d;
                CartItem _item = new CartItem();
                _item.itemCode = cursor.getString(columnIndexOrThrow);
                _item.setContactNo(cursor.getString(columnIndexOrThrow2));
                _item.qty = cursor.getInt(columnIndexOrThrow3);
                _item.setItemName(cursor.getString(columnIndexOrThrow4));
                if (cursor.isNull(columnIndexOrThrow5)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow5);
                }
                _item.setPrice(d);
                _item.setImage(cursor.getString(columnIndexOrThrow6));
                _item.setVideoLink(cursor.getString(columnIndexOrThrow7));
                _item.setActivityName(cursor.getString(columnIndexOrThrow8));
                _item.setReview(cursor.getString(columnIndexOrThrow9));
                if (cursor.isNull(columnIndexOrThrow10)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow10);
                }
                _item.setBv(d);
                _item.setUomId(cursor.getInt(columnIndexOrThrow11));
                _item.setCategory2(cursor.getString(columnIndexOrThrow12));
                _item.setCategory3(cursor.getString(columnIndexOrThrow13));
                _item.setCategory4(cursor.getString(columnIndexOrThrow14));
                _item.setAvailableQty(cursor.getInt(columnIndexOrThrow15));
                _item.setOrderId(cursor.getString(columnIndexOrThrow16));
                _item.setReqQty(cursor.getInt(columnIndexOrThrow17));
                _item.setStockStatus(cursor.getString(columnIndexOrThrow18));
                _item.setDeliveryPurchaseDuration(cursor.getInt(columnIndexOrThrow19));
                _item.setUnitName(cursor.getString(columnIndexOrThrow20));
                _item.setUnitPrice(cursor.getDouble(columnIndexOrThrow21));
                _item.setUnitWeight(cursor.getDouble(columnIndexOrThrow22));
                _item.setShippingCost(cursor.getDouble(columnIndexOrThrow23));
                _item.setNote(cursor.getString(columnIndexOrThrow24));
                if (cursor.isNull(columnIndexOrThrow25)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow25);
                }
                _item.setIndianPv(d);
                if (cursor.isNull(columnIndexOrThrow26)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow26);
                }
                _item.setGstPercentage(d);
                if (cursor.isNull(columnIndexOrThrow27)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow27);
                }
                _item.setDiscount(d);
                // Same null rule as the other Double fields, written inline.
                _item.setTotal(cursor.isNull(columnIndexOrThrow28) ? null : cursor.getDouble(columnIndexOrThrow28));
                arrayList.add(_item);
            }
            List<CartItem> list = arrayList;
            return list;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public List<CartItem> getByStockStatus(String status) {
        // The argument is compared with stockstatus; rows for every contact number can come back.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM cart_item WHERE  stockstatus  = ?", 1);
        // A null status returns an empty list; rows whose stockstatus is NULL are not matched by
        // it.
        if (status == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, status);
        }
        Cursor cursor = this.db.query(acquire);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("cart_itemcode");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("cart_contact_no");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("cart_qty");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("itemname");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("price");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("videolink");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("rate");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("review");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("bv");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("uomid");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("category2");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("category3");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("category4");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("avilableqty");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("orderid");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("reqqty");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("stockstatus");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("min");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("max");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("incr");
            int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("uom");
            int columnIndexOrThrow25 = cursor.getColumnIndexOrThrow("indian_pv");
            int columnIndexOrThrow26 = cursor.getColumnIndexOrThrow("gst_percentage");
            int columnIndexOrThrow27 = cursor.getColumnIndexOrThrow("discount");
            int columnIndexOrThrow28 = cursor.getColumnIndexOrThrow("total");
            // From here the mapping is the same, field by field, as findAllByStockStatus() below,
            // including the inline null check for total.
            List<CartItem> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Double d;
                CartItem _item = new CartItem();
                _item.itemCode = cursor.getString(columnIndexOrThrow);
                _item.setContactNo(cursor.getString(columnIndexOrThrow2));
                _item.qty = cursor.getInt(columnIndexOrThrow3);
                _item.setItemName(cursor.getString(columnIndexOrThrow4));
                if (cursor.isNull(columnIndexOrThrow5)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow5);
                }
                _item.setPrice(d);
                _item.setImage(cursor.getString(columnIndexOrThrow6));
                _item.setVideoLink(cursor.getString(columnIndexOrThrow7));
                _item.setActivityName(cursor.getString(columnIndexOrThrow8));
                _item.setReview(cursor.getString(columnIndexOrThrow9));
                if (cursor.isNull(columnIndexOrThrow10)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow10);
                }
                _item.setBv(d);
                _item.setUomId(cursor.getInt(columnIndexOrThrow11));
                _item.setCategory2(cursor.getString(columnIndexOrThrow12));
                _item.setCategory3(cursor.getString(columnIndexOrThrow13));
                _item.setCategory4(cursor.getString(columnIndexOrThrow14));
                _item.setAvailableQty(cursor.getInt(columnIndexOrThrow15));
                _item.setOrderId(cursor.getString(columnIndexOrThrow16));
                _item.setReqQty(cursor.getInt(columnIndexOrThrow17));
                _item.setStockStatus(cursor.getString(columnIndexOrThrow18));
                _item.setDeliveryPurchaseDuration(cursor.getInt(columnIndexOrThrow19));
                _item.setUnitName(cursor.getString(columnIndexOrThrow20));
                _item.setUnitPrice(cursor.getDouble(columnIndexOrThrow21));
                _item.setUnitWeight(cursor.getDouble(columnIndexOrThrow22));
                _item.setShippingCost(cursor.getDouble(columnIndexOrThrow23));
                _item.setNote(cursor.getString(columnIndexOrThrow24));
                if (cursor.isNull(columnIndexOrThrow25)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow25);
                }
                _item.setIndianPv(d);
                if (cursor.isNull(columnIndexOrThrow26)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow26);
                }
                _item.setGstPercentage(d);
                if (cursor.isNull(columnIndexOrThrow27)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow27);
                }
                _item.setDiscount(d);
                _item.setTotal(cursor.isNull(columnIndexOrThrow28) ? null : cursor.getDouble(columnIndexOrThrow28));
                arrayList.add(_item);
            }
            List<CartItem> list = arrayList;
            return list;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public List<CartItem> findAllByEitherStockStatus(String status1, String status2) {
        // Matches either status. Passing the same value twice gives the same rows as a
        // single-status query, with no duplicates, since OR does not repeat a row.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM cart_item WHERE   stockstatus  = ? or stockstatus  = ?", 2);
        // Example: ("A", null) returns only the "A" rows, since the second comparison is never
        // true, and (null, null) returns an empty list.
        if (status1 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, status1);
        }
        if (status2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, status2);
        }
        Cursor cursor = this.db.query(acquire);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("cart_itemcode");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("cart_contact_no");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("cart_qty");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("itemname");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("price");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("videolink");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("rate");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("review");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("bv");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("uomid");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("category2");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("category3");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("category4");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("avilableqty");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("orderid");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("reqqty");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("stockstatus");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("min");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("max");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("incr");
            int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("uom");
            int columnIndexOrThrow25 = cursor.getColumnIndexOrThrow("indian_pv");
            int columnIndexOrThrow26 = cursor.getColumnIndexOrThrow("gst_percentage");
            int columnIndexOrThrow27 = cursor.getColumnIndexOrThrow("discount");
            int columnIndexOrThrow28 = cursor.getColumnIndexOrThrow("total");
            // Rows come back in cursor order; "A" rows and "B" rows are not grouped by status,
            // since the SQL has no ORDER BY.
            List<CartItem> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Double d;
                CartItem _item = new CartItem();
                _item.itemCode = cursor.getString(columnIndexOrThrow);
                _item.setContactNo(cursor.getString(columnIndexOrThrow2));
                _item.qty = cursor.getInt(columnIndexOrThrow3);
                _item.setItemName(cursor.getString(columnIndexOrThrow4));
                if (cursor.isNull(columnIndexOrThrow5)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow5);
                }
                _item.setPrice(d);
                _item.setImage(cursor.getString(columnIndexOrThrow6));
                _item.setVideoLink(cursor.getString(columnIndexOrThrow7));
                _item.setActivityName(cursor.getString(columnIndexOrThrow8));
                _item.setReview(cursor.getString(columnIndexOrThrow9));
                if (cursor.isNull(columnIndexOrThrow10)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow10);
                }
                _item.setBv(d);
                _item.setUomId(cursor.getInt(columnIndexOrThrow11));
                _item.setCategory2(cursor.getString(columnIndexOrThrow12));
                _item.setCategory3(cursor.getString(columnIndexOrThrow13));
                _item.setCategory4(cursor.getString(columnIndexOrThrow14));
                _item.setAvailableQty(cursor.getInt(columnIndexOrThrow15));
                _item.setOrderId(cursor.getString(columnIndexOrThrow16));
                _item.setReqQty(cursor.getInt(columnIndexOrThrow17));
                _item.setStockStatus(cursor.getString(columnIndexOrThrow18));
                _item.setDeliveryPurchaseDuration(cursor.getInt(columnIndexOrThrow19));
                _item.setUnitName(cursor.getString(columnIndexOrThrow20));
                _item.setUnitPrice(cursor.getDouble(columnIndexOrThrow21));
                _item.setUnitWeight(cursor.getDouble(columnIndexOrThrow22));
                _item.setShippingCost(cursor.getDouble(columnIndexOrThrow23));
                _item.setNote(cursor.getString(columnIndexOrThrow24));
                if (cursor.isNull(columnIndexOrThrow25)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow25);
                }
                _item.setIndianPv(d);
                if (cursor.isNull(columnIndexOrThrow26)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow26);
                }
                _item.setGstPercentage(d);
                if (cursor.isNull(columnIndexOrThrow27)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow27);
                }
                _item.setDiscount(d);
                _item.setTotal(cursor.isNull(columnIndexOrThrow28) ? null : cursor.getDouble(columnIndexOrThrow28));
                arrayList.add(_item);
            }
            List<CartItem> list = arrayList;
            return list;
        } finally {
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public List<CartItem> findAllByStockStatus(String status) {
        // Same SQL and mapping as getByStockStatus(); the argument is compared with stockstatus.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM cart_item WHERE  stockstatus  = ?", 1);
        // A null status binds NULL and gives an empty list, as in getByStockStatus().
        if (status == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, status);
        }
        Cursor cursor = this.db.query(acquire);
        try {
            int columnIndexOrThrow = cursor.getColumnIndexOrThrow("cart_itemcode");
            int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("cart_contact_no");
            int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("cart_qty");
            int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("itemname");
            int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("price");
            int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("image");
            int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("videolink");
            int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("rate");
            int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("review");
            int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("bv");
            int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("uomid");
            int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("category2");
            int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("category3");
            int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("category4");
            int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("avilableqty");
            int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("orderid");
            int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("reqqty");
            int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("stockstatus");
            int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("delivery_purchase_duration");
            int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("type");
            int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("min");
            int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("max");
            int columnIndexOrThrow23 = cursor.getColumnIndexOrThrow("incr");
            int columnIndexOrThrow24 = cursor.getColumnIndexOrThrow("uom");
            int columnIndexOrThrow25 = cursor.getColumnIndexOrThrow("indian_pv");
            int columnIndexOrThrow26 = cursor.getColumnIndexOrThrow("gst_percentage");
            int columnIndexOrThrow27 = cursor.getColumnIndexOrThrow("discount");
            int columnIndexOrThrow28 = cursor.getColumnIndexOrThrow("total");
            // Sized from getCount() before the loop, so a status that no row holds gives a list of
            // size 0.
            List<CartItem> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Double d;
                CartItem _item = new CartItem();
                _item.itemCode = cursor.getString(columnIndexOrThrow);
                _item.setContactNo(cursor.getString(columnIndexOrThrow2));
                _item.qty = cursor.getInt(columnIndexOrThrow3);
                _item.setItemName(cursor.getString(columnIndexOrThrow4));
                if (cursor.isNull(columnIndexOrThrow5)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow5);
                }
                _item.setPrice(d);
                _item.setImage(cursor.getString(columnIndexOrThrow6));
                _item.setVideoLink(cursor.getString(columnIndexOrThrow7));
                _item.setActivityName(cursor.getString(columnIndexOrThrow8));
                _item.setReview(cursor.getString(columnIndexOrThrow9));
                if (cursor.isNull(columnIndexOrThrow10)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow10);
                }
                _item.setBv(d);
                _item.setUomId(cursor.getInt(columnIndexOrThrow11));
                _item.setCategory2(cursor.getString(columnIndexOrThrow12));
                _item.setCategory3(cursor.getString(columnIndexOrThrow13));
                _item.setCategory4(cursor.getString(columnIndexOrThrow14));
                _item.setAvailableQty(cursor.getInt(columnIndexOrThrow15));
                _item.setOrderId(cursor.getString(columnIndexOrThrow16));
                _item.setReqQty(cursor.getInt(columnIndexOrThrow17));
                _item.setStockStatus(cursor.getString(columnIndexOrThrow18));
                _item.setDeliveryPurchaseDuration(cursor.getInt(columnIndexOrThrow19));
                _item.setUnitName(cursor.getString(columnIndexOrThrow20));
                _item.setUnitPrice(cursor.getDouble(columnIndexOrThrow21));
                _item.setUnitWeight(cursor.getDouble(columnIndexOrThrow22));
                _item.setShippingCost(cursor.getDouble(columnIndexOrThrow23));
                _item.setNote(cursor.getString(columnIndexOrThrow24));
                if (cursor.isNull(columnIndexOrThrow25)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow25);
                }
                _item.setIndianPv(d);
                if (cursor.isNull(columnIndexOrThrow26)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow26);
                }
                _item.setGstPercentage(d);
                if (cursor.isNull(columnIndexOrThrow27)) {
                    d = null;
                } else {
                    d = cursor.getDouble(columnIndexOrThrow27);
                }
                _item.setDiscount(d);
                _item.setTotal(cursor.isNull(columnIndexOrThrow28) ? null : cursor.getDouble(columnIndexOrThrow28));
                arrayList.add(_item);
            }
            List<CartItem> list = arrayList;
            return list;
        } finally {
            cursor.close();
            acquire.release();
        }
    }
}
