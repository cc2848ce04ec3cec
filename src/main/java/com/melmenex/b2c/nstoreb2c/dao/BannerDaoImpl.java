/*
 * Stores BannerDetail objects in the banner table of a Room database and reads them back. The
 * constructor prepares its statements once against the given database. insertAll and deleteAll
 * each run inside a transaction on that database, and getBanners maps every row of a full-table
 * query onto a fresh BannerDetail. Column names in the SQL, including banenrName and extrenalURL,
 * must match the table exactly, because both the writes and the getColumnIndexOrThrow lookups use
 * them by name. Besides the database and its statements the object holds no state, so the methods
 * need no particular call order.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.melmenex.b2c.nstoreb2c.model.BannerDetail;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BannerDaoImpl implements BannerDao {
  /**
   * The database that every statement and query here runs against; the transactions begun in
   * insertAll and deleteAll belong to it.
   */
  private final RoomDatabase __db;
  
  /**
   * Used by insertAll; its INSERT OR ABORT makes a row whose id already exists fail rather than
   * overwrite the stored banner.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBannerDetail;
  
  private final EntityInsertionAdapter __replacementAdapterOfBannerDetail;
  
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBannerDetail;
  
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBannerDetail;
  
  /**
   * One reusable statement for clearing the table, borrowed with acquire and handed back with
   * release on each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  
  public BannerDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBannerDetail = new EntityInsertionAdapter<BannerDetail>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a bannerId of 0 to the id column as NULL, while any other id, such as
        // 7, is stored as given.
        return "INSERT OR ABORT INTO `banner`(`id`,`banenrName`,`activityName`,`extrenalURL`,`bannerURL`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerDetail value) {
        // Placeholders follow the column list: 1 id, 2 banenrName, 3 activityName, 4 extrenalURL,
        // 5 bannerURL.
        stmt.bindLong(1, value.getBannerId());
        // Each text field is bound as SQL NULL when its getter returns null, so bindString is
        // never handed a null value.
        if (value.getBannerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBannerName());
        }
        if (value.getActivityName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActivityName());
        }
        if (value.getExternalUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExternalUrl());
        }
        if (value.getBannerUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBannerUrl());
        }
      }
    };
    this.__replacementAdapterOfBannerDetail = new EntityInsertionAdapter<BannerDetail>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `banner`(`id`,`banenrName`,`activityName`,`extrenalURL`,`bannerURL`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerDetail value) {
        stmt.bindLong(1, value.getBannerId());
        if (value.getBannerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBannerName());
        }
        if (value.getActivityName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActivityName());
        }
        if (value.getExternalUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExternalUrl());
        }
        if (value.getBannerUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBannerUrl());
        }
      }
    };
    this.__deletionAdapterOfBannerDetail = new EntityDeletionOrUpdateAdapter<BannerDetail>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `banner` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerDetail value) {
        stmt.bindLong(1, value.getBannerId());
      }
    };
    this.__updateAdapterOfBannerDetail = new EntityDeletionOrUpdateAdapter<BannerDetail>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `banner` SET `id` = ?,`banenrName` = ?,`activityName` = ?,`extrenalURL` = ?,`bannerURL` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BannerDetail value) {
        stmt.bindLong(1, value.getBannerId());
        if (value.getBannerName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBannerName());
        }
        if (value.getActivityName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getActivityName());
        }
        if (value.getExternalUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExternalUrl());
        }
        if (value.getBannerUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBannerUrl());
        }
        stmt.bindLong(6, value.getBannerId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every banner row is removed.
        final String _query = "Delete from banner";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<BannerDetail> bannerDetails) {
    // One transaction around the whole list makes the batch all-or-nothing: if the second of three
    // banners aborts on a duplicate id, the exception skips setTransactionSuccessful and the first
    // insert is rolled back too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBannerDetail.insert(bannerDetails);
      // Reached only after every row was inserted; without it endTransaction would roll the batch
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on exception, so the transaction is always closed and nothing is left
      // open on the database.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Acquired before the transaction begins and released only after it ends, so the shared
    // statement is never handed back while it is still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is ignored; on an empty table this simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<BannerDetail> getBanners() {
    final String _sql = "SELECT * FROM banner";
    // The 0 is the number of bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; a missing column such as
      // banenrName throws before any row is read.
      final int _cursorIndexOfBannerId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBannerName = _cursor.getColumnIndexOrThrow("banenrName");
      final int _cursorIndexOfActivityName = _cursor.getColumnIndexOrThrow("activityName");
      final int _cursorIndexOfExternalUrl = _cursor.getColumnIndexOrThrow("extrenalURL");
      final int _cursorIndexOfBannerUrl = _cursor.getColumnIndexOrThrow("bannerURL");
      // Sized to the row count; an empty table yields an empty list, never null.
      final List<BannerDetail> _result = new ArrayList<BannerDetail>(_cursor.getCount());
      // Each row becomes a new BannerDetail filled through its setters, one column at a time.
      while(_cursor.moveToNext()) {
        final BannerDetail _item;
        _item = new BannerDetail();
        final int _tmpBannerId;
        _tmpBannerId = _cursor.getInt(_cursorIndexOfBannerId);
        _item.setBannerId(_tmpBannerId);
        final String _tmpBannerName;
        _tmpBannerName = _cursor.getString(_cursorIndexOfBannerName);
        _item.setBannerName(_tmpBannerName);
        final String _tmpActivityName;
        _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
        _item.setActivityName(_tmpActivityName);
        final String _tmpExternalUrl;
        _tmpExternalUrl = _cursor.getString(_cursorIndexOfExternalUrl);
        _item.setExternalUrl(_tmpExternalUrl);
        final String _tmpBannerUrl;
        _tmpBannerUrl = _cursor.getString(_cursorIndexOfBannerUrl);
        _item.setBannerUrl(_tmpBannerUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even when a column lookup throws,
      // so neither is leaked.
      _cursor.close();
      _statement.release();
    }
  }
}
