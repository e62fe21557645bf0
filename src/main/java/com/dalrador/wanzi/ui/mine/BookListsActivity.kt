/*
 * Hosts the book lists navigation layout with a transparent status bar and dark status icons. Like
 * the detail screen, it opens the reader when the floating listen control is tapped.
 */
package com.dalrador.wanzi.ui.mine

import android.os.Bundle

import cn.britenor.library.floating.ListenBookLiveData

import com.gyf.immersionbar.ImmersionBar
import com.ixnovan.base.ui.BaseActivity
import com.dalrador.wanzi.R
import com.dalrador.wanzi.book.novel.ReadActivity
import com.dalrador.wanzi.book.novel.bean.CollBookBean
import com.dalrador.wanzi.databinding.BookListActivityNavHostBinding

class BookListsActivity : BaseActivity<BookListActivityNavHostBinding>() {

  override fun getLayoutId(): Int {
    return R.layout.book_list_activity_nav_host
  }

  override fun init(savedInstanceState: Bundle?) {
    ImmersionBar.with(this)
      .fitsSystemWindows(false)
      .transparentStatusBar().statusBarDarkFont(true).init()

  }

  override fun onFloatingClick(listenBookLiveData: ListenBookLiveData?) {
    super.onFloatingClick(listenBookLiveData)
    // Nothing opens for a null value, but the parent handler still runs first.
    if (listenBookLiveData == null) return
    ReadActivity.startActivity(this, null, CollBookBean.genBean(
      listenBookLiveData
    ), true, true)
  }

}
