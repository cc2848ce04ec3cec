/*
 * Stores Category objects in the category table of a Room database and reads them back. The
 * constructor prepares its statements once. insert writes a single category inside a transaction
 * and returns its row id, deleteAll empties the table in a transaction, and getCategories maps
 * each row of a full-table query onto a new Category. Because insert uses INSERT OR REPLACE, a
 * conflicting row is overwritten rather than causing a failure.
 */
package com.melmenex.b2c.nstoreb2c.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.melmenex.b2c.nstoreb2c.model.Category;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CategoryDaoImpl implements CategoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCategory;

  private final EntityInsertionAdapter __replacementAdapterOfCategory;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCategory;

  /**
   * Shared clearing statement, borrowed and returned on each deleteAll call so it is prepared only
   * once.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `category`(`category`,`category_path`,`category2`,`category3`,`category4`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        if (value.getCategory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategory());
        }
        if (value.categoryPath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.categoryPath);
        }
        if (value.category2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.category2);
        }
        if (value.category3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.category3);
        }
        if (value.category4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.category4);
        }
      }
    };
    // The adapter that insert uses; INSERT OR REPLACE deletes any row that conflicts on a
    // uniqueness constraint and writes the new one, so inserting the same key twice leaves one row
    // holding the second set of values.
    this.__replacementAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        // Placeholders follow the column list: 1 category, 2 category_path, 3 category2, 4
        // category3, 5 category4.
        return "INSERT OR REPLACE INTO `category`(`category`,`category_path`,`category2`,`category3`,`category4`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        // Only category is read through a getter; the other four values come directly from fields,
        // and each is bound as SQL NULL when it is null.
        if (value.getCategory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategory());
        }
        if (value.categoryPath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.categoryPath);
        }
        if (value.category2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.category2);
        }
        if (value.category3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.category3);
        }
        if (value.category4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.category4);
        }
      }
    };
    this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `category` WHERE `category` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Category value) {
        if (value.getCategory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategory());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears every category row.
        final String _query = "Delete from category";
        return _query;
      }
    };
  }

  @Override
  public Long insert(Category category) {
    // The single insert runs in its own transaction, so the row is committed only if
    // insertAndReturnId returns normally.
    __db.beginTransaction();
    try {
      // insertAndReturnId gives back the row id of the row just written.
      long _result = __replacementAdapterOfCategory.insertAndReturnId(category);
      __db.setTransactionSuccessful();
      // The primitive long is boxed into the Long the interface declares, so a normal return is
      // never null.
      return _result;
    } finally {
      // Closes the transaction on both paths; if insertAndReturnId throws, the insert is rolled
      // back and the exception propagates.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Borrowed shared statement, returned in the finally block only after the transaction has
    // ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Category> getCategories() {
    final String _sql = "SELECT * FROM category";
    // No placeholders, hence 0 bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are resolved by column name, so the column order of SELECT * does not matter, but
      // a missing column such as category_path throws before the loop runs.
      final int _cursorIndexOfCategory = _cursor.getColumnIndexOrThrow("category");
      final int _cursorIndexOfCategoryPath = _cursor.getColumnIndexOrThrow("category_path");
      final int _cursorIndexOfCategory2 = _cursor.getColumnIndexOrThrow("category2");
      final int _cursorIndexOfCategory3 = _cursor.getColumnIndexOrThrow("category3");
      final int _cursorIndexOfCategory4 = _cursor.getColumnIndexOrThrow("category4");
      // Capacity matches the row count; with no rows the loop is skipped and an empty list is
      // returned.
      final List<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Category _item;
        _item = new Category();
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        // category goes through its setter; category_path maps to the categoryPath field, and the
        // other three columns go to fields of the same name.
        _item.setCategory(_tmpCategory);
        final String _tmpCategoryPath;
        _tmpCategoryPath = _cursor.getString(_cursorIndexOfCategoryPath);
        _item.categoryPath = _tmpCategoryPath;
        final String _tmpCategory2;
        _tmpCategory2 = _cursor.getString(_cursorIndexOfCategory2);
        _item.category2 = _tmpCategory2;
        final String _tmpCategory3;
        _tmpCategory3 = _cursor.getString(_cursorIndexOfCategory3);
        _item.category3 = _tmpCategory3;
        final String _tmpCategory4;
        _tmpCategory4 = _cursor.getString(_cursorIndexOfCategory4);
        _item.category4 = _tmpCategory4;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether or not reading throws, closing the cursor and returning the query object to
      // its pool.
      _cursor.close();
      _statement.release();
    }
  }
}
