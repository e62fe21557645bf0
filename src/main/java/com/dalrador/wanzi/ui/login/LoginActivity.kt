/*
 * Runs the sign-in screen. init wires the buttons, starts observing the view model's token result,
 * and at once starts a one-click request through the number-auth helper. The helper answers
 * through onTokenSuccess or onTokenFailed. A usable token goes to LoinViewModel.loginAli, and the
 * observer stores the result and closes the screen with RESULT_OK. A failed request hides the
 * one-click button and leaves the phone button, which opens PhoneLoginActivity for a result and
 * closes this screen when that screen returns RESULT_OK.
 */
package com.dalrador.wanzi.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.ixnovan.base.ui.BaseActivity
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.dalrador.wanzi.Configuration
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.ActivityNewLoginBinding
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.login.viewmodel.LoinViewModel
import com.dalrador.wanzi.ui.mine.viewmodel.UserInfoViewModel

/**
 * Entry of every sign-in. It first asks the number-auth service for a one-click token of this
 * phone's number; when the service can't give one, the screen offers the other ways
 * (PhoneLoginActivity: phone + code, WeChat, QQ). A finished sign-in closes it with RESULT_OK.
 */
class LoginActivity : BaseActivity<ActivityNewLoginBinding>(), View.OnClickListener,
    TokenResultListener {

    private lateinit var logViewModel: LoinViewModel
    private var authHelper: PhoneNumberAuthHelper? = null

    override fun getLayoutId(): Int = R.layout.activity_new_login

    override fun init(savedInstanceState: Bundle?) {
        logViewModel = getViewModel(LoinViewModel::class.java)
        dataBinding.ivBack.setOnClickListener(this)
        dataBinding.tvOneClickLogin.setOnClickListener(this)
        dataBinding.tvPhoneLogin.setOnClickListener(this)

        // This fires with the result of loginAli, started from onTokenSuccess. The steps run in
        // order: the token is kept in the login_token_value preference and copied to
        // Configuration, then RetrofitFactory.getInstanceToken(true) is called and
        // UserInfoViewModel is told, and only after that does the screen close.
        logViewModel.loginResultmodel.observe(this, Observer {
            if (it != null) {
                getSharedPreferences("login_token_value", Context.MODE_PRIVATE).edit()
                    .putString("login_token_value", it.value).apply()
                Configuration.NetWork.TOKEN = it.value
                Configuration.LoginStatus = true
                RetrofitFactory.getInstanceToken(true)
                UserInfoViewModel.getInstance().loginStatusLiveData.value = "is_logincallback"
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        })
        oneClickLogin()
    }

    private fun oneClickLogin() {
        // Reuses the helper from an earlier attempt, so a second tap does not fetch a new
        // PhoneNumberAuthHelper. The auth page is configured again before each token request.
        val helper = authHelper ?: PhoneNumberAuthHelper.getInstance(applicationContext, this)
        authHelper = helper
        LoginUtil.init(this, helper).configAuthPage()
        helper.getLoginToken(this, 5000)
    }

    override fun onTokenSuccess(ret: String?) {
        val tokenRet = TokenRet.fromJson(ret)
        // The page-shown notice comes first; the token follows once the user confirms.
        if (tokenRet != null && CODE_SUCCESS == tokenRet.code) {
            authHelper?.quitLoginPage()
            logViewModel.loginAli(tokenRet.token)
        }
    }

    /**
     * The auth page is closed first. runOnUiThread puts the view change and the toast on the main
     * thread, whichever thread calls this listener. Once the button is hidden, another one-click
     * try needs the screen to be opened again.
     */
    override fun onTokenFailed(ret: String?) {
        authHelper?.quitLoginPage()
        val tokenRet = TokenRet.fromJson(ret)
        runOnUiThread {
            dataBinding.tvOneClickLogin.visibility = View.GONE
            if (tokenRet != null) {
                showToast(tokenRet.msg)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> onBackPressed()
            R.id.tvOneClickLogin -> oneClickLogin()
            R.id.tvPhoneLogin ->
                startActivityForResult(Intent(this, PhoneLoginActivity::class.java), REQUEST_PHONE_LOGIN)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PHONE_LOGIN && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }

    companion object {
        private const val REQUEST_PHONE_LOGIN = 1001
        /** The number-auth SDK's code for "token obtained". */
        private const val CODE_SUCCESS = "600000"
    }
}
