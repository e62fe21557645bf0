/*
 * Converts between Book objects and rows of the Book table, and deletes rows by key. Each Book is
 * flattened into 19 columns, with its LastChapter spread over the seven chapter columns, and each
 * read rebuilds the Book the same way. Every write runs in its own transaction on the shared
 * RoomDatabase, and it commits only when the statement finishes without throwing. Single-key
 * deletes reuse one compiled statement each through acquire and release. List deletes compile new
 * SQL for every call, and reads borrow a pooled query that they release once the cursor is closed.
 */
package com.dalrador.wanzi.ui.bookshelf.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalrador.wanzi.ui.mine.dao.Book;

import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookshelfDao_Impl implements BookshelfDao {
  // Every statement, query and transaction in this DAO goes through this database.
  private final RoomDatabase __db;

  // Built once here and reused by insertBook for every insert.
  private final EntityInsertionAdapter<Book> __insertionAdapterOfBook;

  private final EntityDeletionOrUpdateAdapter<Book> __updateAdapterOfBook;

  // A SharedSQLiteStatement keeps one compiled statement and hands it out through acquire. Each
  // caller must release it, which the delete methods do in finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBookshelf;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBookshelfChapter;

  public BookshelfDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means that a second row with an existing item_uuid makes the insert throw, and
        // insertBook's transaction then rolls back.
        return "INSERT OR ABORT INTO `Book` (`item_uuid`,`book_uuid`,`book_source`,`name`,`img`,`description`,`author`,`genre`,`update_status`,`chapter_sort`,`chapter_uuid`,`chapter_book_uuid`,`chapter_name`,`chapter_num`,`wordCount`,`updateTime`,`addTime`,`version`,`isUpdate`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        // Positions follow the column list in createQuery, from 1 for item_uuid to 19 for
        // isUpdate. A null string is bound as SQL NULL, so the caller must supply non-null values
        // for the columns the schema marks NOT NULL, such as item_uuid and book_uuid.
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getBook_uuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBook_uuid());
        }
        if (value.getBook_source() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBook_source());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getImg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImg());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAuthor());
        }
        if (value.getGenre() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGenre());
        }
        if (value.getUpdate_status() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdate_status());
        }
        // The embedded LastChapter fills positions 10 to 16. When there is no chapter, all seven
        // of those positions are bound to NULL.
        final LastChapter _tmpChapter = value.getChapter();
        if(_tmpChapter != null) {
          stmt.bindLong(10, _tmpChapter.getChapter_sort());
          if (_tmpChapter.getChapter_uuid() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpChapter.getChapter_uuid());
          }
          if (_tmpChapter.getChapter_book_uuid() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpChapter.getChapter_book_uuid());
          }
          if (_tmpChapter.getChapter_name() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpChapter.getChapter_name());
          }
          stmt.bindLong(14, _tmpChapter.getChapter_num());
          stmt.bindLong(15, _tmpChapter.getWordCount());
          if (_tmpChapter.getUpdateTime() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpChapter.getUpdateTime());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        // These three are primitives, so they are always bound as integers and never as NULL.
        stmt.bindLong(17, value.getAddTime());
        stmt.bindLong(18, value.getVersion());
        stmt.bindLong(19, value.isUpdate());
      }
    };
    this.__updateAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // There are 20 parameters: 19 SET values in the same order as the insert, then the WHERE
        // key.
        return "UPDATE OR ABORT `Book` SET `item_uuid` = ?,`book_uuid` = ?,`book_source` = ?,`name` = ?,`img` = ?,`description` = ?,`author` = ?,`genre` = ?,`update_status` = ?,`chapter_sort` = ?,`chapter_uuid` = ?,`chapter_book_uuid` = ?,`chapter_name` = ?,`chapter_num` = ?,`wordCount` = ?,`updateTime` = ?,`addTime` = ?,`version` = ?,`isUpdate` = ? WHERE `item_uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        if (value.getUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUuid());
        }
        if (value.getBook_uuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBook_uuid());
        }
        if (value.getBook_source() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBook_source());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getImg() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImg());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAuthor());
        }
        if (value.getGenre() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGenre());
        }
        if (value.getUpdate_status() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUpdate_status());
        }
        final LastChapter _tmpChapter = value.getChapter();
        if(_tmpChapter != null) {
          stmt.bindLong(10, _tmpChapter.getChapter_sort());
          if (_tmpChapter.getChapter_uuid() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpChapter.getChapter_uuid());
          }
          if (_tmpChapter.getChapter_book_uuid() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpChapter.getChapter_book_uuid());
          }
          if (_tmpChapter.getChapter_name() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpChapter.getChapter_name());
          }
          stmt.bindLong(14, _tmpChapter.getChapter_num());
          stmt.bindLong(15, _tmpChapter.getWordCount());
          if (_tmpChapter.getUpdateTime() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpChapter.getUpdateTime());
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
        }
        stmt.bindLong(17, value.getAddTime());
        stmt.bindLong(18, value.getVersion());
        stmt.bindLong(19, value.isUpdate());
        // The WHERE clause gets the same uuid as position 1, so the row is found by its own key
        // and item_uuid is set to the value it already has. For example, a Book with uuid "a"
        // rewrites only the row whose item_uuid is "a". If there is no such row, nothing changes
        // and nothing throws.
        if (value.getUuid() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getUuid());
        }
      }
    };
    this.__preparedStmtOfDeleteBookshelf = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // item_uuid is the primary key, so at most one row matches.
        final String _query = "delete from Book where item_uuid==?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBookshelfChapter = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from chapter where chapter_uuid==?";
        return _query;
      }
    };
  }

  @Override
  public void updateBook(final Book bookshelf) {
    // Room rejects this blocking call when the thread is inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBook.handle(bookshelf);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBook(final Book bookshelf) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBook.insert(bookshelf);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBookshelf(final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookshelf.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBookshelf.release(_stmt);
    }
  }

  @Override
  public void deleteBookshelfChapter(final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBookshelfChapter.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBookshelfChapter.release(_stmt);
    }
  }

  @Override
  public Book queryBook(final String item_uuid) {
    final String _sql = "select * from Book where item_uuid==?";
    // The query comes from a pool and has room for one argument. It is released in finally after
    // the cursor is closed, because it is returned to the pool for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (item_uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, item_uuid);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and has no cancellation signal, so it stays tied to the database
    // until it is closed below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indices are looked up by name once, so the column order that select * returns does not
      // matter. A missing column throws.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "item_uuid");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "book_uuid");
      final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "update_status");
      final int _cursorIndexOfChapterSort = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_sort");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_uuid");
      final int _cursorIndexOfChapterBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_book_uuid");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_name");
      final int _cursorIndexOfChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_num");
      final int _cursorIndexOfWordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      final Book _result;
      if(_cursor.moveToFirst()) {
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpBookUuid;
        _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
        final String _tmpBookSource;
        _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        final String _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getString(_cursorIndexOfUpdateStatus);
        final LastChapter _tmpChapter;
        // A LastChapter is built when at least one of the seven chapter columns is non-NULL, and
        // the chapter is left null only when all seven are NULL. The schema declares chapter_sort
        // NOT NULL, so rows in a validated table take the first branch.
        if (! (_cursor.isNull(_cursorIndexOfChapterSort) && _cursor.isNull(_cursorIndexOfChapterUuid) && _cursor.isNull(_cursorIndexOfChapterBookUuid) && _cursor.isNull(_cursorIndexOfChapterName) && _cursor.isNull(_cursorIndexOfChapterNum) && _cursor.isNull(_cursorIndexOfWordCount) && _cursor.isNull(_cursorIndexOfUpdateTime))) {
          final int _tmpChapterSort;
          _tmpChapterSort = _cursor.getInt(_cursorIndexOfChapterSort);
          final String _tmpChapterUuid;
          _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
          final String _tmpChapterBookUuid;
          _tmpChapterBookUuid = _cursor.getString(_cursorIndexOfChapterBookUuid);
          final String _tmpChapterName;
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
          final int _tmpChapterNum;
          _tmpChapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
          final int _tmpWordCount;
          _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
          final String _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpChapter = new LastChapter(_tmpChapterSort,_tmpChapterUuid,_tmpChapterBookUuid,_tmpChapterName,_tmpChapterNum,_tmpWordCount,_tmpUpdateTime);
        }  else  {
          _tmpChapter = null;
        }
        final long _tmpAddTime;
        // addTime is read as a long and the other numbers as ints, matching the Book constructor's
        // parameters.
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmpIsUpdate;
        _tmpIsUpdate = _cursor.getInt(_cursorIndexOfIsUpdate);
        _result = new Book(_tmpUuid,_tmpBookUuid,_tmpBookSource,_tmpName,_tmpImg,_tmpDescription,_tmpAuthor,_tmpGenre,_tmpUpdateStatus,_tmpChapter,_tmpAddTime,_tmpVersion,_tmpIsUpdate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Book queryBookExits(final String book_uuid, final String name) {
    final String _sql = "select * from Book where book_uuid==? and book_source==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (book_uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, book_uuid);
    }
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "item_uuid");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "book_uuid");
      final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "update_status");
      final int _cursorIndexOfChapterSort = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_sort");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_uuid");
      final int _cursorIndexOfChapterBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_book_uuid");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_name");
      final int _cursorIndexOfChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_num");
      final int _cursorIndexOfWordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      final Book _result;
      if(_cursor.moveToFirst()) {
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpBookUuid;
        _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
        final String _tmpBookSource;
        _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        final String _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getString(_cursorIndexOfUpdateStatus);
        final LastChapter _tmpChapter;
        if (! (_cursor.isNull(_cursorIndexOfChapterSort) && _cursor.isNull(_cursorIndexOfChapterUuid) && _cursor.isNull(_cursorIndexOfChapterBookUuid) && _cursor.isNull(_cursorIndexOfChapterName) && _cursor.isNull(_cursorIndexOfChapterNum) && _cursor.isNull(_cursorIndexOfWordCount) && _cursor.isNull(_cursorIndexOfUpdateTime))) {
          final int _tmpChapterSort;
          _tmpChapterSort = _cursor.getInt(_cursorIndexOfChapterSort);
          final String _tmpChapterUuid;
          _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
          final String _tmpChapterBookUuid;
          _tmpChapterBookUuid = _cursor.getString(_cursorIndexOfChapterBookUuid);
          final String _tmpChapterName;
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
          final int _tmpChapterNum;
          _tmpChapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
          final int _tmpWordCount;
          _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
          final String _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpChapter = new LastChapter(_tmpChapterSort,_tmpChapterUuid,_tmpChapterBookUuid,_tmpChapterName,_tmpChapterNum,_tmpWordCount,_tmpUpdateTime);
        }  else  {
          _tmpChapter = null;
        }
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmpIsUpdate;
        _tmpIsUpdate = _cursor.getInt(_cursorIndexOfIsUpdate);
        _result = new Book(_tmpUuid,_tmpBookUuid,_tmpBookSource,_tmpName,_tmpImg,_tmpDescription,_tmpAuthor,_tmpGenre,_tmpUpdateStatus,_tmpChapter,_tmpAddTime,_tmpVersion,_tmpIsUpdate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Book> queryStatusBook(final String update_status) {
    final String _sql = "select * from Book where update_status==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (update_status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, update_status);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "item_uuid");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "book_uuid");
      final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "update_status");
      final int _cursorIndexOfChapterSort = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_sort");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_uuid");
      final int _cursorIndexOfChapterBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_book_uuid");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_name");
      final int _cursorIndexOfChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_num");
      final int _cursorIndexOfWordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      // The list is sized up front from the row count. When nothing matches it stays empty rather
      // than null.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpBookUuid;
        _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
        final String _tmpBookSource;
        _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        final String _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getString(_cursorIndexOfUpdateStatus);
        final LastChapter _tmpChapter;
        if (! (_cursor.isNull(_cursorIndexOfChapterSort) && _cursor.isNull(_cursorIndexOfChapterUuid) && _cursor.isNull(_cursorIndexOfChapterBookUuid) && _cursor.isNull(_cursorIndexOfChapterName) && _cursor.isNull(_cursorIndexOfChapterNum) && _cursor.isNull(_cursorIndexOfWordCount) && _cursor.isNull(_cursorIndexOfUpdateTime))) {
          final int _tmpChapterSort;
          _tmpChapterSort = _cursor.getInt(_cursorIndexOfChapterSort);
          final String _tmpChapterUuid;
          _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
          final String _tmpChapterBookUuid;
          _tmpChapterBookUuid = _cursor.getString(_cursorIndexOfChapterBookUuid);
          final String _tmpChapterName;
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
          final int _tmpChapterNum;
          _tmpChapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
          final int _tmpWordCount;
          _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
          final String _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpChapter = new LastChapter(_tmpChapterSort,_tmpChapterUuid,_tmpChapterBookUuid,_tmpChapterName,_tmpChapterNum,_tmpWordCount,_tmpUpdateTime);
        }  else  {
          _tmpChapter = null;
        }
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmpIsUpdate;
        _tmpIsUpdate = _cursor.getInt(_cursorIndexOfIsUpdate);
        _item = new Book(_tmpUuid,_tmpBookUuid,_tmpBookSource,_tmpName,_tmpImg,_tmpDescription,_tmpAuthor,_tmpGenre,_tmpUpdateStatus,_tmpChapter,_tmpAddTime,_tmpVersion,_tmpIsUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Book> queryBookshelf() {
    final String _sql = "select * from Book";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "item_uuid");
      final int _cursorIndexOfBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "book_uuid");
      final int _cursorIndexOfBookSource = CursorUtil.getColumnIndexOrThrow(_cursor, "book_source");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfGenre = CursorUtil.getColumnIndexOrThrow(_cursor, "genre");
      final int _cursorIndexOfUpdateStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "update_status");
      final int _cursorIndexOfChapterSort = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_sort");
      final int _cursorIndexOfChapterUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_uuid");
      final int _cursorIndexOfChapterBookUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_book_uuid");
      final int _cursorIndexOfChapterName = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_name");
      final int _cursorIndexOfChapterNum = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_num");
      final int _cursorIndexOfWordCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordCount");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfIsUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "isUpdate");
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Book _item;
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final String _tmpBookUuid;
        _tmpBookUuid = _cursor.getString(_cursorIndexOfBookUuid);
        final String _tmpBookSource;
        _tmpBookSource = _cursor.getString(_cursorIndexOfBookSource);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final String _tmpGenre;
        _tmpGenre = _cursor.getString(_cursorIndexOfGenre);
        final String _tmpUpdateStatus;
        _tmpUpdateStatus = _cursor.getString(_cursorIndexOfUpdateStatus);
        final LastChapter _tmpChapter;
        if (! (_cursor.isNull(_cursorIndexOfChapterSort) && _cursor.isNull(_cursorIndexOfChapterUuid) && _cursor.isNull(_cursorIndexOfChapterBookUuid) && _cursor.isNull(_cursorIndexOfChapterName) && _cursor.isNull(_cursorIndexOfChapterNum) && _cursor.isNull(_cursorIndexOfWordCount) && _cursor.isNull(_cursorIndexOfUpdateTime))) {
          final int _tmpChapterSort;
          _tmpChapterSort = _cursor.getInt(_cursorIndexOfChapterSort);
          final String _tmpChapterUuid;
          _tmpChapterUuid = _cursor.getString(_cursorIndexOfChapterUuid);
          final String _tmpChapterBookUuid;
          _tmpChapterBookUuid = _cursor.getString(_cursorIndexOfChapterBookUuid);
          final String _tmpChapterName;
          _tmpChapterName = _cursor.getString(_cursorIndexOfChapterName);
          final int _tmpChapterNum;
          _tmpChapterNum = _cursor.getInt(_cursorIndexOfChapterNum);
          final int _tmpWordCount;
          _tmpWordCount = _cursor.getInt(_cursorIndexOfWordCount);
          final String _tmpUpdateTime;
          _tmpUpdateTime = _cursor.getString(_cursorIndexOfUpdateTime);
          _tmpChapter = new LastChapter(_tmpChapterSort,_tmpChapterUuid,_tmpChapterBookUuid,_tmpChapterName,_tmpChapterNum,_tmpWordCount,_tmpUpdateTime);
        }  else  {
          _tmpChapter = null;
        }
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        final int _tmpVersion;
        _tmpVersion = _cursor.getInt(_cursorIndexOfVersion);
        final int _tmpIsUpdate;
        _tmpIsUpdate = _cursor.getInt(_cursorIndexOfIsUpdate);
        _item = new Book(_tmpUuid,_tmpBookUuid,_tmpBookSource,_tmpName,_tmpImg,_tmpDescription,_tmpAuthor,_tmpGenre,_tmpUpdateStatus,_tmpChapter,_tmpAddTime,_tmpVersion,_tmpIsUpdate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteBookshelves(final List<String> uuid) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from Book where item_uuid in (");
    final int _inputSize = uuid.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL text depends on the list size, so this statement is compiled on every call instead
    // of being shared like the single-key deletes.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : uuid) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBookshelfChapters(final List<String> uuid) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from chapter where chapter_uuid in (");
    final int _inputSize = uuid.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : uuid) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

}
