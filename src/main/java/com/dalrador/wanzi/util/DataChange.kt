/*
 * Converts bookshelf entries into Book records and splits a book list into fixed-size groups that
 * share one category name. changeBeanToBook maps sources one-to-one, keeping their order. The
 * JvmName makes it callable from Java as DataChange.changeBeanToBook. splitList is a member of
 * DataChangeKt, so it needs an instance.
 */
@file:JvmName("DataChange")
package com.dalrador.wanzi.util

import com.dalrador.wanzi.ui.bookcity.entity.BookCityBean
import com.dalrador.wanzi.ui.bookcity.entity.GroupingBean
import com.dalrador.wanzi.ui.bookshelf.dao.LastChapter
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfLiveData
import com.dalrador.wanzi.ui.mine.dao.Book

/**
 * 数据转换
 */
fun changeBeanToBook(sources: MutableList<BookshelfLiveData>): List<Book> {
    val destinations: MutableList<Book> = mutableListOf()
    for (i in sources.indices) {
        val source = sources[i]
        // The LastChapter is built from the same bookId as its Book.
        destinations.add(
            Book.genBookshelfEntity(
                source.bookId,
                source.bookSourceId,
                source.name,
                source.imgUrl,
                source.description,
                source.author,
                source.genre,
                source.updateStatus,
                LastChapter.genLastChapter(
                    source.bookId,
                    source.lastChapter
                ),
                source.version,
                0
            )
        )
    }
    return destinations
}


/**
 * 数据列表分组
 *
 * @param list 需要分组的数据
 * @param len  每组的数量
 */
class DataChangeKt {
fun splitList(bookCityBean: BookCityBean, list: List<BookCityBean.BooksBean>?, len: Int): List<GroupingBean>? {
    // Returns null rather than an empty list for a null or empty list or a group size below 1; a
    // len of 0 would also divide by zero below.
    if (list == null || list.size == 0 || len < 1) {
        return null
    }
    val result: MutableList<GroupingBean> = mutableListOf()
    val size = list.size
    // Ceiling division: size 7 with len 3 gives (7 + 2) / 3 = 3 groups.
    val count = (size + len - 1) / len
    for (i in 0 until count) {
        // The last group takes what remains, so i = 2 for size 7 and len 3 gives subList(6, 7).
        // Each group is a view onto list, not a copy.
        val subList = list.subList(i * len, if ((i + 1) * len > size) size else len * (i + 1))
        val groupingBean = GroupingBean()
        groupingBean.list= subList
        // Every group gets the same name, taken from bookCityBean.
        groupingBean.name = bookCityBean.name
        result.add(groupingBean)
    }
    return result
}
}
