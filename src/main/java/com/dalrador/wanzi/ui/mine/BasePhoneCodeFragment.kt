/*
 * Subclasses name the get-code label through codeView(), and sendCode and bindPhone do the checks
 * and requests for them. When a code is sent, the fragment disables the label and posts itself as
 * a Runnable on it, and run() posts itself again each second until the count runs out. The count
 * lives in time and is shared by every countdown this fragment runs. onDestroyView removes pending
 * ticks from the label. A successful bind publishes a marker string on the shared login-status
 * LiveData and then finishes the activity.
 */
package com.dalrador.wanzi.ui.mine

import android.widget.TextView

import androidx.databinding.ViewDataBinding

import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.ixnovan.base.ui.BaseFragment
import com.dalrador.wanzi.R
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.login.livedata.ChangePhoneResult
import com.dalrador.wanzi.ui.login.livedata.LoginResult
import com.dalrador.wanzi.ui.mine.viewmodel.UserInfoViewModel

/**
 * Shared part of the phone screens of the user info: an SMS code for a number (POST user/v1/code)
 * with the 60-second countdown on the get-code label, and binding a number with its code.
 */
abstract class BasePhoneCodeFragment<T : ViewDataBinding> : BaseFragment<T>(), Runnable {

    /**
     * Seconds left: run() counts it down to 0 and then puts it back to 60 for the next code.
     */
    private var time = 60

    /**
     * Each call to run() asks for the label again rather than keeping a reference to it.
     */
    abstract fun codeView(): TextView

    fun sendCode(phone: String) {
        // Only the length is checked, so any 11-character string passes; anything else shows a
        // toast and sends nothing.
        if (phone.length != 11) {
            showToast("请输入正确的手机号")
            return
        }
        RetrofitFactory.getInstance().createLogin().getCode(phone)
            .enqueue(object : Callback<LoginResult>() {
                override fun onResponse(call: AppCall<LoginResult>, response: AppRespEntity<LoginResult>?) {
                    // A missing response or body is ignored, and the label stays enabled.
                    val body = response?.body ?: return
                    if (body.code == 0) {
                        codeView().isEnabled = false
                        // The first tick comes one second later, so the label first shows 59s
                        // after that delay.
                        codeView().postDelayed(this@BasePhoneCodeFragment, 1000)
                    } else {
                        showToast(body.message)
                    }
                }
            })
    }

    /** Binds the number to the signed-in user (POST user/v1/phone) and closes the user info. */
    fun bindPhone(phone: String, code: String) {
        // An empty code or a number that is not 11 characters long stops here, before any request.
        if (phone.length != 11 || code.isEmpty()) {
            showToast("请输入手机号和验证码")
            return
        }
        RetrofitFactory.getInstanceToken(false).createChangePhone().bindNewPhone(phone, code)
            .enqueue(object : Callback<ChangePhoneResult>() {
                override fun onResponse(call: AppCall<ChangePhoneResult>, response: AppRespEntity<ChangePhoneResult>?) {
                    val body = response?.body ?: return
                    if (body.code == 0) {
                        showToast("绑定成功")
                        UserInfoViewModel.getInstance().loginStatusLiveData.value = "is_changephonecallback"
                        activity?.finish()
                    } else {
                        showToast(body.message)
                    }
                }
            })
    }

    /**
     * Worked trace: after a send, time is 60. Each tick lowers it and shows it, so the label reads
     * 59s, 58s and so on down to 0s. The tick after 0s finds 0, enables the label, restores its
     * text and sets 60 without posting again. The view check drops any tick that arrives after the
     * fragment's view is gone.
     */
    override fun run() {
        if (view == null) return
        val view = codeView()
        if (time == 0) {
            view.isEnabled = true
            view.setText(R.string.login_get_code)
            time = 60
        } else {
            time--
            view.text = "${time}s"
            view.postDelayed(this, 1000)
        }
    }

    override fun onDestroyView() {
        // This runs before super, so the label is still reachable and any pending tick is
        // cancelled.
        codeView().removeCallbacks(this)
        super.onDestroyView()
    }
}
