package com.dalrador.wanzi.ui.mine.dao

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.dalrador.wanzi.ui.bookshelf.dao.LastChapter

import java.io.Serializable

/**
 * A book on the shelf (table Book). One row per book: the row's uuid is the book id. The latest
 * chapter is stored in the chapter_* columns; version and isUpdate come from the update check.
 */
@Entity(tableName = "Book")
class Book(
    @PrimaryKey
    @ColumnInfo(name = "item_uuid")
    var uuid: String,
    @ColumnInfo(name = "book_uuid")
    var book_uuid: String,
    @ColumnInfo(name = "book_source")
    var book_source: String?,
    var name: String?,
    var img: String?,
    var description: String?,
    var author: String?,
    var genre: String?,
    @ColumnInfo(name = "update_status")
    var update_status: String?,
    @Embedded
    var chapter: LastChapter,
    /** When the book was put on the shelf, in milliseconds. */
    var addTime: Long,
    var version: Int,
    /** 1 once the update check reported new chapters, 0 after the book was opened. */
    var isUpdate: Int
) : Serializable {

    /** Chosen for deleting in the shelf's edit mode. */
    @Ignore
    var isDeleteSelected = false

    /** Chosen for adding to a book list. */
    @Ignore
    var isAddSelected = false

    companion object {
        fun genBookshelfEntity(
            bookId: String?, bookSourceId: String?, name: String?, img: String?,
            description: String?, author: String?, genre: String?, updateStatus: String?,
            lastChapter: LastChapter, version: Int, isUpdate: Int
        ): Book {
            return Book(
                bookId ?: "", bookId ?: "", bookSourceId, name, img, description, author, genre,
                updateStatus, lastChapter, System.currentTimeMillis(), version, isUpdate
            )
        }
    }
}
