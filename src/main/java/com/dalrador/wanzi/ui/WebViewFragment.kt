/*
 * Shows a titled web page in a DWebView and turns JavaScript calls from the page into navigation.
 * init reads title and URL from its arguments, registers a JsViewModel as the page's JavaScript
 * object, loads the URL, then observes two LiveData streams from that object: one opens a new
 * WebViewActivity for another page, the other navigates to a book detail screen.
 */
package com.dalrador.wanzi.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.jarvis.util.NavUtils
import com.ixnovan.base.ui.BaseFragment
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.dalrador.wanzi.Constants
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.BaseFragmentWebviewWithTitleBinding
import com.dalrador.wanzi.ui.book.BookDetailFragment
import com.dalrador.wanzi.ui.webview.JsViewModel
import wendu.dsbridge.DWebView

class WebViewFragment : BaseFragment<BaseFragmentWebviewWithTitleBinding>() {

    companion object {
        /**
         * Returns only an argument Bundle, not a fragment; its keys must match those read in init
         * and in WebViewActivity.
         */
        @JvmStatic
        fun newInstance(title: String, url: String): Bundle =
            Bundle().apply {
                putString("perfect_reader_web_view_title", title)
                putString("perfect_reader_web_view_url", url)
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.base_fragment_webview_with_title
    }


    override fun init() {

        val title = arguments?.getString("perfect_reader_web_view_title")

        val url = arguments?.getString("perfect_reader_web_view_url")


        dataBinding.wvTitle.centerTextView.text = title


        //执行后退动作
        requireView().findViewById<CommonTitleBar>(R.id.wvTitle)
            .leftImageButton.apply {
                setOnClickListener {
                    // Back finishes the whole host activity, not just this fragment.
                    activity?.finish()
                }
            }

        val viewModel = JsViewModel()

        // Registered with a null namespace before loadUrl is called.
        dataBinding.wvBase.addJavascriptObject(viewModel, null)

        dataBinding.wvBase.apply {
            loadUrl(url)
        }


        viewModel.jsInPageLiveData.observe(this, Observer {
            it?.let {
                // The page supplies a relative path, which is prefixed with the app's host and
                // index constants to form the new activity's URL.
                val bundle = newInstance(
                    it.title,
                    Constants.App.h5_HOST + Constants.App.h5_INDEX + it.url
                )
                Intent(activity, WebViewActivity::class.java).apply {
                    putExtras(bundle)
                    startActivity(this)
                }
            }
        })

        viewModel.jsInBookCoverLiveData.observe(this, Observer {
            it?.let {
                // Passes the book id with an empty second value to BookDetailFragment's bundle.
                NavUtils.start(
                    R.id.action_webViewFragment_to_bookDetailFragment,
                    BookDetailFragment.getBundle(
                        it.bookId,
                        ""
                    ), requireView().findViewById<DWebView>(R.id.wvBase)
                )

            }
        })
    }
}
