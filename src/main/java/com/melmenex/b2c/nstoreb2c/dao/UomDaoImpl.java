package com.melmenex.b2c.nstoreb2c.dao;

import com.melmenex.b2c.nstoreb2c.model.UomDetail;

/**
 * Writes UomDetail rows to uom_details. Bind index n matches the n-th column named in the SQL
 * string.
 */
public class UomDaoImpl implements UomDao {
    private final android.arch.b.b.f database;

    private final android.arch.b.b.c insertAdapter;

    public UomDaoImpl(android.arch.b.b.f database) {
        this.database = database;
        this.insertAdapter = new android.arch.b.b.c<UomDetail>(database) {
            @Override
            public void a(android.arch.b.a.f statement, UomDetail entity) {
                // uomid, min, max and incr are bound with no null branch. Only uom and type can
                // take the one-argument call.
                statement.a(1, entity.getUomId());
                if (entity.getUom() == null) {
                    statement.a(2);
                } else {
                    statement.a(2, entity.getUom());
                }
                if (entity.getType() == null) {
                    statement.a(3);
                } else {
                    statement.a(3, entity.getType());
                }
                statement.a(4, entity.getMin());
                statement.a(5, entity.getMax());
                statement.a(6, entity.getIncr());
            }

            @Override
            public String a() {
                // There is no nullif on uomid, so an id of 0 is stored as 0. A row that clashes on
                // a unique or primary key replaces the old one rather than failing.
                return "INSERT OR REPLACE INTO `uom_details`(`uomid`,`uom`,`type`,`min`,`max`,`incr`) VALUES (?,?,?,?,?,?)";
            }
        };
    }

    @Override
    public Long insert(final UomDetail uomDetail) {
        database.f();
        try {
            long _result = insertAdapter.a(uomDetail);
            database.h();
            return _result;
        } finally {
            // This runs in finally, whether the insert succeeded or threw.
            database.g();
        }
    }
}
