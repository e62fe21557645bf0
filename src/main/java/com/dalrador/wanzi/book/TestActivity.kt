/*
 * Shows one chapter's text in a page-turning reader view and opens the reader screen from the
 * floating listen-book control. init starts a chapter-content request on a new BookViewModel and
 * observes its LiveData, so the BookPageView is filled once content arrives.
 */
package com.dalrador.wanzi.book

import android.os.Bundle
import androidx.lifecycle.Observer
import cn.britenor.library.floating.ListenBookLiveData
import com.ixnovan.base.ui.BaseActivity
import com.dalrador.wanzi.R
import com.dalrador.wanzi.book.novel.ReadActivity
import com.dalrador.wanzi.book.novel.bean.CollBookBean
import com.dalrador.wanzi.book.pageturn.view.BookPageView
import com.dalrador.wanzi.databinding.ActivityTestBinding
import com.dalrador.wanzi.ui.book.viewmodel.BookViewModel

class TestActivity : BaseActivity<ActivityTestBinding>() {
    override fun init(savedInstanceState: Bundle?) {
        BookViewModel().apply {
            getChapterContents("5d48f1e57ca71012317d0089")
            chapterContentLiveData.observe(this@TestActivity, Observer {
                findViewById<BookPageView>(R.id.reader).setContent(it?.content)
            })
        }

    }

    override fun onFloatingClick(listenBookLiveData: ListenBookLiveData?) {
        super.onFloatingClick(listenBookLiveData)
        // A null argument does nothing beyond the base handling; otherwise the listening state
        // becomes a book bean for ReadActivity.
        listenBookLiveData?.let {
            ReadActivity.startActivity(this,null, CollBookBean.genBean(it),true,true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_test
    }
}
