/*
 * Opens and maintains the SQLite file behind BookshelfDB. Room asks for an open helper, and its
 * delegate creates, drops, opens and checks the schema on the database's behalf. An invalidation
 * tracker watches the Book table, clearAllTables wipes every row and reclaims disk space, and
 * bookshelfDao hands every caller the same BookshelfDao_Impl. When the database opens, the
 * delegate stores it and starts the tracker before any user callback runs, so those callbacks see
 * a ready database.
 */
package com.dalrador.wanzi.ui.bookshelf.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database with the single table Book (version 2). The DAO is created lazily, on its first
 * request.
 */
public final class BookshelfDB_Impl extends BookshelfDB {
  /**
   * Volatile so that a DAO built under the lock in bookshelfDao is seen fully built by threads
   * that read this field without taking the lock.
   */
  private volatile BookshelfDao _bookshelfDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version RoomOpenHelper compares with the version stored in the file to
    // decide on migrations. The first hash string passed after the delegate must stay equal to the
    // one that createAllTables writes into room_master_table, or an existing file fails the
    // identity check on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column list, its order and its NOT NULL flags must match validateMigration and the
        // parameter positions 1 to 19 that BookshelfDao_Impl binds.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Book` (`item_uuid` TEXT NOT NULL, `book_uuid` TEXT NOT NULL, `book_source` TEXT, `name` TEXT, `img` TEXT, `description` TEXT, `author` TEXT, `genre` TEXT, `update_status` TEXT, `chapter_sort` INTEGER NOT NULL, `chapter_uuid` TEXT NOT NULL, `chapter_book_uuid` TEXT NOT NULL, `chapter_name` TEXT NOT NULL, `chapter_num` INTEGER NOT NULL, `wordCount` INTEGER NOT NULL, `updateTime` TEXT NOT NULL, `addTime` INTEGER NOT NULL, `version` INTEGER NOT NULL, `isUpdate` INTEGER NOT NULL, PRIMARY KEY(`item_uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one hash row, even when this runs
        // again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"78dd088ccd4c6ca63de00edac854b0a0\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only Book is dropped, so room_master_table and its hash row survive.
        _db.execSQL("DROP TABLE IF EXISTS `Book`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database must be stored and the tracker set up before the user callbacks, so that a
        // callback's queries work and its writes are tracked.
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
        // Each Column takes a name, a type, a NOT NULL flag and a primary-key position; only
        // item_uuid has position 1, and 0 means the column is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(19);
        _columnsBook.put("item_uuid", new TableInfo.Column("item_uuid", "TEXT", true, 1));
        _columnsBook.put("book_uuid", new TableInfo.Column("book_uuid", "TEXT", true, 0));
        _columnsBook.put("book_source", new TableInfo.Column("book_source", "TEXT", false, 0));
        _columnsBook.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBook.put("img", new TableInfo.Column("img", "TEXT", false, 0));
        _columnsBook.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsBook.put("author", new TableInfo.Column("author", "TEXT", false, 0));
        _columnsBook.put("genre", new TableInfo.Column("genre", "TEXT", false, 0));
        _columnsBook.put("update_status", new TableInfo.Column("update_status", "TEXT", false, 0));
        _columnsBook.put("chapter_sort", new TableInfo.Column("chapter_sort", "INTEGER", true, 0));
        _columnsBook.put("chapter_uuid", new TableInfo.Column("chapter_uuid", "TEXT", true, 0));
        _columnsBook.put("chapter_book_uuid", new TableInfo.Column("chapter_book_uuid", "TEXT", true, 0));
        _columnsBook.put("chapter_name", new TableInfo.Column("chapter_name", "TEXT", true, 0));
        _columnsBook.put("chapter_num", new TableInfo.Column("chapter_num", "INTEGER", true, 0));
        _columnsBook.put("wordCount", new TableInfo.Column("wordCount", "INTEGER", true, 0));
        _columnsBook.put("updateTime", new TableInfo.Column("updateTime", "TEXT", true, 0));
        _columnsBook.put("addTime", new TableInfo.Column("addTime", "INTEGER", true, 0));
        _columnsBook.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsBook.put("isUpdate", new TableInfo.Column("isUpdate", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBook = new TableInfo("Book", _columnsBook, _foreignKeysBook, _indicesBook);
        final TableInfo _existingBook = TableInfo.read(_db, "Book");
        // Any difference in the table's columns, types, nullability, key, foreign keys or indices
        // throws, so a migration to version 2 must leave Book exactly as it is described here.
        if (! _infoBook.equals(_existingBook)) {
          throw new IllegalStateException("Migration didn't properly handle Book(com.dalrador.wanzi.ui.mine.dao.Book).\n"
                  + " Expected:\n" + _infoBook + "\n"
                  + " Found:\n" + _existingBook);
        }
      }
    }, "78dd088ccd4c6ca63de00edac854b0a0", "bda969c5bdd5833ae41f179269e979ca");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Book is the only table named, so observers can be told only about changes to Book.
    return new InvalidationTracker(this, "Book");
  }

  @Override
  public void clearAllTables() {
    // Room's main-thread guard runs first; the work below blocks on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The delete runs in a transaction, so if it throws, endTransaction rolls it back.
      _db.execSQL("DELETE FROM `Book`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These run after the transaction ends. The checkpoint copies the write-ahead log into the
      // main file, and then VACUUM shrinks the file. VACUUM cannot run inside a transaction, so it
      // is skipped when an outer transaction is still open on this connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BookshelfDao bookshelfDao() {
    // This is double-checked locking: the fast path skips the lock once the DAO exists, and the
    // second check inside the lock stops two threads from each building one.
    if (_bookshelfDao != null) {
      return _bookshelfDao;
    } else {
      synchronized(this) {
        if(_bookshelfDao == null) {
          _bookshelfDao = new BookshelfDao_Impl(this);
        }
        return _bookshelfDao;
      }
    }
  }
}
