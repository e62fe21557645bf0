/*
 * Room access to the BookMarkerBean table: insert a bookmark, delete one, list a book's bookmarks,
 * and look up the single bookmark at a chapter and page position.
 */
package com.dalrador.wanzi.ui.mine.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

import com.dalrador.wanzi.book.novel.bean.BookMarkerBean

@Dao
interface ReaderDao {
    @Insert
    fun insertMarker(marker: BookMarkerBean)

    /**
     * A book's markers, the newest first.
     */
    @Query("select * from BookMarkerBean where bookId = :bookId order by addTime desc")
    fun getBookMarkers(bookId: String): MutableList<BookMarkerBean>

    /**
     * Returns null when no bookmark exists at that chapter and page.
     */
    @Query("select * from BookMarkerBean where bookId = :bookId and chapterPos = :chapterPos and pagePos = :pagePos")
    fun getPageMarker(bookId: String, chapterPos: Int, pagePos: Int): BookMarkerBean?

    @Delete
    fun deleteMarker(marker: BookMarkerBean)
}
