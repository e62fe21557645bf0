package com.dalrador.wanzi.widget.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView
import com.dalrador.wanzi.R
import com.dalrador.wanzi.ui.mine.booklist.BookListCreatePopupView

/**
 * Builds and shows the app's dialogs.
 */
object DialogFactory {

    /**
     * Asks for a new book list's name; the listener gets cancel or finish with the name typed.
     */
    fun showBookListCreateDialog(context: Context, listener: OnBookListCreateListener): BookListCreatePopupView {
        val popupView = BookListCreatePopupView(context, listener)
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
        val dialog = ShareDialog(context, activity, bookId, name, description, type)
        XPopup.Builder(context)
            .hasShadowBg(true)
            .asCustom(dialog)
            .show()
        return dialog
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
                    if (isNight) {
                        findViewById<android.view.View>(R.id.clCancelAD)
                            ?.setBackgroundResource(R.drawable.bg_dialog_night)
                    }
                    findViewById<TextView>(R.id.tvCancelADConfirm)?.setOnClickListener { dismiss() }
                }
            })
            .show()
    }
}
