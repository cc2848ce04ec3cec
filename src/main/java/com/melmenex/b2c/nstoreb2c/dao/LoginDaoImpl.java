/*
 * Implements LoginDao on a Room database over the `login` table, which has seventeen columns. The
 * constructor builds statement adapters once, and each adapter pairs a SQL string from createQuery
 * with a bind method that fills its ? slots. Writes bind a UserDetails into one of these
 * statements and run it inside a database transaction, which is committed only when
 * setTransactionSuccessful is reached before endTransaction. Reads acquire a pooled query and bind
 * the contact number. They then map the first cursor row back into a UserDetails or a single
 * string, and close the cursor and release the query in finally. insert overwrites a conflicting
 * row, update rewrites the row whose contactnumber matches, and deleteAll empties the table.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import android.database.Cursor;

import com.melmenex.b2c.nstoreb2c.model.UserDetails;

public class LoginDaoImpl implements LoginDao {
    /**
     * Database that every statement and query below runs against; its beginTransaction and
     * endTransaction calls bracket each write.
     */
    private final android.arch.persistence.room.RoomDatabase database;

    private final android.arch.persistence.room.EntityInsertionAdapter insertAdapter;

    /**
     * Used by insert. With INSERT OR REPLACE, when the new row breaks a uniqueness constraint,
     * SQLite deletes the conflicting row and inserts this one instead of failing, so insert also
     * serves as an overwrite.
     */
    private final android.arch.persistence.room.EntityInsertionAdapter upsertAdapter;

    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter deleteAdapter;

    /**
     * Used by update; it binds the entity's contact number both as the new value and as the WHERE
     * key.
     */
    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Shared statement used by deleteAll; acquire hands it out and release takes it back so the
     * same statement object is reused across calls.
     */
    private final android.arch.persistence.room.SharedSQLiteStatement clearStatement;

    /**
     * Only builds the adapters and statement; no SQL runs until a method below is called.
     */
    public LoginDaoImpl(android.arch.persistence.room.RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new android.arch.persistence.room.EntityInsertionAdapter<UserDetails>(database) {
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, UserDetails entity) {
                if (entity.contactNumber == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.contactNumber);
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLastName());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEmail());
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAddress());
                }
                if (entity.getAddress2() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAddress2());
                }
                if (entity.getAddress3() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getAddress3());
                }
                if (entity.getStoreId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getStoreId());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getStatus());
                }
                if (entity.getCity() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCity());
                }
                if (entity.getPincode() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getPincode());
                }
                if (entity.getState() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getState());
                }
                if (entity.getCountry() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getCountry());
                }
                if (entity.getStatusMessage() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getStatusMessage());
                }
                if (entity.getUserType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getUserType());
                }
                if (entity.getPassword() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getPassword());
                }
                if (entity.getDpPriceThreshold() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getDpPriceThreshold());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `login`(`contactnumber`,`firstname`,`lastname`,`email`,`address`,`address2`,`address3`,`storeid`,`status`,`city`,`pincode`,`state`,`country`,`statusmessage`,`usertype`,`pass`,`dp_price_threshold`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.upsertAdapter = new android.arch.persistence.room.EntityInsertionAdapter<UserDetails>(database) {
            // Bind positions are 1-based and follow the column order in createQuery, from 1 for
            // contactnumber to 17 for dp_price_threshold, so a column added to the SQL needs a
            // bind at the matching index. Each field that is null goes through bindNull, storing
            // SQL NULL, and only non-null values reach bindString.
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, UserDetails entity) {
                // contactNumber is read as a public field, while every other column comes through
                // a getter.
                if (entity.contactNumber == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.contactNumber);
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLastName());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEmail());
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAddress());
                }
                if (entity.getAddress2() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAddress2());
                }
                if (entity.getAddress3() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getAddress3());
                }
                if (entity.getStoreId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getStoreId());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getStatus());
                }
                if (entity.getCity() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCity());
                }
                if (entity.getPincode() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getPincode());
                }
                if (entity.getState() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getState());
                }
                if (entity.getCountry() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getCountry());
                }
                if (entity.getStatusMessage() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getStatusMessage());
                }
                if (entity.getUserType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getUserType());
                }
                if (entity.getPassword() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getPassword());
                }
                if (entity.getDpPriceThreshold() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getDpPriceThreshold());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `login`(`contactnumber`,`firstname`,`lastname`,`email`,`address`,`address2`,`address3`,`storeid`,`status`,`city`,`pincode`,`state`,`country`,`statusmessage`,`usertype`,`pass`,`dp_price_threshold`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<UserDetails>(database) {
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, UserDetails entity) {
                if (entity.contactNumber == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.contactNumber);
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `login` WHERE `contactnumber` = ?";
            }
        };
        this.updateAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<UserDetails>(database) {
            // Positions 1 to 17 fill the SET list in the same order as the insert adapters, and
            // position 18 is the WHERE key. Both come from contactNumber, so this adapter can
            // never move a row to a different contact number. An entity whose contact number has
            // no stored row changes nothing.
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, UserDetails entity) {
                if (entity.contactNumber == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.contactNumber);
                }
                if (entity.getFirstName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getFirstName());
                }
                if (entity.getLastName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getLastName());
                }
                if (entity.getEmail() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getEmail());
                }
                if (entity.getAddress() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getAddress());
                }
                if (entity.getAddress2() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAddress2());
                }
                if (entity.getAddress3() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getAddress3());
                }
                if (entity.getStoreId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getStoreId());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getStatus());
                }
                if (entity.getCity() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getCity());
                }
                if (entity.getPincode() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getPincode());
                }
                if (entity.getState() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getState());
                }
                if (entity.getCountry() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getCountry());
                }
                if (entity.getStatusMessage() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.getStatusMessage());
                }
                if (entity.getUserType() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.getUserType());
                }
                if (entity.getPassword() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.getPassword());
                }
                if (entity.getDpPriceThreshold() == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, entity.getDpPriceThreshold());
                }
                // Binds the WHERE key. A null contact number binds NULL here, and because
                // `contactnumber` = NULL is never true in SQL, no row is updated.
                if (entity.contactNumber == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, entity.contactNumber);
                }
            }

            @Override
            public String createQuery() {
                // With UPDATE OR REPLACE, if the new values break a uniqueness constraint with
                // some other row, SQLite removes that other row rather than aborting the update.
                return "UPDATE OR REPLACE `login` SET `contactnumber` = ?,`firstname` = ?,`lastname` = ?,`email` = ?,`address` = ?,`address2` = ?,`address3` = ?,`storeid` = ?,`status` = ?,`city` = ?,`pincode` = ?,`state` = ?,`country` = ?,`statusmessage` = ?,`usertype` = ?,`pass` = ?,`dp_price_threshold` = ? WHERE `contactnumber` = ?";
            }
        };
        this.clearStatement = new android.arch.persistence.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "Delete from login";
            }
        };
    }

    /**
     * Writes through upsertAdapter, so a conflicting existing row is replaced instead of making
     * the call fail. The result is the SQLite row id of the written row.
     */
    @Override
    public Long insert(final UserDetails userDetails) {
        database.beginTransaction();
        try {
            // insertAndReturnId yields a primitive long that is boxed into the Long result, so the
            // returned value is never null.
            long _result = upsertAdapter.insertAndReturnId(userDetails);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on success and on exceptions alike. An exception skips
            // setTransactionSuccessful, so endTransaction rolls the write back, and the exception
            // still propagates to the caller.
            database.endTransaction();
        }
    }

    // Returns the number of rows changed.
    @Override
    public int update(final UserDetails userDetails) {
        int _total = 0;
        database.beginTransaction();
        try {
            // handle binds the entity, runs the UPDATE and returns the changed-row count. For
            // example, updating a UserDetails with contact number "555" when only "777" is stored
            // gives 0.
            _total += updateAdapter.handle(userDetails);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction starts and released only after
        // endTransaction, so it is held for the whole write and handed back even when the delete
        // throws.
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = clearStatement.acquire();
        database.beginTransaction();
        try {
            // Removes every row. The row count this returns is dropped, so deleteAll gives no sign
            // of how many rows were removed, and an empty table is not an error.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearStatement.release(_stmt);
        }
    }

    /**
     * Returns the row whose contactnumber equals the argument, copied column by column into a new
     * UserDetails, or null when none matches. A null argument is bound as NULL, and since = NULL
     * never holds in SQL, it also yields null.
     */
    @Override
    public UserDetails findLogin(final String contactnumber) {
        final String _sql = "select * from login where contactnumber = ?";
        // Acquires a pooled query with one bind argument, and the count must match the single ? in
        // _sql. The release in finally returns the query to the pool.
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
        if (contactnumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, contactnumber);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            // Column positions are looked up by name because select * does not fix them in this
            // code; getColumnIndexOrThrow throws if a column named here is missing from the
            // result, before any row is read.
            final int _cursorIndexOfContactNumber = _cursor.getColumnIndexOrThrow("contactnumber");
            final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstname");
            final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastname");
            final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfAddress2 = _cursor.getColumnIndexOrThrow("address2");
            final int _cursorIndexOfAddress3 = _cursor.getColumnIndexOrThrow("address3");
            final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("storeid");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
            final int _cursorIndexOfPincode = _cursor.getColumnIndexOrThrow("pincode");
            final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
            final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
            final int _cursorIndexOfStatusMessage = _cursor.getColumnIndexOrThrow("statusmessage");
            final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("usertype");
            final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("pass");
            final int _cursorIndexOfDpPriceThreshold = _cursor.getColumnIndexOrThrow("dp_price_threshold");
            final UserDetails _result;
            // Only the first row is read, and any further rows that share the contact number are
            // ignored. A stored NULL in any column comes back from getString as null in the
            // matching field.
            if(_cursor.moveToFirst()) {
                _result = new UserDetails();
                _result.contactNumber = _cursor.getString(_cursorIndexOfContactNumber);
                _result.setFirstName(_cursor.getString(_cursorIndexOfFirstName));
                _result.setLastName(_cursor.getString(_cursorIndexOfLastName));
                _result.setEmail(_cursor.getString(_cursorIndexOfEmail));
                _result.setAddress(_cursor.getString(_cursorIndexOfAddress));
                _result.setAddress2(_cursor.getString(_cursorIndexOfAddress2));
                _result.setAddress3(_cursor.getString(_cursorIndexOfAddress3));
                _result.setStoreId(_cursor.getString(_cursorIndexOfStoreId));
                _result.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _result.setCity(_cursor.getString(_cursorIndexOfCity));
                _result.setPincode(_cursor.getString(_cursorIndexOfPincode));
                _result.setState(_cursor.getString(_cursorIndexOfState));
                _result.setCountry(_cursor.getString(_cursorIndexOfCountry));
                _result.setStatusMessage(_cursor.getString(_cursorIndexOfStatusMessage));
                _result.setUserType(_cursor.getString(_cursorIndexOfUserType));
                _result.setPassword(_cursor.getString(_cursorIndexOfPassword));
                _result.setDpPriceThreshold(_cursor.getString(_cursorIndexOfDpPriceThreshold));
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs whether mapping succeeded or threw, so neither the cursor nor the pooled query
            // is left open.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the contact number that sorts last, or null when the table is empty.
     */
    @Override
    public String getLastContactNumber() {
        // Sorts descending and keeps one row, so the result is the greatest contactnumber under
        // SQLite's ordering for the stored values.
        final String _sql = "select contactnumber from login order by contactnumber desc limit 1";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final String _result;
            if(_cursor.moveToFirst()) {
                // Index 0 is the only selected column.
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the usertype of the first row matching the contact number. The result is null when
     * no row matches, including for a null argument, and also when the stored usertype is NULL, so
     * callers cannot tell these cases apart.
     */
    @Override
    public String getUserType(final String contactnumber) {
        final String _sql = "select usertype from login where contactnumber = ?";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
        if (contactnumber == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, contactnumber);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final String _result;
            // Only the first matching row is read, as in findLogin.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getString(0);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
