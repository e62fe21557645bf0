/*
 * Builds each of the app's popups through XPopup with a shaded background and shows it at once.
 * The book-list and share dialogs are popup classes of their own and are returned to the caller,
 * so the caller can reach them later. The feedback and ad-notice dialogs are anonymous centre
 * popups whose views are wired in onCreate, and the feedback dialog also sends its request from
 * there.
 */
package com.dalrador.wanzi.widget.dialog

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.dalrador.wanzi.R
import com.dalrador.wanzi.ui.mine.booklist.BookListCreatePopupView
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.util.MyToastUtil

/**
 * Builds and shows the app's dialogs.
 */
object DialogFactory {

    /**
     * Asks for a new book list's name; the listener gets cancel or finish with the name typed.
     */
    fun showBookListCreateDialog(context: Context, listener: OnBookListCreateListener): BookListCreatePopupView {
        // Each listener call carries this popup, so the listener can close it.
        val popupView = BookListCreatePopupView(context, listener)
        // moveUpToKeyboard lifts the dialog above the soft keyboard while the name is typed.
        XPopup.Builder(context)
            .hasShadowBg(true)
            .moveUpToKeyboard(true)
            .asCustom(popupView)
            .show()
        return popupView
    }

    interface OnBookListCreateListener {
        fun onCancel(popupView: BookListCreatePopupView, view: View)

        fun onFinish(popupView: BookListCreatePopupView, view: View, content: String)
    }

    /**
     * Shares a book (type 1: its detail page). from tells where the share started (0: detail).
     */
    fun showShareDialog(
        context: Context,
        bookId: String?,
        name: String?,
        description: String?,
        activity: Activity,
        type: Int,
        from: Int
    ): ShareDialog {
        // The dialog gets the activity because the QQ share starts from it and the app's WeChat
        // and QQ handles are reached through its application.
        val dialog = ShareDialog(context, activity, bookId, name, description, type)
        XPopup.Builder(context)
            .hasShadowBg(true)
            .asCustom(dialog)
            .show()
        return dialog
    }

    /**
     * Asks for a book the search did not find: its name and, if known, its author go to the
     * feedback (POST user/v1/feedback). The dialog closes once the request is accepted.
     */
    fun showFedBackBookDialog(context: Context) {
        XPopup.Builder(context)
            .hasShadowBg(true)
            .asCustom(object : CenterPopupView(context) {
                override fun getImplLayoutId(): Int = R.layout.search_dialog_fed_back

                override fun onCreate() {
                    super.onCreate()
                    // Both fields must be in the layout; otherwise the !! throws as soon as the
                    // dialog is created.
                    val etBookName = findViewById<EditText>(R.id.etFedBackBookName)!!
                    val etAuthorName = findViewById<EditText>(R.id.etFedBackAuthorName)!!
                    findViewById<TextView>(R.id.tvFedBackCancel)?.setOnClickListener { dismiss() }
                    findViewById<TextView>(R.id.tvFedBackSubmit)?.setOnClickListener {
                        // Only the name is required: a name that is blank after trimming stops
                        // here with a toast, while the author may be sent empty.
                        val bookName = etBookName.text.toString().trim()
                        if (TextUtils.isEmpty(bookName)) {
                            MyToastUtil.shotToast(context.getString(R.string.search_fed_back_need_name))
                            return@setOnClickListener
                        }
                        RetrofitFactory.getInstance().createSearch()
                            .fedBack(bookName, etAuthorName.text.toString().trim())
                            .enqueue(object : Callback<String>() {
                                override fun onResponse(call: AppCall<String>?, response: AppRespEntity<String>?) {
                                    // Success means the answer carries a model; otherwise the
                                    // failure toast shows and the dialog stays open so the user
                                    // can send again.
                                    if (response?.body?.model != null) {
                                        MyToastUtil.shotToast(context.getString(R.string.search_fed_back_done))
                                        dismiss()
                                    } else {
                                        MyToastUtil.shotToast(context.getString(R.string.search_fed_back_failed))
                                    }
                                }
                            })
                    }
                }
            })
            .show()
    }

    /**
     * Tells the reader how the ads between pages can be dropped; night mode darkens the card.
     */
    fun showCancelADDialog(context: Context, isNight: Boolean) {
        XPopup.Builder(context)
            .hasShadowBg(true)
            .asCustom(object : CenterPopupView(context) {
                override fun getImplLayoutId(): Int = R.layout.dialog_cancel_ad

                override fun onCreate() {
                    super.onCreate()
                    // At night only the card's background changes; the text keeps the colours set
                    // in the layout.
                    if (isNight) {
                        findViewById<View>(R.id.clCancelAD)
                            ?.setBackgroundResource(R.drawable.bg_dialog_night)
                    }
                    findViewById<TextView>(R.id.tvCancelADConfirm)?.setOnClickListener { dismiss() }
                }
            })
            .show()
    }
}
