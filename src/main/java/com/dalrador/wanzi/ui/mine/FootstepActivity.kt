/*
 * Shows the layout footstep_activity_nav_host under a transparent status bar with dark status bar
 * icons. A click on the floating listen-book control opens ReadActivity for the book that the
 * control carries.
 */
package com.dalrador.wanzi.ui.mine

import android.os.Bundle

import cn.britenor.library.floating.ListenBookLiveData

import com.gyf.immersionbar.ImmersionBar
import com.ixnovan.base.ui.BaseActivity
import com.dalrador.wanzi.R
import com.dalrador.wanzi.book.novel.ReadActivity
import com.dalrador.wanzi.book.novel.bean.CollBookBean
import com.dalrador.wanzi.databinding.FootstepActivityNavHostBinding

class FootstepActivity : BaseActivity<FootstepActivityNavHostBinding>()  {

    var oldName = ""
    var avatar = ""
    var phoneNum = ""

    override fun init(savedInstanceState: Bundle?) {

        //沉浸式状态栏
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init()

    }

    override fun onFloatingClick(listenBookLiveData: ListenBookLiveData?) {
        super.onFloatingClick(listenBookLiveData)
        // If the value is null, only the base handling runs. Otherwise CollBookBean.genBean turns
        // it into the book that ReadActivity opens, with both trailing flags passed as true.
        listenBookLiveData?.let { ReadActivity.startActivity(this, null, CollBookBean.genBean(it), true, true)}
    }

    override fun getLayoutId(): Int = R.layout.footstep_activity_nav_host
}
