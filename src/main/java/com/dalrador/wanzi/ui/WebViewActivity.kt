/*
 * Hosts a web page inside a navigation host fragment, passing the title and URL from intent extras
 * to the graph's start destination. init reads the extras, inflates the navigation graph and adds
 * both as default-valued graph arguments before assigning the graph, so the first fragment finds
 * them in its arguments.
 */
package com.dalrador.wanzi.ui

import android.os.Bundle
import androidx.navigation.NavArgument
import androidx.navigation.fragment.NavHostFragment
import cn.britenor.library.floating.ListenBookLiveData
import com.ixnovan.base.ui.BaseActivity
import com.dalrador.wanzi.R
import com.dalrador.wanzi.book.novel.ReadActivity
import com.dalrador.wanzi.book.novel.bean.CollBookBean
import com.dalrador.wanzi.databinding.BaseActivityWebviewWithTitleBinding

class WebViewActivity : BaseActivity<BaseActivityWebviewWithTitleBinding>() {

    override fun onSaveInstanceState(outState: Bundle) {
        // Intentionally does not save any state
    }

    override fun getLayoutId(): Int {
        return R.layout.base_activity_webview_with_title
    }

    /**
     * Both stay empty when the intent has no extras or lacks a key.
     */
    var title = ""

    var url = ""


    override fun init(savedInstanceState: Bundle?) {
        intent.extras?.apply {
            // These keys match those written by WebViewFragment.newInstance, which builds the
            // extras for this activity.
            title = getString("perfect_reader_web_view_title", "")
            url = getString("perfect_reader_web_view_url", "")
        }

        val nhfb =
            supportFragmentManager.findFragmentById(R.id.navHostFragmentWebView) as NavHostFragment
        val controller = nhfb.navController

        val inflater = controller.navInflater

        val navGraph =
            inflater.inflate(R.xml.nav_base_web_view)//这里动态设置Navigation的第一个页面
        navGraph.addArgument(
            "perfect_reader_web_view_title",
            NavArgument.Builder().setDefaultValue(title).build()
        )
        navGraph.addArgument(
            "perfect_reader_web_view_url",
            NavArgument.Builder().setDefaultValue(url).build()
        )

        // Assigned only after both arguments are added, since assigning the graph creates the
        // start destination.
        nhfb.navController.graph = navGraph
    }

    override fun onFloatingClick(listenBookLiveData: ListenBookLiveData?) {
        super.onFloatingClick(listenBookLiveData)
        // Converts the listening state into a book bean and opens ReadActivity.
        listenBookLiveData?.let {
            ReadActivity.startActivity(this, null, CollBookBean.genBean(it), true, true)
        }
    }

}
