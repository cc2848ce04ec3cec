/*
 * Maps Address2 objects to and from rows of the customer_address table through SQL statements
 * prepared against the injected RoomDatabase. The constructor builds the insert, update and delete
 * adapters and the shared statements once. Write methods wrap each in beginTransaction,
 * setTransactionSuccessful and endTransaction, so an exception rolls the change back. Read methods
 * acquire a RoomSQLiteQuery, bind an address type or id, copy the cursor columns into Address2
 * fields, and close the cursor and release the query in a finally block. The default and active
 * flags are integer columns that queries match against 1 and the update statement resets to 0.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.melmenex.b2c.nstoreb2c.model.Address2;

import java.util.ArrayList;
import java.util.List;

/**
 * Room-style data access for the customer_address table, mapping rows to Address2.
 * Every call runs synchronously on the calling thread.
 */
public class CustomerAddressRoomDao implements AddressDao {
    /**
     * The database every adapter and statement below is bound to; the transaction calls in each
     * write method go through it too.
     */
    private final RoomDatabase database;
    /**
     * Builds and binds the INSERT OR REPLACE statement. Raw-typed, so insertAndReturnId accepts
     * any object, but its bind method reads every value through Address2 getters.
     */
    private final EntityInsertionAdapter insertAdapter;
    /**
     * Deletes by primary key only; none of the other fields are read.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;
    /**
     * Rewrites every column of the row whose addr_id matches the address passed in.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Shared, reusable UPDATE that resets the default flag for a whole addr_type; acquired and
     * released around each use in clearDefaultByType.
     */
    private final SharedSQLiteStatement clearDefaultStatement;
    private final SharedSQLiteStatement deactivateStatement;
    /**
     * Shared statement with no parameters that empties the table, used by deleteAll.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * All SQL text and binding logic is fixed here, so a schema change to customer_address must be
     * mirrored in these queries and in the cursor mapping of each find method.
     */
    public CustomerAddressRoomDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Address2>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an addr_id of 0 into NULL, so an unsaved Address2 with id 0
                // is stored with a NULL key and the returned id is the rowid SQLite assigns. A
                // nonzero id that matches an existing row makes OR REPLACE delete that row and
                // insert this one in its place.
                return "INSERT OR REPLACE INTO `customer_address`(`addr_id`,`name`,`phone`,`is_default`,`cus_type`,`addr_type`,`addr1`,`addr2`,`addr3`,`city`,`state`,`pincode`,`country`,`is_active`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Address2 address) {
                // Parameter positions follow the column list above: 1 is addr_id, 14 is is_active.
                // Each string getter that returns null is bound as SQL NULL instead of being
                // passed to bindString.
                stmt.bindLong(1, address.getAddressId());
                if (address.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, address.getName());
                }

                if (address.getPhone() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, address.getPhone());
                }

                // is_default is bound as a number, not null-checked, so it is always written as a
                // value; the queries treat 1 as default.
                stmt.bindLong(4, address.getIsDefault());
                if (address.getCustomerType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, address.getCustomerType());
                }

                if (address.getAddressType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, address.getAddressType());
                }

                if (address.getAddressLine1() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, address.getAddressLine1());
                }

                if (address.getAddressLine2() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, address.getAddressLine2());
                }

                if (address.getAddressLine3() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, address.getAddressLine3());
                }

                if (address.getCity() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, address.getCity());
                }

                if (address.getState() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, address.getState());
                }

                if (address.getPincode() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, address.getPincode());
                }

                if (address.getCountry() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, address.getCountry());
                }

                // The active flag goes last, matching `is_active` as the fourteenth column.
                stmt.bindLong(14, address.getActive());
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Address2>(database) {
            @Override
            public String createQuery() {
                // Only the key column is matched, so a call with an id that has no row deletes
                // nothing and throws nothing.
                return "DELETE FROM `customer_address` WHERE `addr_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Address2 address) {
                // The single placeholder takes the address id, so all other fields of the argument
                // are ignored.
                stmt.bindLong(1, address.getAddressId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Address2>(database) {
            @Override
            public String createQuery() {
                // The SET list re-binds addr_id from the same object that supplies the WHERE key,
                // so the key itself never changes. OR REPLACE means a row that breaks a uniqueness
                // rule is removed rather than failing the statement.
                return "UPDATE OR REPLACE `customer_address` SET `addr_id` = ?,`name` = ?,`phone` = ?,`is_default` = ?,`cus_type` = ?,`addr_type` = ?,`addr1` = ?,`addr2` = ?,`addr3` = ?,`city` = ?,`state` = ?,`pincode` = ?,`country` = ?,`is_active` = ? WHERE `addr_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Address2 address) {
                // Positions 1 to 14 mirror the insert binding; position 15 is the WHERE key, bound
                // at the end of this method.
                stmt.bindLong(1, address.getAddressId());
                if (address.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, address.getName());
                }

                if (address.getPhone() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, address.getPhone());
                }

                stmt.bindLong(4, address.getIsDefault());
                if (address.getCustomerType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, address.getCustomerType());
                }

                if (address.getAddressType() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, address.getAddressType());
                }

                if (address.getAddressLine1() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, address.getAddressLine1());
                }

                if (address.getAddressLine2() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, address.getAddressLine2());
                }

                if (address.getAddressLine3() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, address.getAddressLine3());
                }

                if (address.getCity() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, address.getCity());
                }

                if (address.getState() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, address.getState());
                }

                if (address.getPincode() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, address.getPincode());
                }

                if (address.getCountry() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, address.getCountry());
                }

                stmt.bindLong(14, address.getActive());
                // Binding the same id to the SET and WHERE placeholders leaves addr_id unchanged;
                // an id with no matching row updates nothing.
                stmt.bindLong(15, address.getAddressId());
            }
        };
        this.clearDefaultStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Resets is_default on every row of the given addr_type that currently has it, so
                // a caller can clear the old default before marking a new one.
                return "UPDATE customer_address SET is_default = 0 WHERE  addr_type = ? AND is_default = 1";
            }
        };
        this.deactivateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE customer_address SET is_active = 0 WHERE  addr_id = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so every row goes regardless of type, flags or id.
                return "Delete from customer_address";
            }
        };
    }

    @Override
    public Long insert(Address2 address) {
        // Starting the transaction before the insert means endTransaction rolls it back unless
        // setTransactionSuccessful was reached.
        this.database.beginTransaction();

        Long result;
        try {
            // Returns the rowid SQLite reports for the new row; with an id of 0 this is the
            // generated key, otherwise the id given.
            long id = this.insertAdapter.insertAndReturnId(address);
            this.database.setTransactionSuccessful();
            result = id;
        } finally {
            // endTransaction runs in finally so the transaction is closed even when the insert
            // throws; the exception then leaves the method and result is never returned.
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    public int update(Address2 address) {
        this.database.beginTransaction();

        int result;
        try {
            // handle returns the count of rows changed, so the result is 1 when a row with that
            // addr_id exists and 0 when none does.
            int total = 0 + this.updateAdapter.handle(address);
            this.database.setTransactionSuccessful();
            result = total;
        } finally {
            this.database.endTransaction();
        }

        return result;
    }

    @Override
    public void deleteAddress(Address2 address) {
        this.database.beginTransaction();
        try {
            // The count returned by handle is discarded, so a caller cannot tell whether any row
            // was actually removed.
            this.deleteAdapter.handle(address);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Clears the default flag for one addr_type and returns how many rows
     * were reset. It returns 0 when that type had no default.
     */
    @Override
    public int clearDefaultByType(String addressType) {
        // The shared statement is acquired before the transaction and released in finally, so it
        // is handed back even if binding or execution throws.
        SupportSQLiteStatement _statement = this.clearDefaultStatement.acquire();
        this.database.beginTransaction();

        int result;
        try {
            // A null type is bound as SQL NULL; addr_type = NULL is never true in SQL, so no row
            // changes and 0 is returned.
            if (addressType == null) {
                _statement.bindNull(1);
            } else {
                _statement.bindString(1, addressType);
            }

            result = _statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction so the statement is not reused while its transaction
            // is still open.
            this.clearDefaultStatement.release(_statement);
        }

        return result;
    }

    @Override
    public void deleteAll() {
        SupportSQLiteStatement _statement = this.deleteAllStatement.acquire();
        this.database.beginTransaction();

        try {
            // The returned row count is ignored; an already empty table causes no error.
            _statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_statement);
        }

    }

    @Override
    public List<Address2> findActiveByType(String addressType) {
        // The second argument to acquire is the placeholder count, 1 here, and must match the
        // number of ? marks in the SQL.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM customer_address WHERE addr_type = ? AND is_active = 1", 1);
        // As with the count queries, a null type matches no rows, so the result is an empty list
        // rather than null.
        if (addressType == null) {
            _sql.bindNull(1);
        } else {
            _sql.bindString(1, addressType);
        }

        Cursor _cursor = this.database.query(_sql);

        try {
            // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if any named column is absent from the result.
            int addrIdIndex = _cursor.getColumnIndexOrThrow("addr_id");
            int nameIndex = _cursor.getColumnIndexOrThrow("name");
            int phoneIndex = _cursor.getColumnIndexOrThrow("phone");
            int isDefaultIndex = _cursor.getColumnIndexOrThrow("is_default");
            int cusTypeIndex = _cursor.getColumnIndexOrThrow("cus_type");
            int addrTypeIndex = _cursor.getColumnIndexOrThrow("addr_type");
            int addr1Index = _cursor.getColumnIndexOrThrow("addr1");
            int addr2Index = _cursor.getColumnIndexOrThrow("addr2");
            int addr3Index = _cursor.getColumnIndexOrThrow("addr3");
            int cityIndex = _cursor.getColumnIndexOrThrow("city");
            int stateIndex = _cursor.getColumnIndexOrThrow("state");
            int pincodeIndex = _cursor.getColumnIndexOrThrow("pincode");
            int countryIndex = _cursor.getColumnIndexOrThrow("country");
            int isActiveIndex = _cursor.getColumnIndexOrThrow("is_active");
            // Pre-sizing with the cursor count avoids regrowing the list; with no matching rows it
            // starts and stays empty.
            List<Address2> _result = new ArrayList<>(_cursor.getCount());

            // Rows come back in whatever order SQLite returns them, since the query has no ORDER
            // BY.
            while(_cursor.moveToNext()) {
                Address2 _item = new Address2();
                // getInt maps a NULL addr_id or flag to 0, while getString returns null for a NULL
                // text column.
                _item.setAddressId(_cursor.getInt(addrIdIndex));
                _item.setName(_cursor.getString(nameIndex));
                _item.setPhone(_cursor.getString(phoneIndex));
                _item.setIsDefault(_cursor.getInt(isDefaultIndex));
                _item.setCustomerType(_cursor.getString(cusTypeIndex));
                _item.setAddressType(_cursor.getString(addrTypeIndex));
                _item.setAddressLine1(_cursor.getString(addr1Index));
                _item.setAddressLine2(_cursor.getString(addr2Index));
                _item.setAddressLine3(_cursor.getString(addr3Index));
                _item.setCity(_cursor.getString(cityIndex));
                _item.setState(_cursor.getString(stateIndex));
                _item.setPincode(_cursor.getString(pincodeIndex));
                _item.setCountry(_cursor.getString(countryIndex));
                _item.setActive(_cursor.getInt(isActiveIndex));
                _result.add(_item);
            }

            // The return value is computed before finally runs, so the cursor is closed and the
            // query released after the list is built.
            return _result;
        } finally {
            // Closing the cursor before releasing the query matters because release puts the query
            // object back in a shared pool for reuse.
            _cursor.close();
            _sql.release();
        }
    }

    @Override
    public boolean hasActive() {
        // count(*) always yields exactly one row, so with 3 active rows the cursor holds 3 and the
        // method returns true; with none it holds 0 and returns false.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT count(*) FROM customer_address WHERE is_active = 1", 0);
        Cursor _cursor = this.database.query(_sql);

        boolean result;
        try {
            boolean _result = false;
            // Only a cursor with no rows would leave the result false without reading it; count(*)
            // does not produce that case.
            if (_cursor.moveToFirst()) {
                int tmp = _cursor.getInt(0);
                _result = tmp != 0;
            }

            result = _result;
        } finally {
            _cursor.close();
            _sql.release();
        }

        return result;
    }

    @Override
    public Address2 findDefaultByType(String addressType) {
        // Has no ORDER BY or LIMIT, so if a type holds more than one default row only the first
        // one SQLite returns is mapped.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM customer_address WHERE  addr_type = ? AND is_default = 1", 1);
        if (addressType == null) {
            _sql.bindNull(1);
        } else {
            _sql.bindString(1, addressType);
        }

        Cursor _cursor = this.database.query(_sql);

        Address2 result;
        try {
            int addrIdIndex = _cursor.getColumnIndexOrThrow("addr_id");
            int nameIndex = _cursor.getColumnIndexOrThrow("name");
            int phoneIndex = _cursor.getColumnIndexOrThrow("phone");
            int isDefaultIndex = _cursor.getColumnIndexOrThrow("is_default");
            int cusTypeIndex = _cursor.getColumnIndexOrThrow("cus_type");
            int addrTypeIndex = _cursor.getColumnIndexOrThrow("addr_type");
            int addr1Index = _cursor.getColumnIndexOrThrow("addr1");
            int addr2Index = _cursor.getColumnIndexOrThrow("addr2");
            int addr3Index = _cursor.getColumnIndexOrThrow("addr3");
            int cityIndex = _cursor.getColumnIndexOrThrow("city");
            int stateIndex = _cursor.getColumnIndexOrThrow("state");
            int pincodeIndex = _cursor.getColumnIndexOrThrow("pincode");
            int countryIndex = _cursor.getColumnIndexOrThrow("country");
            int isActiveIndex = _cursor.getColumnIndexOrThrow("is_active");
            Address2 _result;
            // moveToFirst returns false when nothing matches, which includes a null type, and the
            // method then returns null instead of an object.
            if (_cursor.moveToFirst()) {
                _result = new Address2();
                _result.setAddressId(_cursor.getInt(addrIdIndex));
                _result.setName(_cursor.getString(nameIndex));
                _result.setPhone(_cursor.getString(phoneIndex));
                _result.setIsDefault(_cursor.getInt(isDefaultIndex));
                _result.setCustomerType(_cursor.getString(cusTypeIndex));
                _result.setAddressType(_cursor.getString(addrTypeIndex));
                _result.setAddressLine1(_cursor.getString(addr1Index));
                _result.setAddressLine2(_cursor.getString(addr2Index));
                _result.setAddressLine3(_cursor.getString(addr3Index));
                _result.setCity(_cursor.getString(cityIndex));
                _result.setState(_cursor.getString(stateIndex));
                _result.setPincode(_cursor.getString(pincodeIndex));
                _result.setCountry(_cursor.getString(countryIndex));
                _result.setActive(_cursor.getInt(isActiveIndex));
            } else {
                // Callers must check for null before using the result.
                _result = null;
            }

            result = _result;
        } finally {
            _cursor.close();
            _sql.release();
        }

        return result;
    }

    /**
     * Counts the active addresses of the given addr_type; it deletes
     * nothing. It returns 0 for a null type.
     */
    @Override
    public int countActiveByType(String addressType) {
        // The filter has no is_default condition, so defaults and non-defaults of the type are
        // counted alike; inactive rows are excluded.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT count(*) FROM customer_address WHERE addr_type=? AND is_active =1", 1);
        if (addressType == null) {
            _sql.bindNull(1);
        } else {
            _sql.bindString(1, addressType);
        }

        Cursor _cursor = this.database.query(_sql);

        int result;
        try {
            int _result;
            // count(*) gives one row even when nothing matches, so this reads 0 in that case and
            // the else branch is a fallback.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }

            result = _result;
        } finally {
            _cursor.close();
            _sql.release();
        }

        return result;
    }

    /**
     * Counts only rows that are active, flagged default and of the given
     * addr_type. A result above 1 means the type has more than one default.
     */
    @Override
    public int countActiveDefaultsByType(String addressType) {
        // Only rows meeting all three conditions are counted, so a type with 2 defaults where one
        // is inactive gives 1.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT count(*) FROM customer_address WHERE addr_type=? AND is_active =1 AND is_default=1", 1);
        if (addressType == null) {
            _sql.bindNull(1);
        } else {
            _sql.bindString(1, addressType);
        }

        Cursor _cursor = this.database.query(_sql);

        int result;
        try {
            int _result;
            // Reads the single count row; a type with no matching rows yields 0 here, not a
            // missing row.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }

            result = _result;
        } finally {
            _cursor.close();
            _sql.release();
        }

        return result;
    }

    @Override
    public Address2 findById(int addrId) {
        // Unlike the type lookups, this ignores is_active, so an inactive address is still
        // returned.
        RoomSQLiteQuery _sql = RoomSQLiteQuery.acquire("SELECT * FROM customer_address WHERE  addr_id = ?", 1);
        // The int id is widened to long for binding; an id with no row makes the method return
        // null.
        _sql.bindLong(1, addrId);
        Cursor _cursor = this.database.query(_sql);

        Address2 result;
        try {
            int addrIdIndex = _cursor.getColumnIndexOrThrow("addr_id");
            int nameIndex = _cursor.getColumnIndexOrThrow("name");
            int phoneIndex = _cursor.getColumnIndexOrThrow("phone");
            int isDefaultIndex = _cursor.getColumnIndexOrThrow("is_default");
            int cusTypeIndex = _cursor.getColumnIndexOrThrow("cus_type");
            int addrTypeIndex = _cursor.getColumnIndexOrThrow("addr_type");
            int addr1Index = _cursor.getColumnIndexOrThrow("addr1");
            int addr2Index = _cursor.getColumnIndexOrThrow("addr2");
            int addr3Index = _cursor.getColumnIndexOrThrow("addr3");
            int cityIndex = _cursor.getColumnIndexOrThrow("city");
            int stateIndex = _cursor.getColumnIndexOrThrow("state");
            int pincodeIndex = _cursor.getColumnIndexOrThrow("pincode");
            int countryIndex = _cursor.getColumnIndexOrThrow("country");
            int isActiveIndex = _cursor.getColumnIndexOrThrow("is_active");
            Address2 _result;
            // addr_id is the lookup key, so at most one row is expected and only the first is
            // mapped.
            if (_cursor.moveToFirst()) {
                _result = new Address2();
                _result.setAddressId(_cursor.getInt(addrIdIndex));
                _result.setName(_cursor.getString(nameIndex));
                _result.setPhone(_cursor.getString(phoneIndex));
                _result.setIsDefault(_cursor.getInt(isDefaultIndex));
                _result.setCustomerType(_cursor.getString(cusTypeIndex));
                _result.setAddressType(_cursor.getString(addrTypeIndex));
                _result.setAddressLine1(_cursor.getString(addr1Index));
                _result.setAddressLine2(_cursor.getString(addr2Index));
                _result.setAddressLine3(_cursor.getString(addr3Index));
                _result.setCity(_cursor.getString(cityIndex));
                _result.setState(_cursor.getString(stateIndex));
                _result.setPincode(_cursor.getString(pincodeIndex));
                _result.setCountry(_cursor.getString(countryIndex));
                _result.setActive(_cursor.getInt(isActiveIndex));
            } else {
                _result = null;
            }

            result = _result;
        } finally {
            _cursor.close();
            _sql.release();
        }

        return result;
    }
}
