/*
 * Shows the bookshelf edit layout under a transparent status bar and opens the reader when the
 * floating listen widget is tapped.
 */
package com.dalrador.wanzi.ui.bookshelf

import android.os.Bundle

import cn.britenor.library.floating.ListenBookLiveData

import com.gyf.immersionbar.ImmersionBar
import com.ixnovan.base.ui.BaseActivity
import com.dalrador.wanzi.R
import com.dalrador.wanzi.book.novel.ReadActivity
import com.dalrador.wanzi.book.novel.bean.CollBookBean
import com.dalrador.wanzi.databinding.ActivityBookShelfEditBinding

class BookShelfActivity : BaseActivity<ActivityBookShelfEditBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_book_shelf_edit
    }
    override fun init(savedInstanceState: Bundle?) {
        /*状态栏透明，字体深色*/
        ImmersionBar.with(this).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(true).init()

    }
    /**
     * The base handling always runs first; only a non-null listen-book record is converted with
     * CollBookBean.genBean and handed to ReadActivity, while a null record opens nothing.
     */
    override fun onFloatingClick(listenBookLiveData: ListenBookLiveData?) {
        super.onFloatingClick(listenBookLiveData)
        if (listenBookLiveData!=null){

            ReadActivity.startActivity(
                this, null,
                CollBookBean.genBean(listenBookLiveData), true, true)
        }
    }

}
