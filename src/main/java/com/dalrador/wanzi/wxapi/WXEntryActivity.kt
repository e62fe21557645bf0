package com.dalrador.wanzi.wxapi

import android.app.Activity
import android.content.Context
import android.os.Bundle

import com.dalrador.wanzi.App
import com.dalrador.wanzi.Configuration
import com.dalrador.wanzi.Constants
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * WeChat hands its answers to the app's requests to this screen. A granted sign-in code is exchanged
 * for the WeChat user through WeChat's sign-in web API (access token, then user info; its address is
 * the setting wx.api.base.url), which is kept as JSON under "responseInfo" with WX_LOGIN set, for
 * PhoneLoginActivity's onResume to sign in with. A refused or cancelled answer, or an intent that is not
 * WeChat's, just finishes.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    private val api = System.getProperty("wx.api.base.url", "https://api.weixin.qq.com/")
    private val client = OkHttpClient()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!(application as App).wxApi.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onReq(req: BaseReq?) {
        finish()
    }

    override fun onResp(resp: BaseResp?) {
        if (resp !is SendAuth.Resp || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            finish()
            return
        }
        get("sns/oauth2/access_token?appid=${Constants.App.WX_APP_ID}&secret=${Constants.App.WX_APP_SECRET}" +
                "&code=${resp.code}&grant_type=authorization_code") { token ->
            get("sns/userinfo?access_token=${token["access_token"].asString}&openid=${token["openid"].asString}") { user ->
                getSharedPreferences("login_token_value", Context.MODE_PRIVATE).edit()
                    .putString("responseInfo", user.toString()).apply()
                Configuration.LoginThreeControl.WX_LOGIN = true
                finish()
            }
        }
    }

    /** One call of the web API: its answer goes to then on the main thread; a failure or an errcode finishes. */
    private fun get(path: String, then: (JsonObject) -> Unit) {
        client.newCall(Request.Builder().url(api + path).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread { finish() }
            }

            override fun onResponse(call: Call, response: Response) {
                val json = JsonParser.parseString(response.body!!.string()).asJsonObject
                runOnUiThread { if (json.has("errcode")) finish() else then(json) }
            }
        })
    }
}
