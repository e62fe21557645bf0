/*
 * Connects this layout's phone and code fields to the inherited sendCode and bindPhone. A
 * successful bind finishes the activity, which ends the change that the check page started.
 */
package com.dalrador.wanzi.ui.mine

import android.widget.TextView

import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.NewBindPhoneFragmentBinding

/**
 * Second step of changing the phone: binds the new number.
 */
class NewBindPhoneFragment : BasePhoneCodeFragment<NewBindPhoneFragmentBinding>() {

    override fun getLayoutId(): Int = R.layout.new_bind_phone_fragment

    override fun codeView(): TextView = dataBinding.tvGetCode

    override fun init() {
        dataBinding.titleBar.leftImageButton.setOnClickListener { activity?.onBackPressed() }
        dataBinding.tvGetCode.setOnClickListener { sendCode(dataBinding.edtPhone.text.toString()) }
        dataBinding.tvBind.setOnClickListener {
            bindPhone(dataBinding.edtPhone.text.toString(), dataBinding.edtCode.text.toString())
        }
    }
}
