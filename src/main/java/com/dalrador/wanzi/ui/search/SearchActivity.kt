/*
 * Hosts the search navigation graph. When the intent carries a non-empty "host_lable" extra, it
 * re-inflates nav_search, adds a "type" argument whose default is that string, and installs the
 * graph so destinations receive it. It also passes a matching result code on to its own caller and
 * opens ReadActivity from the floating player.
 */
package com.dalrador.wanzi.ui.search

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.navigation.NavArgument
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import cn.britenor.library.floating.ListenBookLiveData
import com.ixnovan.base.ui.BaseActivity
import com.dalrador.wanzi.Constants
import com.dalrador.wanzi.R
import com.dalrador.wanzi.book.novel.ReadActivity
import com.dalrador.wanzi.book.novel.bean.CollBookBean
import com.dalrador.wanzi.databinding.SearchActivityNavHostBinding

class SearchActivity :BaseActivity<SearchActivityNavHostBinding>(){
    override fun getLayoutId() = R.layout.search_activity_nav_host

    override fun init(savedInstanceState: Bundle?) {
        if (intent != null
        ){
            val type_system_lable =intent.getStringExtra("host_lable")
            // TextUtils.isEmpty treats both a missing (null) extra and an empty one as absent, so
            // the default graph is kept in either case.
            if (!TextUtils.isEmpty(type_system_lable)) {
               // The cast expects the container to hold a NavHostFragment; any other fragment
               // there throws ClassCastException.
               val host : NavHostFragment = supportFragmentManager.findFragmentById(R.id.navHostFragmentSearch) as NavHostFragment
                val graph: NavGraph =  host.navController.getNavInflater().inflate(R.xml.nav_search);
                graph.addArgument(
                    "type", NavArgument.Builder()
                        .setDefaultValue(type_system_lable).build()
                );
                // The argument is added before the graph is assigned, so the start destination is
                // created with the default already present.
                host.navController.graph = graph
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When a child activity returns FAGRESULTCODE, this activity reports RESULTCODE to its own
        // caller and closes, so the result travels one more level up.
        if (resultCode == Constants.App.FAGRESULTCODE ){
            setResult(Constants.App.RESULTCODE)
            finish()
        }
    }

    override fun onFloatingClick(listenBookLiveData: ListenBookLiveData?) {
        super.onFloatingClick(listenBookLiveData)
        // Acts only for a non-null value and builds the CollBookBean from it.
        listenBookLiveData?.let {
            ReadActivity.startActivity(
                this,
                null,
                CollBookBean.genBean(listenBookLiveData),
                true,
                true
            )
        }
    }
}
