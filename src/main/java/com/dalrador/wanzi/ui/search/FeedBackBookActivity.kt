package com.dalrador.wanzi.ui.search

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.ixnovan.base.ui.BaseActivity
import com.dalrador.wanzi.Constants
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.FeedbackBookActivityBinding
import com.dalrador.wanzi.ui.search.model.SearchViewModel

/**
 * Asks for a book the search did not find (POST user/v1/feedback) and shows what readers ask for
 * most (GET user/v1/feedback/analysis). A sent request finishes with FAGRESULTCODE, which closes
 * the search as well.
 */
class FeedBackBookActivity : BaseActivity<FeedbackBookActivityBinding>() {
    private lateinit var searchViewModel: SearchViewModel

    override fun getLayoutId() = R.layout.feedback_book_activity

    override fun init(savedInstanceState: Bundle?) {
        dataBinding.titleBar.leftImageButton.setOnClickListener { finish() }
        dataBinding.titleBar.centerTextView.setText(R.string.search_fed_back)
        searchViewModel = SearchViewModel()
        searchViewModel.fedBackBookData.observe(this, Observer { data ->
            if (data == null) return@Observer
            dataBinding.tvFedBackTotal.text = getString(R.string.search_fed_back_total, data.total)
            val books = StringBuilder()
            data.books?.forEach {
                if (books.isNotEmpty()) books.append("\n")
                books.append(getString(R.string.search_fed_back_book_count, it.bookName, it.authorName ?: "", it.count))
            }
            dataBinding.tvFedBackBooks.text = books
        })
        // A String call carries the answer's text as its model (see BaseAppCall); only an empty
        // answer leaves it null.
        searchViewModel.fedBackLiveData.observe(this, Observer { result ->
            if (result != null) {
                showToast(getString(R.string.search_fed_back_done))
                setResult(Constants.App.FAGRESULTCODE)
                finish()
            } else {
                showToast(getString(R.string.search_fed_back_failed))
            }
        })
        dataBinding.tvSubmit.setOnClickListener {
            val bookName = dataBinding.etBookName.text.toString().trim()
            if (TextUtils.isEmpty(bookName)) {
                showToast(getString(R.string.search_fed_back_need_name))
            } else {
                searchViewModel.fedBack(bookName, dataBinding.etAuthorName.text.toString().trim())
            }
        }
        searchViewModel.getFedBackData()
    }
}
