/*
 * Stores Ticket rows in the Room `ticket` table and reads them back. The constructor builds
 * statement adapters that bind a Ticket's eight fields into SQL. insert runs the replacing insert
 * adapter inside a transaction, and deleteAll empties the table through a shared statement. The
 * two queries map cursor rows into a list of Tickets or a single integer. Each read acquires a
 * pooled query, closes its cursor and releases the query in finally.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import android.database.Cursor;

import com.melmenex.b2c.nstoreb2c.model.Ticket;

import java.util.ArrayList;
import java.util.List;

public class TicketDaoImpl implements TicketDao {
    /**
     * Database that each statement and query below runs against; its transaction calls bracket the
     * writes.
     */
    private final android.arch.persistence.room.RoomDatabase database;

    private final android.arch.persistence.room.EntityInsertionAdapter insertAdapter;

    /**
     * Used by insert; with OR REPLACE, a conflicting row is overwritten rather than making the
     * insert fail.
     */
    private final android.arch.persistence.room.EntityInsertionAdapter upsertAdapter;

    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter deleteAdapter;

    private final android.arch.persistence.room.EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Shared statement used by deleteAll, handed out by acquire and taken back by release.
     */
    private final android.arch.persistence.room.SharedSQLiteStatement clearStatement;

    public TicketDaoImpl(android.arch.persistence.room.RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new android.arch.persistence.room.EntityInsertionAdapter<Ticket>(database) {
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, Ticket entity) {
                statement.bindLong(1, entity.getTicketId());
                if (entity.getTicketDate() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTicketDate());
                }
                if (entity.getIssueName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getIssueName());
                }
                if (entity.getIssueDesc() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueDesc());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getStatus());
                }
                if (entity.getAttachment() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAttachment());
                }
                if (entity.getUpdatedDate() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUpdatedDate());
                }
                if (entity.getCreatedBy() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCreatedBy());
                }
            }

            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `ticket`(`ticket_id`,`ticket_date`,`issue_name`,`issue_desc`,`status`,`attachment`,`updated_date`,`created_by`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.upsertAdapter = new android.arch.persistence.room.EntityInsertionAdapter<Ticket>(database) {
            // Positions follow the column order in createQuery. The ticket id is a primitive bound
            // with bindLong and needs no null check, while the seven text fields bind NULL when
            // absent.
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, Ticket entity) {
                statement.bindLong(1, entity.getTicketId());
                if (entity.getTicketDate() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTicketDate());
                }
                if (entity.getIssueName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getIssueName());
                }
                if (entity.getIssueDesc() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueDesc());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getStatus());
                }
                if (entity.getAttachment() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAttachment());
                }
                if (entity.getUpdatedDate() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUpdatedDate());
                }
                if (entity.getCreatedBy() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCreatedBy());
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns a ticket id of 0 into NULL before it reaches the table, while
                // any other id, say 42, is written as given. Together with OR REPLACE, a row that
                // conflicts with the new one is overwritten.
                return "INSERT OR REPLACE INTO `ticket`(`ticket_id`,`ticket_date`,`issue_name`,`issue_desc`,`status`,`attachment`,`updated_date`,`created_by`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.deleteAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<Ticket>(database) {
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, Ticket entity) {
                statement.bindLong(1, entity.getTicketId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `ticket` WHERE `ticket_id` = ?";
            }
        };
        this.updateAdapter = new android.arch.persistence.room.EntityDeletionOrUpdateAdapter<Ticket>(database) {
            @Override
            public void bind(android.arch.persistence.db.SupportSQLiteStatement statement, Ticket entity) {
                statement.bindLong(1, entity.getTicketId());
                if (entity.getTicketDate() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTicketDate());
                }
                if (entity.getIssueName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getIssueName());
                }
                if (entity.getIssueDesc() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getIssueDesc());
                }
                if (entity.getStatus() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getStatus());
                }
                if (entity.getAttachment() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getAttachment());
                }
                if (entity.getUpdatedDate() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUpdatedDate());
                }
                if (entity.getCreatedBy() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.getCreatedBy());
                }
                statement.bindLong(9, entity.getTicketId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `ticket` SET `ticket_id` = ?,`ticket_date` = ?,`issue_name` = ?,`issue_desc` = ?,`status` = ?,`attachment` = ?,`updated_date` = ?,`created_by` = ? WHERE `ticket_id` = ?";
            }
        };
        this.clearStatement = new android.arch.persistence.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "Delete from ticket";
            }
        };
    }

    /**
     * Returns the SQLite row id of the written row. The insert is committed only if
     * setTransactionSuccessful is reached, and otherwise endTransaction rolls it back while the
     * exception propagates.
     */
    @Override
    public Long insert(final Ticket ticket) {
        database.beginTransaction();
        try {
            long _result = upsertAdapter.insertAndReturnId(ticket);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Follows the same order as the login deleteAll: the statement is acquired first, held
        // through the transaction and handed back in finally after endTransaction.
        final android.arch.persistence.db.SupportSQLiteStatement _stmt = clearStatement.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            clearStatement.release(_stmt);
        }
    }

    /**
     * Returns every ticket whose created_by equals the argument, highest ticket id first, or an
     * empty list when none match. A null argument binds NULL, which matches no row, so it also
     * gives an empty list.
     */
    @Override
    public List<Ticket> findByCreator(final String createdby) {
        final String _sql = "select * from ticket where created_by = ? order by ticket_id desc";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 1);
        if (createdby == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, createdby);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            // Columns are found by name because select * does not fix their order in this code; a
            // missing column throws before any row is read.
            final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticket_id");
            final int _cursorIndexOfTicketDate = _cursor.getColumnIndexOrThrow("ticket_date");
            final int _cursorIndexOfIssueName = _cursor.getColumnIndexOrThrow("issue_name");
            final int _cursorIndexOfIssueDesc = _cursor.getColumnIndexOrThrow("issue_desc");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAttachment = _cursor.getColumnIndexOrThrow("attachment");
            final int _cursorIndexOfUpdatedDate = _cursor.getColumnIndexOrThrow("updated_date");
            final int _cursorIndexOfCreatedBy = _cursor.getColumnIndexOrThrow("created_by");
            // Sized from the row count so the list does not need to grow while rows are added.
            final List<Ticket> _result = new ArrayList<Ticket>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once,
            // including the first, and the loop exits at once on an empty result.
            while (_cursor.moveToNext()) {
                final Ticket _item;
                _item = new Ticket();
                _item.setTicketId(_cursor.getInt(_cursorIndexOfTicketId));
                _item.setTicketDate(_cursor.getString(_cursorIndexOfTicketDate));
                _item.setIssueName(_cursor.getString(_cursorIndexOfIssueName));
                _item.setIssueDesc(_cursor.getString(_cursorIndexOfIssueDesc));
                _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _item.setAttachment(_cursor.getString(_cursorIndexOfAttachment));
                _item.setUpdatedDate(_cursor.getString(_cursorIndexOfUpdatedDate));
                _item.setCreatedBy(_cursor.getString(_cursorIndexOfCreatedBy));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    // Highest ticket id in the table, or 0 when there is none.
    @Override
    public int getMaxTicketId() {
        // max() without GROUP BY returns exactly one row even when the table is empty, holding
        // NULL in that case, so moveToFirst succeeds and getInt reads that NULL.
        final String _sql = "select max(ticket_id) from ticket";
        final android.arch.persistence.room.RoomSQLiteQuery _statement = android.arch.persistence.room.RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = database.query(_statement);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // Runs on success and on exceptions, so the cursor is closed and the pooled query
            // released either way.
            _cursor.close();
            _statement.release();
        }
    }
}
