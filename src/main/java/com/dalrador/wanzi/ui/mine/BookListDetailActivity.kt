/*
 * Hosts the book list detail navigation graph and hands it the book list id from the launching
 * intent, so destinations inside the graph can read that id as an argument. Tapping the floating
 * listen control opens the reader for the book being listened to.
 */
package com.dalrador.wanzi.ui.mine

import android.os.Bundle
import android.text.TextUtils

import androidx.navigation.fragment.NavHostFragment

import cn.britenor.library.floating.ListenBookLiveData

import com.gyf.immersionbar.ImmersionBar
import com.ixnovan.base.ui.BaseActivity
import com.dalrador.wanzi.R
import com.dalrador.wanzi.book.novel.ReadActivity
import com.dalrador.wanzi.book.novel.bean.CollBookBean
import com.dalrador.wanzi.databinding.BookListDetailNavHostBinding
import androidx.navigation.NavArgument

class BookListDetailActivity : BaseActivity<BookListDetailNavHostBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.book_list_detail_nav_host
    }

    override fun init(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar().statusBarDarkFont(true).init()
        if (intent != null) {
            val bookListId = intent.getStringExtra("perfect_reader_book_list_id")
            // A graph is set only for a non-empty id; with a missing or empty extra, this method
            // never assigns the nav host's graph.
            if (!TextUtils.isEmpty(bookListId)) {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.navHostFragmentBookListDetail) as NavHostFragment
                val navController = navHostFragment.navController
                val navInflater = navController.navInflater
                val graph = navInflater.inflate(R.xml.nav_book_list_detail)
                // The id is added as a graph-level default before the graph is assigned, so the
                // start destination already receives it when it is created.
                graph.addArgument(
                    "perfect_reader_book_list_id",
                    NavArgument.Builder().setDefaultValue(bookListId).build()
                )
                navHostFragment.navController.graph = graph
            }
        }
    }

    override fun onFloatingClick(listenBookLiveData: ListenBookLiveData?) {
        super.onFloatingClick(listenBookLiveData)
        if (listenBookLiveData == null) return
        ReadActivity.startActivity(
            this, null, CollBookBean.genBean(
                listenBookLiveData
            ), true, true
        )
    }
}
