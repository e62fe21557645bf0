/*
 * Runs phone-number-and-code login, plus WeChat and QQ third-party login, for one screen. Taps and
 * text edits go through onClick and afterTextChanged, which call LoinViewModel; the view model's
 * LiveData results are observed in init. Each successful result is handled the same way: the token
 * is saved under "login_token_value", Configuration gets the token and the login flag,
 * RetrofitFactory.getInstanceToken(true) is called, a status string is posted to
 * UserInfoViewModel, RESULT_OK is set and the screen closes. The activity is also the Runnable for
 * the resend countdown and the IUiListener for QQ auth, and it submits WeChat results in onResume
 * once Configuration.LoginThreeControl.WX_LOGIN is set.
 */
package com.dalrador.wanzi.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import cn.britenor.library.floating.ListenBookLiveData
import com.google.gson.GsonBuilder
import com.ixnovan.base.ui.BaseActivity
import com.tencent.connect.UserInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.umeng.analytics.MobclickAgent
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.dalrador.wanzi.App
import com.dalrador.wanzi.Configuration
import com.dalrador.wanzi.Constants
import com.dalrador.wanzi.R
import com.dalrador.wanzi.book.novel.ReadActivity
import com.dalrador.wanzi.book.novel.bean.CollBookBean
import com.dalrador.wanzi.databinding.ActivityNewPhoneLoginBinding
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.WebViewActivity
import com.dalrador.wanzi.ui.WebViewFragment
import com.dalrador.wanzi.ui.login.livedata.QQLogResult
import com.dalrador.wanzi.ui.login.livedata.weiXinLogResult
import com.dalrador.wanzi.ui.login.viewmodel.LoinViewModel
import com.dalrador.wanzi.ui.mine.viewmodel.UserInfoViewModel
import com.dalrador.wanzi.ui.viewmodel.GlobalParameterViewModel
import java.util.regex.Pattern
import org.json.JSONException
import org.json.JSONObject

/**
 * The activity serves as its own click listener, text watcher, countdown task and QQ listener, so
 * one instance holds all the state below.
 */
class PhoneLoginActivity : BaseActivity<ActivityNewPhoneLoginBinding>(),
    View.OnClickListener, TextWatcher,
    Runnable, IUiListener, ITencentForResult {

    private val PACKAGE_QQ = "com.tencent.mobileqq"
    private var modelNum: String = ""
    private var codeNum: String = ""
    /**
     * Seconds left in the resend countdown. run() counts it down and sets it back to 60 when it
     * reaches 0.
     */
    private var time = 60
    /**
     * Set on the first valid code request and left true from then on. It only decides whether a
     * failed codeResult shows a toast.
     */
    var isGetCode = false

    var isWeiXinLogin = false

    override fun getLayoutId(): Int {
        return R.layout.activity_new_phone_login
    }

    private lateinit var logViewModel: LoinViewModel

    private lateinit var sharedPreferences: SharedPreferences

    override fun init(savedInstanceState: Bundle?) {
        // The preferences file and the token key inside it share the name "login_token_value".
        sharedPreferences = getSharedPreferences("login_token_value", Context.MODE_PRIVATE)
        logViewModel = LoinViewModel.getInstance()
        // The class of the singleton is passed to getViewModel, and the returned instance replaces
        // the singleton reference, so the observers below attach to the instance from
        // getViewModel.
        logViewModel = getViewModel(logViewModel::class.java)
        findViewById<CommonTitleBar>(R.id.loginTitle).leftImageButton.setOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvUserAgreement).setOnClickListener(this)
        findViewById<TextView>(R.id.tvPrivacyPolicy).setOnClickListener(this)
        findViewById<TextView>(R.id.edtgetcode).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivlogin).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivweixin).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivqq).setOnClickListener(this)
        findViewById<EditText>(R.id.edtinputphonen).addTextChangedListener(this)
        findViewById<EditText>(R.id.edtinputcode).addTextChangedListener(this)

        // A codeResult of exactly 0 counts as success and does nothing. Null or any other value
        // shows the failure toast, but only after the user has asked for a code.
        logViewModel.codeResult.observe(this, Observer {
            if (it != null && it == 0) {
            } else {
                if (isGetCode) {
                    showToast("验证码获取失败")
                }
            }
        })

        // Phone login result. A null emission is ignored, so a failed login leaves the screen
        // open.
        logViewModel.loginResultmodel.observe(this, Observer {
            if (it != null) {
                sharedPreferences.edit().putString("login_token_value", it.value).apply()
                Configuration.NetWork.TOKEN = it.value
                Configuration.LoginStatus = true
                // Token and login flag are assigned before this call in all three success
                // handlers.
                RetrofitFactory.getInstanceToken(true)
                UserInfoViewModel.getInstance().loginStatusLiveData.value = "is_logincallback"
                //友盟---注册/登录-注册成功埋点
                val map = HashMap<String, Any>()
                map["Um_Key_RegisterType"] = "手机号"//注册方式
                map["Um_Key_UserID"] = Constants.App.UNIQUE_CODE//注册会员ID
                MobclickAgent.onEventObject(App.getContext(), "Um_Event_RegisterSuc", map)
                // The empty Intent carries no data; the caller can only read RESULT_OK.
                setResult(Activity.RESULT_OK, Intent())
                onBackPressed()
            }
        })

        // WeChat success. It also clears WX_LOGIN so that the next onResume does not submit the
        // same stored response again.
        logViewModel.weixinResultmodel.observe(this, Observer {
            if (it != null) {
                //友盟---注册/登录-注册成功埋点
                val map = HashMap<String, Any>()
                map["Um_Key_RegisterType"] = "微信"//注册方式
                map["Um_Key_UserID"] = Constants.App.UNIQUE_CODE//注册会员ID
                MobclickAgent.onEventObject(App.getContext(), "Um_Event_RegisterSuc", map)

                sharedPreferences.edit().putString("login_token_value", it.value).apply()
                Configuration.LoginStatus = true
                Configuration.NetWork.TOKEN = it.value
                Configuration.LoginThreeControl.WX_LOGIN = false
                Log.e("tokenweixin", "init")
                RetrofitFactory.getInstanceToken(true)
                UserInfoViewModel.getInstance().loginStatusLiveData.value = "is_weixincallback"

                setResult(Activity.RESULT_OK, Intent())
                onBackPressed()
            }
        })

        // QQ success follows the WeChat handler, including clearing WX_LOGIN, which onResume
        // checks.
        logViewModel.qqResultmodel.observe(this, Observer {
            if (it != null) {
                //友盟---注册/登录-注册成功埋点
                val map = HashMap<String, Any>()
                map["Um_Key_RegisterType"] = "QQ"//注册方式
                map["Um_Key_UserID"] = Constants.App.UNIQUE_CODE//注册会员ID
                MobclickAgent.onEventObject(App.getContext(), "Um_Event_RegisterSuc", map)

                sharedPreferences.edit().putString("login_token_value", it.value).apply()
                Configuration.LoginStatus = true
                Configuration.NetWork.TOKEN = it.value
                Log.e("tokenqq", "init")
                Configuration.LoginThreeControl.WX_LOGIN = false
                RetrofitFactory.getInstanceToken(true)
                UserInfoViewModel.getInstance().loginStatusLiveData.value = "is_qqcallback"

                setResult(Activity.RESULT_OK, Intent())
                onBackPressed()
            }
        })

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvUserAgreement -> {
                toUserAgreement()
            }

            R.id.tvPrivacyPolicy -> {
                toPrivacyPolicy()
            }

            R.id.edtgetcode -> {
                // The regex check happens here, on tap. The field only controls whether the button
                // is enabled, by length.
                if (isMobileNo(findViewById<EditText>(R.id.edtinputphonen).text.toString())) {
                    isGetCode = true
                    logViewModel.getCode(findViewById<EditText>(R.id.edtinputphonen).text.toString())
                    // One countdown at a time: a tick still pending from an earlier tap is dropped.
                    findViewById<TextView>(R.id.edtgetcode).removeCallbacks(this)
                    // The first countdown tick runs one second after the tap. Each later tick is
                    // posted by run() itself on the same view.
                    findViewById<TextView>(R.id.edtgetcode).postDelayed(this, 1000)
                    findViewById<EditText>(R.id.edtinputphonen).clearFocus()
                    findViewById<EditText>(R.id.edtinputcode).requestFocus()
                } else {
                    showToast("请输入正确的手机号")
                }
            }

            R.id.ivlogin -> {
                hideKeyBoad(findViewById(R.id.ivlogin))
                // Phone and code are sent as typed, with no local check. The button is enabled
                // only while the code field is non-empty.
                logViewModel.login(
                    findViewById<EditText>(R.id.edtinputphonen).text.toString(),
                    findViewById<EditText>(R.id.edtinputcode).text.toString()
                )
            }

            R.id.ivweixin -> {
                if (!(getApplication() as App).wxApi.isWXAppInstalled) {
                    showToast("您的设备未安装微信客户端")
                } else {
                    // The WeChat auth result does not come back to this activity. onResume picks
                    // it up from the stored "responseInfo" once WX_LOGIN is set.
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "app_wechat"
                    (getApplication() as App).wxApi.sendReq(req)
                }
            }

            R.id.ivqq -> {
                if (!hasApp(this, PACKAGE_QQ)) {
                    showToast("未安装QQ应用")
                    return
                }
                val tencent = (getApplication() as App).tencent
                // While a QQ session is still valid, a new login is refused with a toast instead
                // of calling login again.
                if (tencent.isSessionValid) {
                    Toast.makeText(this, "操作频繁稍后再试", Toast.LENGTH_SHORT).show()
                } else {
                    // Passing this as listener routes the QQ auth result to onComplete, onError or
                    // onCancel below.
                    tencent.login(this, "all", this)
                }
            }

        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Both fields share this watcher, so any edit rechecks both. For example, "12345678901" has 11
     * characters and enables the get-code button, but isMobileNo rejects it on tap.
     */
    override fun afterTextChanged(s: Editable?) {
        val phoneText = findViewById<EditText>(R.id.edtinputphonen).text.toString()
        if (phoneText.length == 11) {
            findViewById<TextView>(R.id.edtgetcode).isEnabled = true
            findViewById<TextView>(R.id.edtgetcode).setTextColor(resources.getColor(R.color.black))
        } else {
            findViewById<TextView>(R.id.edtgetcode).isEnabled = false
            findViewById<TextView>(R.id.edtgetcode).setTextColor(resources.getColor(R.color.color_base_text_hint))
        }

        val codeText = findViewById<EditText>(R.id.edtinputcode).text.toString()
        if (codeText.length != 0) {
            findViewById<ImageView>(R.id.ivlogin).setBackgroundDrawable(resources.getDrawable(R.drawable.login_icon_unusable))
            findViewById<ImageView>(R.id.ivlogin).isEnabled = true
        } else {
            findViewById<ImageView>(R.id.ivlogin).setBackgroundDrawable(resources.getDrawable(R.drawable.login_icon_unusable))
            findViewById<ImageView>(R.id.ivlogin).isEnabled = false
        }
    }

    /**
     * Trace: the first tick turns 60 into 59 and shows "59s". Each tick re-disables the button, so
     * an edit to the phone field cannot keep it enabled during the countdown. The tick that turns
     * 1 into 0 shows "0s" and posts once more. That last run sees 0, re-enables the button, sets
     * the resend text and restores 60.
     */
    override fun run() {
        if (time == 0) {
            findViewById<TextView>(R.id.edtgetcode)?.isEnabled = true
            findViewById<TextView>(R.id.edtgetcode).text = "重发验证码"
            time = 60
        } else {
            findViewById<TextView>(R.id.edtgetcode)?.isEnabled = false
            time--
            findViewById<TextView>(R.id.edtgetcode)?.text = "${time}s"
            findViewById<TextView>(R.id.edtgetcode)?.postDelayed(this, 1000)
        }
    }

    /**
     * Reached after QQ auth. openid, access_token and expires_in are set on the shared Tencent
     * instance before UserInfo is built from its qqToken. Then nickname, gender and figureurl_2
     * are added to the openid in QQLogResult and sent to loginThreeQQ.
     */
    override fun onComplete(response: Any?) {
        val tencent = (getApplication() as App).tencent
        val qqParam = QQLogResult()
        (response as JSONObject).also {
            tencent.setOpenId(it.getString("openid").also { openid ->
                qqParam.openid = openid
            })
            tencent.setAccessToken(it.getString("access_token"), it.getString("expires_in"))
            val info = tencent.qqToken
            UserInfo(this, info).getUserInfo(object : IUiListener {
                override fun onComplete(o: Any) {
                    // Only the profile parsing is inside this catch. A missing profile field is
                    // printed and loginThreeQQ is not called.
                    try {
                        qqParam.nickname = (o as JSONObject).getString("nickname")
                        qqParam.sex = o.getString("gender")
                        qqParam.headimgurl = o.getString("figureurl_2")
                        logViewModel.loginThreeQQ(qqParam)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                override fun onError(uiError: UiError) {
                    Log.i("textShow", "onError")
                }

                override fun onCancel() {
                    Log.i("textShow", "onCancel")
                }

                override fun onWarning(p0: Int) {

                }

            })
        }
    }

    /**
     * A QQ auth error is only logged. The user gets no toast, unlike on cancel.
     */
    override fun onError(p0: UiError?) {
        Log.e("tttqq", "登录失败: `");
    }

    override fun onCancel() {
        showToast("登录取消");
    }

    override fun onWarning(p0: Int) {

    }

    /**
     * Callback from ITencentForResult. It forwards the same request code to the Tencent SDK as
     * onActivityResult does, with this activity as the listener.
     */
    override fun result(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.e("tttqq", "登录qq回调: `");
        // QQ登录请求码
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this)
        }
    }

    private fun toPrivacyPolicy() {
        val instance = GlobalParameterViewModel.getInstance()
        // The address is h5_HOST, then h5_INDEX, then the fixed page name, all read from the
        // global parameters current at tap time.
        val url = instance.globalParameterLiveData.value?.properties?.h5_HOST + instance.globalParameterLiveData.value?.properties?.h5_INDEX + "privacyPolicy"
        val title = getString(R.string.mine_setting_privacy_policy)
        val bundle = WebViewFragment.newInstance(title, url)
        startActivity(Intent(this, WebViewActivity::class.java).apply { this.putExtras(bundle) })
    }

    private fun toUserAgreement() {
        val instance = GlobalParameterViewModel.getInstance()
        // Built the same way as the privacy-policy address, with "useAgreement" as the page name.
        val url = instance.globalParameterLiveData.value?.properties?.h5_HOST + instance.globalParameterLiveData.value?.properties?.h5_INDEX + "useAgreement"
        val title = getString(R.string.mine_setting_user_agreement)
        val bundle = WebViewFragment.newInstance(title, url)
        startActivity(Intent(this, WebViewActivity::class.java).apply { this.putExtras(bundle) })
    }

    /**
     * 判断手机本地是否安装了指定应用
     */
    private fun hasApp(context: Context, packName: String): Boolean {
        // Goes through every installed package and compares each name with packName. It returns
        // true if any name matches exactly.
        val packageManager: PackageManager = context.packageManager
        //获取手机系统已安装的应用，返回一个包的集合
        val pinfo: List<PackageInfo> = packageManager.getInstalledPackages(0)
        //判读要跳转的应用的包名是否在这个集合中
        var hasApp: Boolean = false
        for (i in pinfo.indices) {
            val pn = pinfo[i].packageName
            if (pn == packName) {
                hasApp = true
            }
        }
        return hasApp
    }

    fun hideKeyBoad(v: View) {
        // Hides the keyboard for the window of the given view. Here that is the login button's
        // window.
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    override fun onResume() {
        super.onResume()
        // WX_LOGIN is read and cleared here, and also cleared in the WeChat and QQ success
        // observers. The stored "responseInfo" JSON is parsed into weiXinLogResult and submitted
        // through loginThree.
        if (Configuration.LoginThreeControl.WX_LOGIN) {
            val responseInfo = sharedPreferences.getString("responseInfo", null)
            val result: weiXinLogResult = GsonBuilder().create().fromJson(responseInfo, weiXinLogResult::class.java)
            logViewModel.loginThree(result)
            Configuration.LoginThreeControl.WX_LOGIN = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The QQ result is handed to the SDK before super runs, so this activity's listener sees
        // it first.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun isMobileNo(mobileNo: String): Boolean {
        // A 1, a second digit from 3 to 9, then nine digits, eleven digits in all. For example,
        // "13812345678" and "19912345678" match.
        val telRegex = "^1[3-9]\\d{9}$"
        return Pattern.compile(telRegex).matcher(mobileNo).matches()
    }

    override fun onFloatingClick(listenBookLiveData: ListenBookLiveData?) {
        super.onFloatingClick(listenBookLiveData)
        // A null LiveData opens nothing. Otherwise the reader starts with a CollBookBean built
        // from it and the two flags set to true.
        listenBookLiveData?.let {
            ReadActivity.startActivity(
                this,
                null,
                CollBookBean.genBean(it),
                true,
                true
            )
        }

    }

}
