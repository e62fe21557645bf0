/*
 * Serializable record of a book's latest chapter, built from any of three response bean types by
 * the genLastChapter overloads in the companion.
 */
package com.dalrador.wanzi.ui.bookshelf.dao

import com.dalrador.wanzi.ui.book.livedata.BookChaptersLiveData
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfLiveData

import java.io.Serializable

data class LastChapter(val chapter_sort: Int, val chapter_uuid: String,  val chapter_book_uuid: String, val chapter_name: String, var chapter_num: Int, val wordCount: Int, var updateTime: String) : Serializable{


    companion object CREATOR{
        /**
         * All three overloads copy the same fields: book_uuid comes from the caller, chapter_sort
         * is always 0, and serialNumber becomes chapter_num. Example: a bean with id "c9" and
         * serialNumber 12 gives LastChapter(0, "c9", book_uuid, name, 12, wordCount, updateTime
         * text).
         */
        fun genLastChapter(book_uuid:String,lastChapterBean: BookshelfLiveData.LastChapterBean): LastChapter {
            return LastChapter(0,lastChapterBean.id,book_uuid,lastChapterBean.name,lastChapterBean.serialNumber,lastChapterBean.wordCount,lastChapterBean.updateTime.toString())
        }

        fun genLastChapter(book_uuid:String,lastChapterBean: BookDetailLiveData.LastChapterBean): LastChapter {
            return LastChapter(0,lastChapterBean.id,book_uuid,lastChapterBean.name,lastChapterBean.serialNumber,lastChapterBean.wordCount,lastChapterBean.updateTime.toString())
        }
        fun genLastChapter(book_uuid:String,lastChapterBean: BookChaptersLiveData.ChaptersBean): LastChapter {
            return LastChapter(0,lastChapterBean.id,book_uuid,lastChapterBean.name,lastChapterBean.serialNumber,lastChapterBean.wordCount,lastChapterBean.updateTime.toString())
        }

    }

}
