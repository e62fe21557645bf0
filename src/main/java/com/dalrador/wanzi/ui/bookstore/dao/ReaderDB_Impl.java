/*
 * Builds the SQLite open helper for a Room database at version 1 that holds one table,
 * BookMarkerBean. Room calls the delegate: createAllTables makes the table, its two indexes and
 * the master table holding the identity hash; onOpen keeps the database and starts the
 * invalidation tracker; validateMigration compares the live schema with the expected one. The
 * invalidation tracker watches only BookMarkerBean, clearAllTables empties that table, and
 * readerDao hands out one shared ReaderDao_Impl that is created on first use.
 */
package com.dalrador.wanzi.ui.bookstore.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dalrador.wanzi.ui.mine.dao.ReaderDao;
import com.dalrador.wanzi.ui.mine.dao.ReaderDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class ReaderDB_Impl extends ReaderDB {
  private volatile ReaderDao _readerDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the version passed here with the stored database version, and the
    // first hash string passed at the end with the value that createAllTables writes into
    // room_master_table. A schema that changes without a matching hash therefore fails when the
    // database opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookMarkerBean` (`uuid` TEXT NOT NULL, `chapterPos` INTEGER NOT NULL, `pagePos` INTEGER NOT NULL, `bookId` TEXT, `title` TEXT, `content` TEXT, `addTime` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE  INDEX `index_BookMarkerBean_uuid` ON `BookMarkerBean` (`uuid`)");
        _db.execSQL("CREATE  INDEX `index_BookMarkerBean_bookId` ON `BookMarkerBean` (`bookId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"f13c799850b9930b12dc4b51dbe1e7df\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `BookMarkerBean`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // The callback list may be null when none were registered, so it is checked before the
        // loop; each callback runs in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened database is stored and change tracking is set up on it before the user
        // callbacks run, so those callbacks already see an active tracker.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected schema: the boolean marks NOT NULL, and the last argument is the primary-key
        // position, so uuid at position 1 is the only key column. Any difference in columns,
        // indexes or foreign keys throws instead of opening a mismatched table.
        final HashMap<String, TableInfo.Column> _columnsBookMarkerBean = new HashMap<String, TableInfo.Column>(7);
        _columnsBookMarkerBean.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1));
        _columnsBookMarkerBean.put("chapterPos", new TableInfo.Column("chapterPos", "INTEGER", true, 0));
        _columnsBookMarkerBean.put("pagePos", new TableInfo.Column("pagePos", "INTEGER", true, 0));
        _columnsBookMarkerBean.put("bookId", new TableInfo.Column("bookId", "TEXT", false, 0));
        _columnsBookMarkerBean.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsBookMarkerBean.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsBookMarkerBean.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookMarkerBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookMarkerBean = new HashSet<TableInfo.Index>(2);
        _indicesBookMarkerBean.add(new TableInfo.Index("index_BookMarkerBean_uuid", false, Arrays.asList("uuid")));
        _indicesBookMarkerBean.add(new TableInfo.Index("index_BookMarkerBean_bookId", false, Arrays.asList("bookId")));
        final TableInfo _infoBookMarkerBean = new TableInfo("BookMarkerBean", _columnsBookMarkerBean, _foreignKeysBookMarkerBean, _indicesBookMarkerBean);
        final TableInfo _existingBookMarkerBean = TableInfo.read(_db, "BookMarkerBean");
        if (! _infoBookMarkerBean.equals(_existingBookMarkerBean)) {
          throw new IllegalStateException("Migration didn't properly handle BookMarkerBean(com.dalrador.wanzi.book.novel.bean.BookMarkerBean).\n"
                  + " Expected:\n" + _infoBookMarkerBean + "\n"
                  + " Found:\n" + _existingBookMarkerBean);
        }
      }
    }, "f13c799850b9930b12dc4b51dbe1e7df", "a8d142947a82c128aeb8fe9e484d7452");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "BookMarkerBean");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and the VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BookMarkerBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main
      // database file and VACUUM then shrinks it. VACUUM cannot run inside a transaction, so it is
      // skipped while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ReaderDao readerDao() {
    // Double-checked locking: the volatile field lets the fast path read without a lock, and the
    // second check inside the lock keeps two threads from each building a DAO.
    if (_readerDao != null) {
      return _readerDao;
    } else {
      synchronized(this) {
        if(_readerDao == null) {
          _readerDao = new ReaderDao_Impl(this);
        }
        return _readerDao;
      }
    }
  }
}
