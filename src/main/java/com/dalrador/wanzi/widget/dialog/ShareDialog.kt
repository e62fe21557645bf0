/*
 * Bottom sheet whose buttons share one page link, built by getShareUrl from the book id and type,
 * and which closes after a share is started. WeChat sharing goes through the application's WeChat
 * API object and stops with a toast when WeChat is missing. QQ sharing goes through the
 * application's QQ handle and reports back to the listener in the companion. Copying puts the link
 * on the clipboard.
 */
package com.dalrador.wanzi.widget.dialog

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle

import com.hjq.toast.ToastUtils
import com.lxj.xpopup.core.BottomPopupView
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.dalrador.wanzi.App
import com.dalrador.wanzi.Constants
import com.dalrador.wanzi.R

/**
 * Bottom sheet that shares a book's page: WeChat chat, WeChat moments, QQ, or the link copied.
 * type 1 shares a book detail page.
 */
class ShareDialog(
    context: Context,
    private val activity: Activity,
    private val bookId: String?,
    private val title: String?,
    private val description: String?,
    private val type: Int
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_share

    override fun onCreate() {
        super.onCreate()
        findViewById<android.view.View>(R.id.btnShareWx)?.setOnClickListener { shareToWx(false) }
        findViewById<android.view.View>(R.id.btnShareWxCircle)?.setOnClickListener { shareToWx(true) }
        findViewById<android.view.View>(R.id.btnShareQQ)?.setOnClickListener { shareToQQ() }
        findViewById<android.view.View>(R.id.btnShareCopy)?.setOnClickListener { copyLink() }
        findViewById<android.view.View>(R.id.tvShareCancel)?.setOnClickListener { dismiss() }
    }

    /**
     * The page the share points to.
     */
    fun getShareUrl(): String {
        // Example: type 1 and bookId 42 give h5_HOST + h5_INDEX + "bookDetail?bookId=42"; any
        // other type gives h5_HOST + h5_INDEX + "?bookId=42".
        val path = if (type == 1) "bookDetail?bookId=" else "?bookId="
        return Constants.App.h5_HOST + Constants.App.h5_INDEX + path + bookId
    }

    private fun shareToWx(timeline: Boolean) {
        val wxApi = (activity.application as App).wxApi
        // Returns before building the message and leaves the sheet open.
        if (!wxApi.isWXAppInstalled) {
            ToastUtils.show("未安装微信")
            return
        }
        val message = WXMediaMessage(WXWebpageObject(getShareUrl()))
        message.title = title
        message.description = description
        val req = SendMessageToWX.Req()
        // The time suffix gives each request its own transaction name.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = message
        // timeline picks moments over a single chat.
        req.scene = if (timeline) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        // WeChat's answer to this request goes to WXEntryActivity, not here, so the sheet closes
        // without waiting.
        wxApi.sendReq(req)
        dismiss()
    }

    private fun shareToQQ() {
        // Keys and the default type (1) as the QQ SDK's QQShare names them.
        val params = Bundle()
        params.putInt("req_type", 1)
        params.putString("title", title)
        params.putString("summary", description)
        params.putString("targetUrl", getShareUrl())
        (activity.application as App).tencent.shareToQQ(activity, params, OnUIListener)
        // The sheet closes at once; OnUIListener is not tied to the sheet and shows the outcome
        // later.
        dismiss()
    }

    private fun copyLink() {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The book title becomes the clip's label and the link is the clip's text.
        clipboard.setPrimaryClip(ClipData.newPlainText(title, getShareUrl()))
        ToastUtils.show("链接已复制")
        dismiss()
    }

    companion object {
        /**
         * Receives the outcome of a QQ share, also when it comes back through onActivityResult.
         */
        val OnUIListener: IUiListener = object : IUiListener {
            override fun onComplete(response: Any?) {
                ToastUtils.show("分享成功")
            }

            override fun onError(error: UiError?) {
                ToastUtils.show("分享失败")
            }

            override fun onCancel() {
                ToastUtils.show("分享已取消")
            }

            override fun onWarning(code: Int) {
            }
        }
    }
}
