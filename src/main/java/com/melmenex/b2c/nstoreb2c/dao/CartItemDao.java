package com.melmenex.b2c.nstoreb2c.dao;

import android.arch.b.b.b_2;
import android.arch.b.b.c;
import android.arch.b.b.f;
import android.arch.b.b.i;
import android.arch.b.b.j;
import android.database.Cursor;

import com.melmenex.b2c.nstoreb2c.model.CartItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the cart_item table, and also the item table through the joined queries. All
 * SQL is fixed text built once in the constructor. Each write runs between f() and g(), with h()
 * reached only on success.
 */
public class CartItemDao implements ProductDao {
    private final f db;
    private final b_2<CartItem> deleteAdapter;
    private final c<CartItem> insertAbortAdapter;
    private final c<CartItem> insertReplaceAdapter;
    private final j deleteAllStatement;
    private final j deleteByStockStatusStatement;
    private final j deleteItemStatement;
    private final j deleteZeroOrStockStatement;
    private final j deleteZeroReqQtyStatement;
    private final b_2<CartItem> updateAdapter;
    private final j updateQtyStatement;

    /**
     * Builds every statement once and keeps it in a final field. Each SQL string and its bind
     * positions must change together.
     */
    public CartItemDao(f database) {
        this.db = database;
        this.insertAbortAdapter = new c<CartItem>(database) {
            @Override
            public void a(android.arch.b.a.f statement, CartItem value) {
                // Bind positions follow the column list in a() below, one to one. Moving or adding
                // a column means shifting every later position here and in the string together.
                if (value.itemCode == null) {
                    statement.a(1);
                } else {
                    statement.a(1, value.itemCode);
                }
                if (value.getContactNo() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, value.getContactNo());
                }
                // qty, uomId, availableQty, reqQty, delivery duration, unit price, unit weight and
                // shipping cost are passed with no null branch. Every other value has one.
                statement.a(3, value.qty);
                if (value.getItemName() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, value.getItemName());
                }
                if (value.getPrice() == null) {
                    statement.a(5);
                } else {
                    // The Double values are unboxed with doubleValue() only after the null check,
                    // so a null price never reaches the unboxing.
                    statement.a(5, value.getPrice().doubleValue());
                }
                if (value.getImage() == null) {
                    statement.a(6);
                } else {
                    statement.a(6, value.getImage());
                }
                if (value.getVideoLink() == null) {
                    statement.a(7);
                } else {
                    statement.a(7, value.getVideoLink());
                }
                if (value.getActivityName() == null) {
                    statement.a(8);
                } else {
                    statement.a(8, value.getActivityName());
                }
                if (value.getReview() == null) {
                    statement.a(9);
                } else {
                    statement.a(9, value.getReview());
                }
                if (value.getBv() == null) {
                    statement.a(10);
                } else {
                    statement.a(10, value.getBv().doubleValue());
                }
                statement.a(11, value.getUomId());
                if (value.getCategory2() == null) {
                    statement.a(12);
                } else {
                    statement.a(12, value.getCategory2());
                }
                if (value.getCategory3() == null) {
                    statement.a(13);
                } else {
                    statement.a(13, value.getCategory3());
                }
                if (value.getCategory4() == null) {
                    statement.a(14);
                } else {
                    statement.a(14, value.getCategory4());
                }
                statement.a(15, value.getAvailableQty());
                if (value.getOrderId() == null) {
                    statement.a(16);
                } else {
                    statement.a(16, value.getOrderId());
                }
                statement.a(17, value.getReqQty());
                if (value.getStockStatus() == null) {
                    statement.a(18);
                } else {
                    statement.a(18, value.getStockStatus());
                }
                statement.a(19, value.getDeliveryPurchaseDuration());
                if (value.getUnitName() == null) {
                    statement.a(20);
                } else {
                    statement.a(20, value.getUnitName());
                }
                statement.a(21, value.getUnitPrice());
                statement.a(22, value.getUnitWeight());
                statement.a(23, value.getShippingCost());
                if (value.getNote() == null) {
                    statement.a(24);
                } else {
                    statement.a(24, value.getNote());
                }
                if (value.getIndianPv() == null) {
                    statement.a(25);
                } else {
                    statement.a(25, value.getIndianPv().doubleValue());
                }
                if (value.getGstPercentage() == null) {
                    statement.a(26);
                } else {
                    statement.a(26, value.getGstPercentage().doubleValue());
                }
                if (value.getDiscount() == null) {
                    statement.a(27);
                } else {
                    statement.a(27, value.getDiscount().doubleValue());
                }
                if (value.getTotal() == null) {
                    statement.a(28);
                } else {
                    statement.a(28, value.getTotal().doubleValue());
                }
            }

            @Override
            public String a() {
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
        // Same bind code as insertAbortAdapter; only the conflict clause in a() differs. An edit
        // to one bind list belongs in both.
        this.insertReplaceAdapter = new c<CartItem>(database) {
            @Override
            public void a(android.arch.b.a.f statement, CartItem value) {
                if (value.itemCode == null) {
                    statement.a(1);
                } else {
                    statement.a(1, value.itemCode);
                }
                if (value.getContactNo() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, value.getContactNo());
                }
                statement.a(3, value.qty);
                if (value.getItemName() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, value.getItemName());
                }
                if (value.getPrice() == null) {
                    statement.a(5);
                } else {
                    statement.a(5, value.getPrice().doubleValue());
                }
                if (value.getImage() == null) {
                    statement.a(6);
                } else {
                    statement.a(6, value.getImage());
                }
                if (value.getVideoLink() == null) {
                    statement.a(7);
                } else {
                    statement.a(7, value.getVideoLink());
                }
                if (value.getActivityName() == null) {
                    statement.a(8);
                } else {
                    statement.a(8, value.getActivityName());
                }
                if (value.getReview() == null) {
                    statement.a(9);
                } else {
                    statement.a(9, value.getReview());
                }
                if (value.getBv() == null) {
                    statement.a(10);
                } else {
                    statement.a(10, value.getBv().doubleValue());
                }
                statement.a(11, value.getUomId());
                if (value.getCategory2() == null) {
                    statement.a(12);
                } else {
                    statement.a(12, value.getCategory2());
                }
                if (value.getCategory3() == null) {
                    statement.a(13);
                } else {
                    statement.a(13, value.getCategory3());
                }
                if (value.getCategory4() == null) {
                    statement.a(14);
                } else {
                    statement.a(14, value.getCategory4());
                }
                statement.a(15, value.getAvailableQty());
                if (value.getOrderId() == null) {
                    statement.a(16);
                } else {
                    statement.a(16, value.getOrderId());
                }
                statement.a(17, value.getReqQty());
                if (value.getStockStatus() == null) {
                    statement.a(18);
                } else {
                    statement.a(18, value.getStockStatus());
                }
                statement.a(19, value.getDeliveryPurchaseDuration());
                if (value.getUnitName() == null) {
                    statement.a(20);
                } else {
                    statement.a(20, value.getUnitName());
                }
                statement.a(21, value.getUnitPrice());
                statement.a(22, value.getUnitWeight());
                statement.a(23, value.getShippingCost());
                if (value.getNote() == null) {
                    statement.a(24);
                } else {
                    statement.a(24, value.getNote());
                }
                if (value.getIndianPv() == null) {
                    statement.a(25);
                } else {
                    statement.a(25, value.getIndianPv().doubleValue());
                }
                if (value.getGstPercentage() == null) {
                    statement.a(26);
                } else {
                    statement.a(26, value.getGstPercentage().doubleValue());
                }
                if (value.getDiscount() == null) {
                    statement.a(27);
                } else {
                    statement.a(27, value.getDiscount().doubleValue());
                }
                if (value.getTotal() == null) {
                    statement.a(28);
                } else {
                    statement.a(28, value.getTotal().doubleValue());
                }
            }

            @Override
            public String a() {
                // Same column list and positions as the abort variant. With OR REPLACE, an
                // existing row that clashes on a unique constraint is deleted and this row is
                // inserted in its place, so a second insert with the same key overwrites every
                // column instead of failing.
                return "INSERT OR REPLACE INTO `cart_item`(`cart_itemcode`,`cart_contact_no`,`cart_qty`,`itemname`,`price`,`image`,`videolink`,`rate`,`review`,`bv`,`uomid`,`category2`,`category3`,`category4`,`avilableqty`,`orderid`,`reqqty`,`stockstatus`,`delivery_purchase_duration`,`type`,`min`,`max`,`incr`,`uom`,`indian_pv`,`gst_percentage`,`discount`,`total`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Keyed on cart_itemcode alone. Every row with that code matches, whatever its contact
        // number.
        this.deleteAdapter = new b_2<CartItem>(database) {
            @Override
            public String a() {
                return "DELETE FROM `cart_item` WHERE `cart_itemcode` = ?";
            }

            @Override
            public void a(android.arch.b.a.f statement, CartItem value) {
                if (value.itemCode == null) {
                    statement.a(1);
                } else {
                    statement.a(1, value.itemCode);
                }
            }
        };
        // Binds the same 28 values in the same order as the inserts, then the key once more for
        // the WHERE clause.
        this.updateAdapter = new b_2<CartItem>(database) {
            @Override
            public void a(android.arch.b.a.f statement, CartItem value) {
                if (value.itemCode == null) {
                    statement.a(1);
                } else {
                    statement.a(1, value.itemCode);
                }
                if (value.getContactNo() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, value.getContactNo());
                }
                statement.a(3, value.qty);
                if (value.getItemName() == null) {
                    statement.a(4);
                } else {
                    statement.a(4, value.getItemName());
                }
                if (value.getPrice() == null) {
                    statement.a(5);
                } else {
                    statement.a(5, value.getPrice().doubleValue());
                }
                if (value.getImage() == null) {
                    statement.a(6);
                } else {
                    statement.a(6, value.getImage());
                }
                if (value.getVideoLink() == null) {
                    statement.a(7);
                } else {
                    statement.a(7, value.getVideoLink());
                }
                if (value.getActivityName() == null) {
                    statement.a(8);
                } else {
                    statement.a(8, value.getActivityName());
                }
                if (value.getReview() == null) {
                    statement.a(9);
                } else {
                    statement.a(9, value.getReview());
                }
                if (value.getBv() == null) {
                    statement.a(10);
                } else {
                    statement.a(10, value.getBv().doubleValue());
                }
                statement.a(11, value.getUomId());
                if (value.getCategory2() == null) {
                    statement.a(12);
                } else {
                    statement.a(12, value.getCategory2());
                }
                if (value.getCategory3() == null) {
                    statement.a(13);
                } else {
                    statement.a(13, value.getCategory3());
                }
                if (value.getCategory4() == null) {
                    statement.a(14);
                } else {
                    statement.a(14, value.getCategory4());
                }
                statement.a(15, value.getAvailableQty());
                if (value.getOrderId() == null) {
                    statement.a(16);
                } else {
                    statement.a(16, value.getOrderId());
                }
                statement.a(17, value.getReqQty());
                if (value.getStockStatus() == null) {
                    statement.a(18);
                } else {
                    statement.a(18, value.getStockStatus());
                }
                statement.a(19, value.getDeliveryPurchaseDuration());
                if (value.getUnitName() == null) {
                    statement.a(20);
                } else {
                    statement.a(20, value.getUnitName());
                }
                statement.a(21, value.getUnitPrice());
                statement.a(22, value.getUnitWeight());
                statement.a(23, value.getShippingCost());
                if (value.getNote() == null) {
                    statement.a(24);
                } else {
                    statement.a(24, value.getNote());
                }
                if (value.getIndianPv() == null) {
                    statement.a(25);
                } else {
                    statement.a(25, value.getIndianPv().doubleValue());
                }
                if (value.getGstPercentage() == null) {
                    statement.a(26);
                } else {
                    statement.a(26, value.getGstPercentage().doubleValue());
                }
                if (value.getDiscount() == null) {
                    statement.a(27);
                } else {
                    statement.a(27, value.getDiscount().doubleValue());
                }
                if (value.getTotal() == null) {
                    statement.a(28);
                } else {
                    statement.a(28, value.getTotal().doubleValue());
                }
                // Position 29 takes itemCode a second time, for the WHERE clause. A row is found
                // only by the code the object holds now, so an object whose itemCode was changed
                // in memory will not match its old row.
                if (value.itemCode == null) {
                    statement.a(29);
                } else {
                    statement.a(29, value.itemCode);
                }
            }

            @Override
            public String a() {
                // Placeholders 1 to 28 fill the SET list in the same column order as the insert
                // statements, and placeholder 29 is the WHERE key. The SET list writes
                // cart_itemcode with the value it also matches on, so the key does not move. With
                // OR REPLACE, a row whose unique constraint would clash with the new values is
                // deleted instead of the update failing.
                return "UPDATE OR REPLACE `cart_item` SET `cart_itemcode` = ?,`cart_contact_no` = ?,`cart_qty` = ?,`itemname` = ?,`price` = ?,`image` = ?,`videolink` = ?,`rate` = ?,`review` = ?,`bv` = ?,`uomid` = ?,`category2` = ?,`category3` = ?,`category4` = ?,`avilableqty` = ?,`orderid` = ?,`reqqty` = ?,`stockstatus` = ?,`delivery_purchase_duration` = ?,`type` = ?,`min` = ?,`max` = ?,`incr` = ?,`uom` = ?,`indian_pv` = ?,`gst_percentage` = ?,`discount` = ?,`total` = ? WHERE `cart_itemcode` = ?";
            }
        };
        this.deleteAllStatement = new j(database) {
            @Override
            public String a() {
                // No WHERE clause: rows for every contact number are removed.
                return "Delete from cart_item";
            }
        };
        this.deleteZeroReqQtyStatement = new j(database) {
            @Override
            public String a() {
                // `==` is equality in SQLite. A row whose reqqty is NULL does not match and is
                // kept.
                return "Delete from cart_item where reqqty==0";
            }
        };
        this.deleteItemStatement = new j(database) {
            @Override
            public String a() {
                // Both conditions must hold, so a row with the same item code under another
                // contact number stays.
                return "Delete from cart_item where cart_itemcode = ? and cart_contact_no = ?";
            }
        };
        this.updateQtyStatement = new j(database) {
            @Override
            public String a() {
                // Changes only cart_qty. Placeholder 1 is the new quantity, 2 the item code and 3
                // the contact number.
                return "UPDATE cart_item SET cart_qty = ? WHERE cart_itemcode = ? and cart_contact_no = ?";
            }
        };
        this.deleteByStockStatusStatement = new j(database) {
            @Override
            public String a() {
                // Exact match on stockstatus, with no limit by contact number or item code.
                return "Delete from cart_item where stockstatus = ?";
            }
        };
        this.deleteZeroOrStockStatement = new j(database) {
            @Override
            public String a() {
                // Rows with reqqty 0 are removed whatever status is passed; the status only widens
                // the set.
                return "Delete from cart_item where reqqty==0 or stockstatus  = ?";
            }
        };
    }

    @Override
    public Long insert(CartItem work) {
        // h() is reached only when the adapter call returned without throwing. g() runs in the
        // finally block on every path, so an exception from the adapter propagates after g().
        this.db.f();
        try {
            // aLong is a primitive, so the Long returned is never null.
            long aLong = this.insertReplaceAdapter.a(work);
            this.db.h();
            return aLong;
        } finally {
            this.db.g();
        }
    }

    @Override
    public int update(CartItem work) {
        this.db.f();
        try {
            // The adapter's result is returned as is, and only after h() has run.
            int total = 0 + this.updateAdapter.a(work);
            this.db.h();
            return total;
        } finally {
            this.db.g();
        }
    }

    // Runs the update adapter, the same as update().
    @Override
    public int delete(CartItem work) {
        this.db.f();
        try {
            // On a throw, h() is skipped and g() still runs before the exception leaves the
            // method.
            int total = 0 + this.updateAdapter.a(work);
            this.db.h();
            return total;
        } finally {
            this.db.g();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is taken before f() and handed back through a(stmt) after g(), in the
        // finally block, so it is returned on success and on a throw alike.
        android.arch.b.a.f stmt = this.deleteAllStatement.c();
        this.db.f();
        try {
            stmt.a();
            this.db.h();
        } finally {
            this.db.g();
            this.deleteAllStatement.a(stmt);
        }
    }

    @Override
    public void updateKey(String cartid, String contactNo) {
        // A null cartid or contactNo goes through the one-argument call instead of being passed
        // on; the same applies to every nullable argument below.
        android.arch.b.a.f stmt = this.deleteItemStatement.c();
        this.db.f();
        try {
            if (cartid == null) {
                stmt.a(1);
            } else {
                stmt.a(1, cartid);
            }
            if (contactNo == null) {
                stmt.a(2);
            } else {
                stmt.a(2, contactNo);
            }
            // Binding happens inside the try block, so the statement is handed back even if a bind
            // call throws.
            stmt.a();
            this.db.h();
        } finally {
            this.db.g();
            this.deleteItemStatement.a(stmt);
        }
    }

    @Override
    public void removeByName(String status) {
        // Same call order as updateKey(): take the statement, f(), bind, run, h() on success, then
        // g() and hand the statement back.
        android.arch.b.a.f stmt = this.deleteByStockStatusStatement.c();
        this.db.f();
        try {
            if (status == null) {
                stmt.a(1);
            } else {
                stmt.a(1, status);
            }
            stmt.a();
            this.db.h();
        } finally {
            this.db.g();
            this.deleteByStockStatusStatement.a(stmt);
        }
    }

    @Override
    public void removeById(String status) {
        // Uses the reqqty-or-stockstatus delete, so rows with reqqty 0 go as well as rows with the
        // given status.
        android.arch.b.a.f stmt = this.deleteZeroOrStockStatement.c();
        this.db.f();
        try {
            if (status == null) {
                stmt.a(1);
            } else {
                stmt.a(1, status);
            }
            stmt.a();
            this.db.h();
        } finally {
            this.db.g();
            this.deleteZeroOrStockStatement.a(stmt);
        }
    }

    // Columns shared with the joined item table are read a second time; the later values win.
    @Override
    public List<CartItem> getByCategory(String lang) {
        // Inner join: a cart row with no item row whose itemcode equals its cart_itemcode is left
        // out of the result. `select *` puts the columns of both tables side by side in one cursor
        // row. The argument is compared with cart_contact_no.
        i acquire = i.a("select * from cart_item inner join item on itemcode = cart_itemcode where cart_contact_no = ?", 1);
        if (lang == null) {
            acquire.a(1);
        } else {
            acquire.a(1, lang);
        }
        // The cursor is closed in the finally block on every path, including a throw during column
        // lookup or row mapping. acquire.b() runs after the close.
        Cursor cursor = this.db.a(acquire);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException for a name the cursor lacks. A
            // renamed or dropped column fails here, before any row is read, and the finally block
            // still closes the cursor.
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
            while (cursor.moveToNext()) {
                // d is reused for each nullable field. Every branch assigns it before its setter,
                // so no value carries over from one field to the next.
                Double d;
                Double d2;
                CartItem _item = new CartItem();
                _item.itemCode = cursor.getString(columnIndexOrThrow);
                _item.setContactNo(cursor.getString(columnIndexOrThrow2));
                // Integer and plain double fields are read without an isNull check, so a NULL
                // column is not returned as null for them. Only the Double fields read through
                // isNull keep a null.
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
                // The second pass reads through the same setters as the first. Fields it leaves
                // out (itemCode, contact number, qty, availableQty, orderId, reqQty and
                // stockStatus) keep only their first-pass values.
                _item.setUomId(cursor.getInt(columnIndexOrThrow29));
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
                arrayList.add(_item);
            }
            List<CartItem> list = arrayList;
            return list;
        } finally {
            cursor.close();
            acquire.b();
        }
    }

    @Override
    public CartItem findByPair(String code, String contactNo) {
        CartItem cartItem;
        // Placeholder 1 is compared with cart_contact_no and placeholder 2 with cart_itemcode. The
        // first argument, code, is therefore matched against the contact number and contactNo
        // against the item code.
        i acquire = i.a("select * from cart_item inner join item on itemcode = cart_itemcode where cart_contact_no = ? and cart_itemcode = ?", 2);
        if (code == null) {
            acquire.a(1);
        } else {
            acquire.a(1, code);
        }
        if (contactNo == null) {
            acquire.a(2);
        } else {
            acquire.a(2, contactNo);
        }
        Cursor cursor = this.db.a(acquire);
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
            acquire.b();
        }
    }

    @Override
    public CartItem findByName(String contactNo) {
        CartItem cartItem;
        // Same SQL as getByCategory(), but only the first row is turned into an object. With
        // several cart rows for one contact number, the rest are ignored, and which one is kept is
        // not fixed.
        i acquire = i.a("select * from cart_item inner join item on itemcode = cart_itemcode where cart_contact_no = ?", 1);
        if (contactNo == null) {
            acquire.a(1);
        } else {
            acquire.a(1, contactNo);
        }
        Cursor cursor = this.db.a(acquire);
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
            acquire.b();
        }
    }

    @Override
    public int deleteByName(String phone) {
        // Counts the rows for the contact number; no row is removed here.
        i acquire = i.a("SELECT count(*) FROM cart_item WHERE cart_contact_no = ?", 1);
        if (phone == null) {
            acquire.a(1);
        } else {
            acquire.a(1, phone);
        }
        Cursor cursor = this.db.a(acquire);
        try {
            // count(*) always yields exactly one row, so the 0 branch is a fallback only for an
            // empty cursor.
            int _result = cursor.moveToFirst() ? cursor.getInt(0) : 0;
            return _result;
        } finally {
            cursor.close();
            acquire.b();
        }
    }

    @Override
    public List<CartItem> findAllByCategory(String category) {
        // No join, so a cart row is returned even when no item row has its code, unlike
        // getByCategory(). The argument is compared with cart_contact_no.
        i acquire = i.a("SELECT * FROM cart_item WHERE cart_contact_no = ?", 1);
        if (category == null) {
            acquire.a(1);
        } else {
            acquire.a(1, category);
        }
        Cursor cursor = this.db.a(acquire);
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
            // Only the 28 cart_item columns are looked up, since this query has no join.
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
            acquire.b();
        }
    }

    @Override
    public List<CartItem> getAll() {
        // No filter: rows for every contact number and stock status are returned.
        i acquire = i.a("SELECT * FROM cart_item ", 0);
        Cursor cursor = this.db.a(acquire);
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
            acquire.b();
        }
    }

    @Override
    public List<CartItem> getByCategoryPath(String categoryPath) {
        // The argument is compared with stockstatus; rows for every contact number can come back.
        i acquire = i.a("SELECT * FROM cart_item WHERE  stockstatus  = ?", 1);
        if (categoryPath == null) {
            acquire.a(1);
        } else {
            acquire.a(1, categoryPath);
        }
        Cursor cursor = this.db.a(acquire);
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
            acquire.b();
        }
    }

    @Override
    public List<CartItem> findAllByPair(String key1, String key2) {
        // Matches either status. Passing the same value twice gives the same rows as a
        // single-status query, with no duplicates, since OR does not repeat a row.
        i acquire = i.a("SELECT * FROM cart_item WHERE   stockstatus  = ? or stockstatus  = ?", 2);
        if (key1 == null) {
            acquire.a(1);
        } else {
            acquire.a(1, key1);
        }
        if (key2 == null) {
            acquire.a(2);
        } else {
            acquire.a(2, key2);
        }
        Cursor cursor = this.db.a(acquire);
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
            acquire.b();
        }
    }

    @Override
    public List<CartItem> findAllByName(String category) {
        // Same SQL and mapping as getByCategoryPath(); the argument is compared with stockstatus.
        i acquire = i.a("SELECT * FROM cart_item WHERE  stockstatus  = ?", 1);
        if (category == null) {
            acquire.a(1);
        } else {
            acquire.a(1, category);
        }
        Cursor cursor = this.db.a(acquire);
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
            acquire.b();
        }
    }
}
