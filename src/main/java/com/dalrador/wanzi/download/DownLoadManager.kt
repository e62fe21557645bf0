package com.dalrador.wanzi.download

import android.content.Context

import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.dalrador.wanzi.book.novel.bean.BookChapterBean
import com.dalrador.wanzi.book.novel.page.BookRepository
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.book.livedata.BookChaptersLiveData

import java.io.IOException
import java.util.UUID

/**
 * Downloads a whole book for reading offline: the chapter list (novel/v1/chapterList), then the
 * text of every chapter in batches (novel/v1/content/batch). Texts and the list are saved through
 * BookRepository where the reader looks for them.
 */
class DownLoadManager(private val context: Context) {

    private var downLoadCallback: DownLoadCallback? = null

    fun setDownLoadCallback(callback: DownLoadCallback?) {
        downLoadCallback = callback
    }

    /**
     * Whether the book is fully downloaded: its chapter list is saved and every chapter's text is.
     */
    fun getCache(bookId: String): Boolean {
        val repository = BookRepository.getInstance(context)
        val chapters = repository.getBookChaptersInRx(bookId).blockingGet()
        return chapters.isNotEmpty() && chapters.all { repository.isChapterCached(bookId, it.title) }
    }

    fun getChapterList(bookId: String) {
        downLoadCallback?.downLoadStart(bookId)
        downLoadCallback?.onDownLoading(bookId)
        RetrofitFactory.getInstance().createBook().getBookChapters(bookId)
            .enqueue(object : Callback<BookChaptersLiveData>() {
                override fun onResponse(call: AppCall<BookChaptersLiveData>?, response: AppRespEntity<BookChaptersLiveData>?) {
                    val chapters = response?.body?.model?.chapters
                    if (chapters.isNullOrEmpty()) {
                        downLoadCallback?.onDownError(bookId)
                        downLoadCallback?.onDownFailed(IOException("no chapters for book $bookId"))
                        return
                    }
                    downloadContents(bookId, chapters, 0)
                }

                override fun onFailure(call: AppCall<BookChaptersLiveData>?, t: Throwable?) {
                    super.onFailure(call, t)
                    downLoadCallback?.onDownFailed(t)
                }
            })
    }

    /**
     * Fetches the texts of chapters[from, from + BATCH) and goes on with the next batch; after the
     * last one saves the chapter list.
     */
    private fun downloadContents(bookId: String, chapters: List<BookChaptersLiveData.ChaptersBean>, from: Int) {
        if (from >= chapters.size) {
            saveChapterList(bookId, chapters)
            downLoadCallback?.onDownFinish(bookId)
            return
        }
        val batch = chapters.subList(from, Math.min(from + BATCH, chapters.size))
        RetrofitFactory.getInstance().createBook().getChapterContent(batch.joinToString(",") { it.id })
            .enqueue(object : Callback<List<BookChaptersContent>>() {
                override fun onResponse(call: AppCall<List<BookChaptersContent>>?, response: AppRespEntity<List<BookChaptersContent>>?) {
                    val contents = response?.body?.model
                    if (contents == null || contents.size < batch.size) {
                        downLoadCallback?.onDownError(bookId)
                        downLoadCallback?.onDownFailed(IOException("chapter texts missing for book $bookId"))
                        return
                    }
                    val repository = BookRepository.getInstance(context)
                    for (content in contents) {
                        repository.saveChapterInfo(bookId, content.name, content.content)
                    }
                    val done = from + batch.size
                    downLoadCallback?.onProgressUpdate(done * 100 / chapters.size)
                    downloadContents(bookId, chapters, done)
                }

                override fun onFailure(call: AppCall<List<BookChaptersContent>>?, t: Throwable?) {
                    super.onFailure(call, t)
                    downLoadCallback?.onDownFailed(t)
                }
            })
    }

    /**
     * Saves the list in the order and form the reader builds it from the server's list.
     */
    private fun saveChapterList(bookId: String, chapters: List<BookChaptersLiveData.ChaptersBean>) {
        val beans = chapters.reversed().map {
            BookChapterBean(UUID.randomUUID().toString(), it.id, it.name, null, true, bookId, 0L, 0L,
                it.wordCount, it.serialNumber)
        }
        BookRepository.getInstance(context).saveBookChaptersWithAsync(beans)
    }

    companion object {
        /** Chapters asked for in one content/batch request. */
        private const val BATCH = 20
    }
}
