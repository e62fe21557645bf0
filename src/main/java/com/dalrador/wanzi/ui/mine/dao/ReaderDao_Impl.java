/*
 * Implements ReaderDao on a RoomDatabase. Both writes use adapters built once in the constructor,
 * and each write runs in its own transaction. Each read fills a pooled RoomSQLiteQuery, runs it
 * through DBUtil and builds a BookMarkerBean from each row by column name. Each read closes its
 * cursor and releases its query in finally, even when mapping throws.
 */
package com.dalrador.wanzi.ui.mine.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dalrador.wanzi.book.novel.bean.BookMarkerBean;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReaderDao_Impl implements ReaderDao {
  // The database that every statement and transaction runs against.
  private final RoomDatabase __db;

  // Binds a marker's seven fields into the INSERT statement each time insert() is called.
  private final EntityInsertionAdapter<BookMarkerBean> __insertionAdapterOfBookMarkerBean;

  // Binds only the uuid; handle() runs the DELETE for the marker it is given.
  private final EntityDeletionOrUpdateAdapter<BookMarkerBean> __deletionAdapterOfBookMarkerBean;

  public ReaderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookMarkerBean = new EntityInsertionAdapter<BookMarkerBean>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT: any constraint violation aborts the statement and throws, and the transaction
        // in insertMarker then rolls back.
        return "INSERT OR ABORT INTO `BookMarkerBean` (`uuid`,`chapterPos`,`pagePos`,`bookId`,`title`,`content`,`addTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMarkerBean value) {
        // bindString does not accept null, so a null String field is bound as SQL NULL instead.
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
        // The int positions are widened to long by bindLong; the long addTime at index 7 goes in
        // directly.
        stmt.bindLong(2, value.chapterPos);
        stmt.bindLong(3, value.pagePos);
        if (value.bookId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.bookId);
        }
        if (value.title == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.title);
        }
        if (value.content == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.content);
        }
        stmt.bindLong(7, value.addTime);
      }
    };
    this.__deletionAdapterOfBookMarkerBean = new EntityDeletionOrUpdateAdapter<BookMarkerBean>(__db) {
      @Override
      public String createQuery() {
        // Only uuid picks the row, so a marker whose other fields differ from the stored row still
        // deletes it. A null uuid binds NULL, and "= NULL" matches no row.
        return "DELETE FROM `BookMarkerBean` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookMarkerBean value) {
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
      }
    };
  }

  @Override
  public void insertMarker(final BookMarkerBean marker) {
    // Room's guard against making this blocking call inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped, and endTransaction in finally rolls
    // the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookMarkerBean.insert(marker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMarker(final BookMarkerBean marker) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is dropped here; no matching row is not
      // an error.
      __deletionAdapterOfBookMarkerBean.handle(marker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BookMarkerBean> getBookMarkers(final String bookId) {
    final String _sql = "select * from BookMarkerBean where bookId = ? order by addTime desc";
    // The second argument is the number of placeholders, here 1. The query comes from a shared
    // pool and is returned to it in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null bookId binds NULL, and "bookId = NULL" matches no row, so the result is an empty
    // list.
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as it is, without first copying it into memory.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfChapterPos = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterPos");
      final int _cursorIndexOfPagePos = CursorUtil.getColumnIndexOrThrow(_cursor, "pagePos");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      // Sized from the row count; no rows gives an empty list, never null.
      final List<BookMarkerBean> _result = new ArrayList<BookMarkerBean>(_cursor.getCount());
      // Rows arrive in addTime descending order, so the first element is the newest bookmark.
      while(_cursor.moveToNext()) {
        final BookMarkerBean _item;
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final int _tmpChapterPos;
        _tmpChapterPos = _cursor.getInt(_cursorIndexOfChapterPos);
        final int _tmpPagePos;
        _tmpPagePos = _cursor.getInt(_cursorIndexOfPagePos);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        // The constructor arguments follow the same field order as the insert columns.
        _item = new BookMarkerBean(_tmpUuid,_tmpChapterPos,_tmpPagePos,_tmpBookId,_tmpTitle,_tmpContent,_tmpAddTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is never left open and the query goes back to
      // the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BookMarkerBean getPageMarker(final String bookId, final int chapterPos, final int pagePos) {
    final String _sql = "select * from BookMarkerBean where bookId = ? and chapterPos = ? and pagePos = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (bookId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bookId);
    }
    // Placeholder indexes follow the order of the ? marks: 1 is bookId, 2 is chapterPos, 3 is
    // pagePos.
    _argIndex = 2;
    _statement.bindLong(_argIndex, chapterPos);
    _argIndex = 3;
    _statement.bindLong(_argIndex, pagePos);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfChapterPos = CursorUtil.getColumnIndexOrThrow(_cursor, "chapterPos");
      final int _cursorIndexOfPagePos = CursorUtil.getColumnIndexOrThrow(_cursor, "pagePos");
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "bookId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "addTime");
      final BookMarkerBean _result;
      // Only the first row is read, so if several bookmarks share the same book, chapter and page,
      // the rest are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final int _tmpChapterPos;
        _tmpChapterPos = _cursor.getInt(_cursorIndexOfChapterPos);
        final int _tmpPagePos;
        _tmpPagePos = _cursor.getInt(_cursorIndexOfPagePos);
        final String _tmpBookId;
        _tmpBookId = _cursor.getString(_cursorIndexOfBookId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final long _tmpAddTime;
        _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
        _result = new BookMarkerBean(_tmpUuid,_tmpChapterPos,_tmpPagePos,_tmpBookId,_tmpTitle,_tmpContent,_tmpAddTime);
      } else {
        _result = null;
      }
      // No row gives null, which matches the nullable return type declared in ReaderDao.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
