/*
 * The code request and the bind both read the number from the phone field and hand it to the
 * inherited sendCode and bindPhone. Those two methods check the input, run the countdown and
 * finish the activity on success.
 */
package com.dalrador.wanzi.ui.mine

import android.widget.TextView

import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.FristBindPhoneFragmentBinding

/**
 * Binds a phone to an account that has none yet.
 */
class FristBindPhoneFragment : BasePhoneCodeFragment<FristBindPhoneFragmentBinding>() {

    override fun getLayoutId(): Int = R.layout.frist_bind_phone_fragment

    override fun codeView(): TextView = dataBinding.tvGetCode

    override fun init() {
        dataBinding.titleBar.leftImageButton.setOnClickListener { activity?.onBackPressed() }
        dataBinding.tvGetCode.setOnClickListener { sendCode(dataBinding.edtPhone.text.toString()) }
        dataBinding.tvBind.setOnClickListener {
            bindPhone(dataBinding.edtPhone.text.toString(), dataBinding.edtCode.text.toString())
        }
    }
}
