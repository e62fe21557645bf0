package com.dalrador.wanzi.ui.mine

import android.view.View

import com.ixnovan.base.ui.BaseFragment
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.MineFragmentFootstepTitleBinding

class FootstepTitleFragment : BaseFragment<MineFragmentFootstepTitleBinding>() {

    override fun init() {
        //回退
        val titleBar = view!!.findViewById<CommonTitleBar>(R.id.titleBar)
        titleBar.leftImageButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.onBackPressed()
            }

        })

        // The history list is added through this fragment's own manager into flCollectGroup, once:
        // a recreated screen gets its list back from the manager. Allowing state loss keeps the
        // commit from throwing if state is already saved.
        val fm = childFragmentManager
        if (fm.findFragmentById(R.id.flCollectGroup) == null)
            fm.beginTransaction().add(R.id.flCollectGroup, HistoryFragment.newInstance(false,""))
                .commitAllowingStateLoss()
        childFragmentManager.executePendingTransactions()
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_footstep_title

}
