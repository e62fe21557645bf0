/*
 * Wraps the reader database's DAO for bookmarks keyed by book id, chapter position and page
 * position. insertMarker builds the record itself, so callers pass only location and text, and
 * getMarkerExits reduces the page lookup to a presence check.
 */
package com.dalrador.wanzi.book.novel.viewmodel

import com.ixnovan.base.livedata.BaseViewModel
import com.dalrador.wanzi.book.novel.bean.BookMarkerBean
import com.dalrador.wanzi.ui.bookstore.dao.ReaderDB
import java.util.UUID

class ReadViewModel(private val readerDB: ReaderDB) : BaseViewModel() {

    /**
     * 插入书签
     */
    fun insertMarker(
        bookId: String,
        chapterPos: Int,
        pagePos: Int,
        title: String,
        content: String
    ): BookMarkerBean {
        // Each marker gets a random UUID as its id and the current epoch milliseconds as its
        // timestamp.
        val marker = BookMarkerBean(
            UUID.randomUUID().toString(),
            chapterPos,
            pagePos,
            bookId,
            title,
            content,
            System.currentTimeMillis()
        )
        readerDB.readerDao().insertMarker(
            marker
        )
        // Returning the stored object gives the caller its generated id for a later deleteMarker.
        return marker
    }

    fun getBookMarkers(bookId: String) = readerDB.readerDao().getBookMarkers(bookId)

    fun getMarkerExits(bookId: String, chapterPos: Int, pagePos: Int) =
        readerDB.readerDao().getPageMarker(bookId, chapterPos, pagePos) != null

    fun getMarker(bookId: String, chapterPos: Int, pagePos: Int) =
        readerDB.readerDao().getPageMarker(bookId, chapterPos, pagePos)

    fun deleteMarker(markerBean: BookMarkerBean) = readerDB.readerDao().deleteMarker(markerBean)
}
