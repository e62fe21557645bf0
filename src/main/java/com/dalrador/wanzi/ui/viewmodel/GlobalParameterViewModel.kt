/*
 * Keeps server-driven settings in one instance, reached through getInstance, so every screen
 * observes the same LiveData. getGlobalParameter publishes the parameters only when the answer's
 * code is 0. checkVersion publishes the update info and compares its versionCode with the build's,
 * choosing between a download dialog and an optional toast. getMagnet stores the sticker codes in
 * shared preferences, then downloads one zip per category on OkHttp's dispatcher threads. All
 * three requests are asynchronous and do not depend on each other's order.
 */
package com.dalrador.wanzi.ui.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.ixnovan.base.livedata.BaseViewModel
import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.dalrador.wanzi.BuildConfig
import com.dalrador.wanzi.comment.bean.MagnetBean
import com.dalrador.wanzi.R
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.http.service.ParameterService
import com.dalrador.wanzi.ui.livedata.AppUpdateLiveData
import com.dalrador.wanzi.ui.livedata.GlobalParameterLiveData

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The server's global parameters (GET dynamic/v1), shared by every screen, the version check
 * (GET check/v1) and the sticker sets (GET magnet/v1).
 */
class GlobalParameterViewModel private constructor() : BaseViewModel() {

    /**
     * Null until the first successful getGlobalParameter answer; observers added later get the
     * last value at once.
     */
    val globalParameterLiveData = MutableLiveData<GlobalParameterLiveData?>()
    /**
     * Set on every version answer that carries a model, whether or not that version is newer than
     * the build.
     */
    val appUpdateLiveData = MutableLiveData<AppUpdateLiveData?>()

    fun getGlobalParameter() {
        RetrofitFactory.getInstance().create(ParameterService::class.java).getParameter()
            .enqueue(object : Callback<GlobalParameterLiveData>() {
                override fun onResponse(call: AppCall<GlobalParameterLiveData>?, response: AppRespEntity<GlobalParameterLiveData>?) {
                    // A missing body or any non-zero code leaves the previous value in place, so
                    // observers only ever see parameter sets from successful answers.
                    if (response?.body?.code == 0) {
                        globalParameterLiveData.value = response.body.model
                    }
                }
            })
    }

    /**
     * A newer version on the server is offered in a dialog whose button opens its download; with
     * showToast, being up to date is told too.
     */
    fun checkVersion(showToast: Boolean, context: Context) {
        RetrofitFactory.getInstance().create(ParameterService::class.java).checkVersion()
            .enqueue(object : Callback<AppUpdateLiveData>() {
                override fun onResponse(call: AppCall<AppUpdateLiveData>?, response: AppRespEntity<AppUpdateLiveData>?) {
                    // Unlike getGlobalParameter, the code field is not checked here: any answer
                    // with a model is published and compared.
                    val update = response?.body?.model ?: return
                    appUpdateLiveData.value = update
                    // Example: a server versionCode of 12 against a build of 11 shows the dialog.
                    // A server value of 11 or lower shows the "latest" toast only when showToast
                    // is true, and otherwise nothing.
                    if (update.versionCode > BuildConfig.VERSION_CODE) {
                        // The dialog is built on the passed context, so that context must be an
                        // Activity that is still showing when the answer arrives.
                        AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.update_title, update.versionName))
                            .setMessage(update.content)
                            .setPositiveButton(R.string.update_now) { _, _ ->
                                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(update.downloadUrl)))
                            }
                            .setNegativeButton(R.string.update_later, null)
                            .show()
                    } else if (showToast) {
                        ToastUtils.show(context.getString(R.string.update_latest))
                    }
                }
            })
    }

    /**
     * The sticker sets (GET magnet/v1): each set's zip is saved in the files directory, where the
     * reader unpacks it, and the stickers' codes are kept under "megent" for the reader's popup.
     */
    fun getMagnet(context: Context) {
        RetrofitFactory.getInstance().createComment().magnet()
            .enqueue(object : Callback<MagnetBean>() {
                override fun onResponse(call: AppCall<MagnetBean>?, response: AppRespEntity<MagnetBean>?) {
                    val magnet = response?.body?.model ?: return
                    // Flattens the stickers of every category into one list of codes, in category
                    // order. For example, categories with stickers [a, b] and [c] give [a, b, c],
                    // which is stored as a JSON array string.
                    val codes = magnet.categories.flatMap { it.stickers }.map { it.code }
                    // apply writes in the background, and the new list replaces whatever was
                    // stored under "megent" before. The codes are saved before any zip download
                    // starts.
                    context.getSharedPreferences("perfect_reader_default_sp_name", Context.MODE_PRIVATE)
                        .edit().putString("megent", Gson().toJson(codes)).apply()
                    // One client serves all downloads of this answer, so they share a single
                    // connection pool and dispatcher.
                    val client = OkHttpClient()
                    // Every category's download is started at once, so the zips can finish in any
                    // order.
                    for (category in magnet.categories) {
                        client.newCall(Request.Builder().url(category.url).build()).enqueue(object : okhttp3.Callback {
                            override fun onFailure(call: Call, e: IOException) {
                            }

                            override fun onResponse(call: Call, response: Response) {
                                // The file is named after the category, so a later download for
                                // the same name overwrites the earlier zip. The whole body is read
                                // into memory before writing, and a response without a body writes
                                // nothing.
                                response.body?.bytes()?.let { File(context.filesDir, category.name + ".zip").writeBytes(it) }
                            }
                        })
                    }
                }
            })
    }

    companion object {
        /**
         * Created on the first getInstance call and then kept for the life of the process, so its
         * LiveData values outlive any screen that observes them.
         */
        private var instance: GlobalParameterViewModel? = null

        @JvmStatic
        fun getInstance(): GlobalParameterViewModel {
            if (instance == null) {
                instance = GlobalParameterViewModel()
            }
            return instance!!
        }
    }
}
