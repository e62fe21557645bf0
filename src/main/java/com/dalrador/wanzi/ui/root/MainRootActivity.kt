/*
 * Hosts the app's navigation-host layout and routes a few activity-level events. At init it sets a
 * white status bar with light mode. Back and home presses are swallowed while a fragment tagged
 * "SplashFragment" is present, and back sends the task to the background when MainRootFragment is
 * among the navigation host's children. Activity results with one request code go to a callback
 * that must be registered through setForResult before the result arrives. A floating-widget click
 * opens ReadActivity.
 */
package com.dalrador.wanzi.ui.root

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import cn.britenor.library.floating.ListenBookLiveData

import com.ixnovan.base.ui.BaseActivity
import com.m.k.systemui.SystemBarConfig
import com.orhanobut.logger.Logger
import com.dalrador.wanzi.R
import com.dalrador.wanzi.book.novel.ReadActivity
import com.dalrador.wanzi.book.novel.bean.CollBookBean
import com.dalrador.wanzi.databinding.RootActivityMainNavHostBinding
import com.dalrador.wanzi.ui.login.ITencentForResult

class MainRootActivity : BaseActivity<RootActivityMainNavHostBinding>() {

    private var mForResult: ITencentForResult? = null

    override fun getLayoutId(): Int {
        return R.layout.root_activity_main_nav_host
    }

    // State is deliberately not saved.
    override fun onSaveInstanceState(savedInstanceState: Bundle) {

    }

    override fun init(savedInstanceStata: Bundle?) {
        val config = SystemBarConfig(this)
        config.setStatusBarLightMode(true)
        config.setStatusBarColor(Color.WHITE).apply()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // The lookup uses the activity's own fragment manager, not the navigation host's child
            // manager.
            if (supportFragmentManager.findFragmentByTag("SplashFragment") != null) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        if (getFragment(this, MainRootFragment::class.java) != null) {
            // Passing true moves the task back even if this is not its root activity. The activity
            // is kept rather than finished.
            moveTaskToBack(true)
        } else {
            super.onBackPressed()
        }
    }

    // Finds a fragment of the given class among the children of the first (NavHost) fragment.
    fun <F : Fragment> getFragment(activity: AppCompatActivity, fragmentClass: Class<F>): F? {
        val supportFragmentManager = activity.supportFragmentManager
        val fragments = supportFragmentManager.fragments
        // The activity's first fragment must be a NavHostFragment. On an empty list first()
        // throws, and any other type fails the cast.
        val childFragmentManager = (fragments.first() as NavHostFragment).childFragmentManager
        for (fragment in childFragmentManager.fragments) {
            // isAssignableFrom also matches subclasses, and the first match in list order wins.
            if (fragmentClass.isAssignableFrom(fragment::class.java)) {
                return fragment as F
            }
        }
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i("onDestroy")
    }

    fun setForResult(forResult: ITencentForResult?) {
        mForResult = forResult
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes skip the callback but still reach super.
        if (requestCode == 11101) {
            if (mForResult != null) {
                mForResult!!.result(requestCode, resultCode, data)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onFloatingClick(listenBookLiveData: ListenBookLiveData?) {
        super.onFloatingClick(listenBookLiveData)
        listenBookLiveData?.let {
            // A null value is ignored. Otherwise a CollBookBean is built from the listen data.
            ReadActivity.startActivity(this, null, CollBookBean.genBean(it), true, true)
        }
    }
}
