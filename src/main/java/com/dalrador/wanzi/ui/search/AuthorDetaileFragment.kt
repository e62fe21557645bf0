package com.dalrador.wanzi.ui.search

import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.ixnovan.base.ui.BaseFragment
import com.jarvis.util.NavUtils
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.AuthorDetaileFragmentBinding
import com.dalrador.wanzi.ui.search.adapter.AuthorDetailAdapter
import com.dalrador.wanzi.ui.search.livedata.AuthorDetailResult
import com.dalrador.wanzi.ui.search.model.SearchViewModel

/**
 * The author page (author/v1/{name}/profile) opened from the author header of the search results:
 * avatar, name and digest, then the author's works.
 */
class AuthorDetaileFragment : BaseFragment<AuthorDetaileFragmentBinding>() {
    private lateinit var searchViewModel: SearchViewModel

    override fun getLayoutId(): Int {
        return R.layout.author_detaile_fragment
    }

    override fun init() {
        val name = arguments?.getString("name", "") ?: ""
        dataBinding.titleBar.leftImageButton.setOnClickListener {
            NavUtils.pop(findNavController())
        }
        dataBinding.titleBar.centerTextView.text = name
        dataBinding.rvAuthorDetail.layoutManager = LinearLayoutManager(context)
        searchViewModel = SearchViewModel()
        // getAuthorDetaile sets the detail and then the request id of the same answer, so the page
        // is built once both are at hand and its book clicks carry that id.
        searchViewModel.authorRequestId.observe(this, Observer { requestId ->
            val authorDetail = searchViewModel.authorDetalieLiveData.value ?: return@Observer
            dataBinding.tvAuthorName.text = authorDetail.name
            dataBinding.tvDigest.text = authorDetail.digest
            if (!TextUtils.isEmpty(authorDetail.avatar)) {
                Glide.with(this).load(authorDetail.avatar).into(dataBinding.ivAvatar)
            }
            val rows = arrayListOf(AuthorDetailResult(0, authorDetail))
            dataBinding.rvAuthorDetail.adapter = AuthorDetailAdapter(rows, context, requestId)
        })
        searchViewModel.getAuthorDetaile(name)
    }

    /**
     * Back returns to the search results; the press is always reported as handled.
     */
    override fun onBackPressed(): Boolean {
        if (view != null) {
            NavUtils.pop(findNavController())
        }
        return true
    }
}
