/*
 * Opens the book detail screen. start packs the book id and request id into the Intent, and init
 * reads them back into BookDetailFragment's arguments and places that fragment in flBookDetail.
 */
package com.dalrador.wanzi.ui.book

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.ixnovan.base.ui.BaseActivity
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.BookActivityBookDetailBinding

/**
 * Hosts BookDetailFragment, handing it the book id and request id it was started with.
 */
class BookDetailActivity : BaseActivity<BookActivityBookDetailBinding>() {

    override fun getLayoutId(): Int = R.layout.book_activity_book_detail

    override fun init(savedInstanceState: Bundle?) {
        // Runs only on first creation. After recreation the fragment manager restores the fragment
        // itself, and replacing again would rebuild it.
        if (savedInstanceState == null) {
            val fragment = BookDetailFragment()
            // Missing extras become empty strings, so the fragment never gets null ids.
            fragment.arguments = BookDetailFragment.getBundle(
                intent.getStringExtra(EXTRA_BOOK_ID) ?: "",
                intent.getStringExtra(EXTRA_REQUEST_ID) ?: ""
            )
            supportFragmentManager.beginTransaction()
                .replace(R.id.flBookDetail, fragment)
                .commit()
        }
    }

    companion object {
        const val EXTRA_BOOK_ID = "perfect_reader_book_id"
        const val EXTRA_REQUEST_ID = "perfect_reader_requestId"

        /**
         * Lets Java callers such as RvFourBookAdapter pass only a context and a book id; requestId
         * then defaults to the empty string.
         */
        @JvmOverloads
        fun start(context: Context, bookId: String?, requestId: String? = "") {
            val intent = Intent(context, BookDetailActivity::class.java)
            intent.putExtra(EXTRA_BOOK_ID, bookId ?: "")
            intent.putExtra(EXTRA_REQUEST_ID, requestId ?: "")
            // A non-Activity context has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
            // needed there.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
