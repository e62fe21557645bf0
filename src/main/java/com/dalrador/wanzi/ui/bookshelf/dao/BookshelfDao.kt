/*
 * Room DAO for the bookshelf: single and batch lookups, inserts, updates and deletes on Book rows,
 * plus deletes on chapter rows matched by chapter_uuid.
 */
package com.dalrador.wanzi.ui.bookshelf.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.dalrador.wanzi.ui.mine.dao.Book

@Dao
interface BookshelfDao {
    @Update
    fun updateBook(bookshelf: Book)

    /**
     * Returns null when no row has that item_uuid.
     */
    @Query("select * from Book where item_uuid==:item_uuid")
    fun queryBook(item_uuid: String): Book?

    @Query("select * from Book where book_uuid==:book_uuid and book_source==:name")
    fun queryBookExits(book_uuid: String,name: String):Book?

    @Query("select * from Book where update_status==:update_status")
    fun queryStatusBook(update_status: String):MutableList<Book>

    /**
     * Uses Room's default conflict strategy, so inserting a row whose primary key already exists
     * throws instead of replacing it.
     */
    @Insert
    fun insertBook(bookshelf: Book)

    @Query("select * from Book")
    fun queryBookshelf(): MutableList<Book>

    @Query("delete from Book where item_uuid==:uuid")
    fun deleteBookshelf(uuid: String)

    /**
     * Room expands the list into one bound parameter per element.
     */
    @Query("delete from Book where item_uuid in (:uuid)")
    fun deleteBookshelves(uuid: MutableList<String>)

    @Query("delete from chapter where chapter_uuid==:uuid")
    fun deleteBookshelfChapter(uuid: String)

    @Query("delete from chapter where chapter_uuid in (:uuid)")
    fun deleteBookshelfChapters(uuid: MutableList<String>)
}
