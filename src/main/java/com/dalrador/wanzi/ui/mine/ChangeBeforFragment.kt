/*
 * The label sends a code to the number passed in, using the inherited countdown. Next posts that
 * number and the typed code through the token client. The fragment moves to the new-number page
 * only when the reply's code is 0; otherwise it shows the server's message.
 */
package com.dalrador.wanzi.ui.mine

import android.os.Bundle
import android.widget.TextView

import androidx.navigation.fragment.NavHostFragment

import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.ChangeBeforFragmentBinding
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.login.livedata.ChangePhoneResult

/**
 * First step of changing the phone: the current number (argument "phone") proves itself with a
 * code (POST user/v1/check); then the new number is bound.
 */
class ChangeBeforFragment : BasePhoneCodeFragment<ChangeBeforFragmentBinding>() {

    override fun getLayoutId(): Int = R.layout.change_befor_fragment

    override fun codeView(): TextView = dataBinding.tvGetCode

    override fun init() {
        // A missing argument gives an empty number, which sendCode then refuses because of its
        // length.
        val phone = arguments?.getString("phone") ?: ""
        dataBinding.tvPhone.text = phone
        dataBinding.titleBar.leftImageButton.setOnClickListener { activity?.onBackPressed() }
        dataBinding.tvGetCode.setOnClickListener { sendCode(phone) }
        dataBinding.tvNext.setOnClickListener {
            RetrofitFactory.getInstanceToken(false).createChangePhone()
                .checkPhone(phone, dataBinding.edtCode.text.toString())
                .enqueue(object : Callback<ChangePhoneResult>() {
                    override fun onResponse(call: AppCall<ChangePhoneResult>, response: AppRespEntity<ChangePhoneResult>?) {
                        // A missing response or body is ignored, and the page stays where it is.
                        val body = response?.body ?: return
                        if (body.code == 0) {
                            // An empty Bundle is passed, so the new-number page starts without
                            // arguments.
                            NavHostFragment.findNavController(this@ChangeBeforFragment)
                                .navigate(R.id.action_changeBefor_to_newBindPhone, Bundle())
                        } else {
                            showToast(body.message)
                        }
                    }
                })
        }
    }
}
