/*
 * Writes UomDetail objects into the Room `uom_details` table. The constructor builds one insert
 * adapter, and insert runs it inside a transaction and returns the row id of the written row.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.UomDetail;

public class UomDaoImpl implements UomDao {
    private final android.arch.persistence.room.RoomDatabase database;

    private final android.arch.persistence.room.EntityInsertionAdapter insertAdapter;

    public UomDaoImpl(android.arch.persistence.room.RoomDatabase database) {
        this.database = database;
        // The SQL is INSERT OR REPLACE, so a new row that conflicts with an existing one on a
        // uniqueness constraint replaces it instead of failing.
        this.insertAdapter = new android.arch.persistence.room.EntityInsertionAdapter<UomDetail>(database) {
            // uomid and the three numeric columns are primitives bound directly, with no null
            // checks. uomid is bound as given, so 0 is stored as 0, unlike the nullif handling of
            // ticket ids.
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, UomDetail entity) {
                statement.bindLong(1, entity.getUomId());
                if (entity.getUom() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getUom());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                statement.bindDouble(4, entity.getMin());
                statement.bindDouble(5, entity.getMax());
                statement.bindDouble(6, entity.getIncr());
            }

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `uom_details`(`uomid`,`uom`,`type`,`min`,`max`,`incr`) VALUES (?,?,?,?,?,?)";
            }
        };
    }

    /**
     * Commits only after insertAndReturnId succeeds. An exception leaves the transaction unmarked,
     * so endTransaction rolls it back and the exception propagates.
     */
    @Override
    public Long insert(final UomDetail uomDetail) {
        database.beginTransaction();
        try {
            long _result = insertAdapter.insertAndReturnId(uomDetail);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }
}
