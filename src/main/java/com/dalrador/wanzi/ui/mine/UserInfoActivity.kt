/*
 * Reads name, avatar and phone from the launching intent and adds them as argument defaults to the
 * navigation graph of the NavHostFragment in its layout, so destinations of that graph can read
 * them. The floating listen-book click opens ReadActivity the same way as the other activities in
 * this package.
 */
package com.dalrador.wanzi.ui.mine

import android.os.Bundle

import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment

import cn.britenor.library.floating.ListenBookLiveData

import com.gyf.immersionbar.ImmersionBar
import com.ixnovan.base.ui.BaseActivity
import com.dalrador.wanzi.R
import com.dalrador.wanzi.book.novel.ReadActivity
import com.dalrador.wanzi.book.novel.bean.CollBookBean
import com.dalrador.wanzi.databinding.UserinfoActivityNavHostBinding

class UserInfoActivity : BaseActivity<UserinfoActivityNavHostBinding>() {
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

        // getString gives null for a missing key, which leaves the field empty.
        intent.extras?.let {
            oldName = it.getString("name") ?: ""
            avatar = it.getString("avatar") ?: ""
            phoneNum = it.getString("phone") ?: ""

        }


        // The cast throws if the layout holds no NavHostFragment under navHostFragmentUserInfo.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragmentUserInfo) as NavHostFragment

        val inflater = navHostFragment.navController.navInflater
        // The graph is inflated here and given its arguments before it is set on the controller
        // below, which opens its start destination.
        val graph = inflater.inflate(R.xml.nav_user_info)

        // An extra that was missing reaches the graph as an empty-string default.
        graph.addArgument("name", NavArgument.Builder().setDefaultValue(oldName).build())
        graph.addArgument("avatar", NavArgument.Builder().setDefaultValue(avatar).build())
        graph.addArgument("phone", NavArgument.Builder().setDefaultValue(phoneNum).build())

        navHostFragment.navController.graph = graph

    }

    override fun onFloatingClick(listenBookLiveData: ListenBookLiveData?) {
        super.onFloatingClick(listenBookLiveData)
        listenBookLiveData?.let { ReadActivity.startActivity(this, null, CollBookBean.genBean(it), true, true)}
    }

    override fun getLayoutId(): Int = R.layout.userinfo_activity_nav_host
}
