/*
 * Connects a DSBridge web page to Android. Each exposed method parses the page's JSON message with
 * Gson into a typed object and posts it to a Handler, which stores it in the matching LiveData for
 * observers. TheRequestData also runs the HTTP call the page describes through Retrofit. It sends
 * the response body's model string back to JavaScript through the CompletionHandler. The Handler
 * lets LiveData values be set on the looper of the thread that built this object, not on the
 * thread that runs the bridge call.
 */
package com.dalrador.wanzi.ui.webview

import android.os.Handler
import android.os.Message
import android.webkit.JavascriptInterface

import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.ixnovan.base.livedata.BaseViewModel
import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.orhanobut.logger.Logger
import com.dalrador.wanzi.BuildConfig
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.http.service.ParameterService

import wendu.dsbridge.CompletionHandler

class JsViewModel : BaseViewModel(){

    /**
     * Prefix joined straight onto the page-supplied path in request, with no separator added; each
     * request sets it for debug and release builds, and any other build type leaves it unchanged.
     */
    var BASE_URL: String? = null
    private lateinit var baseUrl: String

    /**
     * Message codes that route a Handler message to one of the four LiveData fields below, so each
     * code must stay distinct.
     */
    private val HANDLER_MSG_SET_JS_REQUEST_DATA_LIVE_DATA = 1
    private val HANDLER_MSG_SET_JS_IN_PAGE_LIVE_DATA = 2
    private val HANDLER_MSG_SET_JS_IN_BOOK_COVER_DATA_LIVE_DATA = 3
    private val HANDLER_MSG_SET_JS_RECORD_DATA_LIVE_DATA = 4

    var jsRequestDataLiveData: MutableLiveData<JsRequestDataLiveData> = MutableLiveData()
    var jsInPageLiveData: MutableLiveData<JsInPageLiveData> = MutableLiveData()
    var jsInBookCoverLiveData: MutableLiveData<JsInBookCoverLiveData> = MutableLiveData()
    var jsRecordLiveData: MutableLiveData<JsRecordLiveData> = MutableLiveData()


    /**
     * The page sends a JSON object with method, url and optional data. Its url is kept in baseUrl,
     * the object is published, and then the request starts. Malformed JSON throws from Gson before
     * anything is posted.
     */
    @JavascriptInterface
    fun TheRequestData(msg: Any, handler: CompletionHandler<String>){
        Logger.i("TheRequestData:${msg.toString()}")
        val data = Gson().fromJson(msg.toString(), JsRequestDataLiveData::class.java)
        baseUrl = data.url
        // Observers get this value later, when the Handler runs, which may be after the request
        // below has already been sent.
        handlerLiveData.sendMessage(handlerLiveData.obtainMessage(HANDLER_MSG_SET_JS_REQUEST_DATA_LIVE_DATA, data))
        request(data, handler)
    }

    @JavascriptInterface
    fun inBookCover(msg: Any, handler: CompletionHandler<String>){
        Logger.i("inBookCover:${msg.toString()}")
        val data = Gson().fromJson(msg.toString(), JsInBookCoverLiveData::class.java)
        handlerLiveData.sendMessage(handlerLiveData.obtainMessage(HANDLER_MSG_SET_JS_IN_BOOK_COVER_DATA_LIVE_DATA, data))
    }

    @JavascriptInterface
    fun inPage(msg: Any, handler: CompletionHandler<String>){
        Logger.i("inPage:${msg.toString()}")
        val data = Gson().fromJson(msg.toString(), JsInPageLiveData::class.java)
        handlerLiveData.sendMessage(handlerLiveData.obtainMessage(HANDLER_MSG_SET_JS_IN_PAGE_LIVE_DATA, data))
    }

    @JavascriptInterface
    fun recordPoint(msg: Any, handler: CompletionHandler<String>){
        val data = Gson().fromJson(msg.toString(), JsRecordLiveData::class.java)
        handlerLiveData.sendMessage(handlerLiveData.obtainMessage(HANDLER_MSG_SET_JS_RECORD_DATA_LIVE_DATA, data))
        Logger.i("recordPoint:$msg")
    }

    /**
     * Handler(Callback) binds to the looper of the thread that constructs this ViewModel; setting
     * LiveData.value needs the main thread, so the bridge methods post here rather than set values
     * directly. Returning true marks every message as handled, and unknown codes are simply
     * ignored.
     */
    private val handlerLiveData: Handler = Handler(object : Handler.Callback {
        override fun handleMessage(message: Message): Boolean {
            val what = message.what
            if (what == HANDLER_MSG_SET_JS_REQUEST_DATA_LIVE_DATA) {
                jsRequestDataLiveData.value = message.obj as JsRequestDataLiveData
            }else if (what == HANDLER_MSG_SET_JS_IN_PAGE_LIVE_DATA) {
                jsInPageLiveData.value = message.obj as JsInPageLiveData
            }else if (what == HANDLER_MSG_SET_JS_IN_BOOK_COVER_DATA_LIVE_DATA) {
                jsInBookCoverLiveData.value = message.obj as JsInBookCoverLiveData
            }else if (what == HANDLER_MSG_SET_JS_RECORD_DATA_LIVE_DATA) {
                jsRecordLiveData.value = message.obj as JsRecordLiveData
            }
            return true
        }
    })

    /**
     * Builds the service, picks the base URL, then sends a GET or POST to BASE_URL plus the page's
     * url. Only onResponse is overridden, and it passes the body's model string back to
     * JavaScript.
     */
    private fun request(liveData: JsRequestDataLiveData, handler: CompletionHandler<String>) {
        Logger.i("request:")
        val service = RetrofitFactory.getInstance().create(ParameterService::class.java)
        when {
            BuildConfig.BUILD_TYPE == "debug" -> {
                BASE_URL = RetrofitFactory.BASE_URL
            }
            BuildConfig.BUILD_TYPE == "release" -> {
                BASE_URL = RetrofitFactory.BASE_URL
            }
        }
        when {
            // Matching is exact and case-sensitive, so a method such as "GET" matches neither
            // branch and sends no request.
            liveData.method == "get" -> {
                // A null data field is swapped for an empty HashMap before the call is made.
                val params = if (liveData.data == null) {
                    service.getRequest(BASE_URL + liveData.url, HashMap())
                }else {
                    service.getRequest(BASE_URL + liveData.url, liveData.data)
                }
                params.enqueue(object : Callback<String>() {
                    override fun onResponse(call: AppCall<String>?, response: AppRespEntity<String>?) {
                        // A null response or body gives null, and that null is still passed to
                        // complete.
                        val model: String? = response?.body?.model
                        handler.complete(model)
                    }
                })
            }
            liveData.method == "post" -> {
                val paramsPost: AppCall<String> = if (liveData.data == null) {
                    service.postRequest(BASE_URL + liveData.url, HashMap())
                }else {
                    service.postRequest(BASE_URL + liveData.url, liveData.data)
                }
                paramsPost.enqueue(object : Callback<String>() {
                    override fun onResponse(call: AppCall<String>?, response: AppRespEntity<String>?) {
                        val model: String? = response?.body?.model
                        handler.complete(model)
                    }
                })
            }
        }
    }

}
