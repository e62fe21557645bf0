/*
 * Sends every sign-in request through RetrofitFactory's login service and turns the answers into
 * LiveData that screens observe. The SMS code request reports a bare number in codeResult. The
 * four token requests share TokenCallback, each bound to the LiveData of its own way: phone and
 * one-click post to loginResultmodel, while WeChat and QQ each post to their own. getInstance
 * hands out one shared object, but the constructor is public, so other instances can also exist.
 */
package com.dalrador.wanzi.ui.login.viewmodel

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.ixnovan.base.livedata.BaseViewModel
import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.login.livedata.LoginResult
import com.dalrador.wanzi.ui.login.livedata.LoginResultmodel
import com.dalrador.wanzi.ui.login.livedata.QQLogResult
import com.dalrador.wanzi.ui.login.livedata.weiXinLogResult
import com.dalrador.wanzi.util.MyToastUtil

/**
 * Sign-in requests: SMS code, phone + code, the one-click number token, WeChat and QQ. Each
 * successful sign-in posts the server's token model to the LiveData of its way; a refused one
 * shows the server's message and posts nothing.
 */
class LoinViewModel : BaseViewModel() {

    /** 0 once the server has sent a code, else the server's code (-1 when the request failed). */
    val codeResult = MutableLiveData<Int>()
    val loginResultmodel = MutableLiveData<LoginResultmodel>()
    val weixinResultmodel = MutableLiveData<LoginResultmodel>()
    val qqResultmodel = MutableLiveData<LoginResultmodel>()

    fun getCode(phone: String) {
        RetrofitFactory.getInstance().createLogin().getCode(phone)
            .enqueue(object : Callback<LoginResult>() {
                override fun onResponse(call: AppCall<LoginResult>, response: AppRespEntity<LoginResult>?) {
                    // A missing response or body counts as -1, the same value that onFailure sets.
                    codeResult.value = response?.body?.code ?: -1
                }

                override fun onFailure(call: AppCall<LoginResult>?, t: Throwable?) {
                    super.onFailure(call, t)
                    codeResult.value = -1
                }
            })
    }

    fun login(phone: String, code: String) {
        // Only an empty phone is stopped here; the code is sent as it is, even when it is empty.
        if (TextUtils.isEmpty(phone)) {
            MyToastUtil.shotToast("请输入手机号")
            return
        }
        RetrofitFactory.getInstance().createLogin().login(phone, code)
            .enqueue(TokenCallback(loginResultmodel))
    }

    /** One-click sign-in: trades the number-auth token for the app's token. */
    fun loginAli(accessToken: String) {
        RetrofitFactory.getInstance().createLogin().loginAli(accessToken)
            .enqueue(TokenCallback(loginResultmodel))
    }

    fun loginThree(result: weiXinLogResult) {
        // The two empty strings and the fixed platform name fill the same slots in both
        // third-party calls. The calls differ only in platform name, service method and target
        // LiveData.
        RetrofitFactory.getInstance().createLogin().loginThree(
            result.headimgurl, result.sex, "", result.nickname, result.openid, "wechat", ""
        ).enqueue(TokenCallback(weixinResultmodel))
    }

    fun loginThreeQQ(result: QQLogResult) {
        RetrofitFactory.getInstance().createLogin().loginThreeQQ(
            result.headimgurl, result.sex, "", result.nickname, result.openid, "qq", ""
        ).enqueue(TokenCallback(qqResultmodel))
    }

    private class TokenCallback(private val target: MutableLiveData<LoginResultmodel>) :
        Callback<LoginResultmodel>() {
        override fun onResponse(call: AppCall<LoginResultmodel>, response: AppRespEntity<LoginResultmodel>?) {
            // Without a body, nothing is posted and no toast is shown.
            val body = response?.body ?: return
            // Success needs code 0 and a model with a non-empty value, the token that
            // LoginActivity stores. A code-0 answer with an empty value is treated as refused and
            // only shows the message.
            if (body.code == 0 && body.model != null && !TextUtils.isEmpty(body.model.value)) {
                target.value = body.model
            } else {
                MyToastUtil.shotToast(body.message)
            }
        }

        override fun onFailure(call: AppCall<LoginResultmodel>?, t: Throwable?) {
            super.onFailure(call, t)
            MyToastUtil.shotToast("网络异常，请稍后再试")
        }
    }

    companion object {
        @Volatile
        private var instance: LoinViewModel? = null

        fun getInstance(): LoinViewModel {
            if (instance == null) {
                synchronized(LoinViewModel::class) {
                    if (instance == null) {
                        instance = LoinViewModel()
                    }
                }
            }
            return instance!!
        }
    }
}
