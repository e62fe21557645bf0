/*
 * init takes each value from argument(), which treats empty and "null" as absent, and falls back
 * to the cached user detail in UserInfoViewModel. Saving the name and uploading an avatar both end
 * in ChangedCallback. On code 0 it shows its own text and publishes "is_edituserinfo" on the
 * shared login-status LiveData. The avatar goes out through startActivityForResult and comes back
 * in onActivityResult. The phone field set in init decides which phone page the row opens.
 */
package com.dalrador.wanzi.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Base64

import androidx.navigation.fragment.NavHostFragment

import com.bumptech.glide.Glide
import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.ixnovan.base.ui.BaseFragment
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.EdituserinfoFragmentBinding
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.login.livedata.ChangeNameResult
import com.dalrador.wanzi.ui.mine.viewmodel.UserInfoViewModel

/**
 * Start of the user info: the name (POST user/v1/name), the avatar picked from the gallery
 * (POST user/v1/avatar) and the phone row, which binds a first phone or changes the bound one.
 * Its arguments name, avatar and phone come from the activity; missing ones are read from the
 * last user detail.
 */
class EditUserInfoFragment : BaseFragment<EdituserinfoFragmentBinding>() {

    /**
     * Empty means no phone is bound, and then the phone row opens the first-bind page instead of
     * the change page.
     */
    private var phone = ""

    override fun getLayoutId(): Int = R.layout.edituserinfo_fragment

    override fun init() {
        val detail = UserInfoViewModel.getInstance().userInfoModel.value
        // Order of precedence: a usable argument, then the cached name, then "". For example, an
        // argument of "null" with a cached name present gives the cached name.
        val name = argument("name") ?: detail?.name ?: ""
        // The avatar can stay null; then nothing is loaded and the view keeps its layout image.
        val avatar = argument("avatar") ?: detail?.avatar
        phone = argument("phone") ?: detail?.phone ?: ""

        dataBinding.titleBar.leftImageButton.setOnClickListener { activity?.onBackPressed() }
        dataBinding.edtName.setText(name)
        if (!avatar.isNullOrEmpty()) {
            Glide.with(this).load(avatar).into(dataBinding.ivAvatar)
        }
        dataBinding.tvPhone.text = if (phone.isEmpty()) getString(R.string.mine_phone_unbound) else phone

        // Trimming happens before the empty check, so a name of only spaces is refused.
        dataBinding.tvSave.setOnClickListener { changeName(dataBinding.edtName.text.toString().trim()) }
        dataBinding.ivAvatar.setOnClickListener {
            // The chosen image comes back to onActivityResult under REQUEST_AVATAR.
            startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_AVATAR)
        }
        dataBinding.llPhone.setOnClickListener {
            val navController = NavHostFragment.findNavController(this)
            if (phone.isEmpty()) {
                navController.navigate(R.id.action_editUserInfo_to_fristBindPhone, Bundle())
            } else {
                navController.navigate(R.id.action_editUserInfo_to_changeBefor,
                    Bundle().apply { putString("phone", phone) })
            }
        }
    }

    /** A value the activity passed; it writes "null" for a missing one. */
    private fun argument(key: String): String? =
        arguments?.getString(key)?.takeIf { it.isNotEmpty() && it != "null" }

    private fun changeName(name: String) {
        if (name.isEmpty()) {
            showToast("昵称不能为空")
            return
        }
        RetrofitFactory.getInstanceToken(false).createLogin().changeUserName(name)
            .enqueue(ChangedCallback("昵称修改成功"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Any other request, a cancelled pick or a result without a uri ends here with no upload.
        if (requestCode != REQUEST_AVATAR || resultCode != Activity.RESULT_OK || uri == null) {
            return
        }
        // The whole image is read into memory and the stream is closed by use; if the stream
        // cannot be opened, nothing is uploaded.
        val bytes = requireContext().contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: return
        // The picked image is shown before the server answers, so it stays shown whatever the
        // reply.
        Glide.with(this).load(uri).into(dataBinding.ivAvatar)
        RetrofitFactory.getInstanceToken(false).createLogin()
            .changeHeadPic(Base64.encodeToString(bytes, Base64.NO_WRAP))
            .enqueue(ChangedCallback("头像修改成功"))
    }

    /**
     * A single callback class serves both the name request and the avatar request; only the
     * success text differs.
     */
    private inner class ChangedCallback(private val success: String) : Callback<ChangeNameResult>() {
        override fun onResponse(call: AppCall<ChangeNameResult>, response: AppRespEntity<ChangeNameResult>?) {
            val body = response?.body ?: return
            if (body.code == 0) {
                showToast(success)
                UserInfoViewModel.getInstance().loginStatusLiveData.value = "is_edituserinfo"
            } else {
                showToast(body.message)
            }
        }
    }

    companion object {
        /**
         * onActivityResult compares against this value to recognise the avatar pick.
         */
        private const val REQUEST_AVATAR = 2001
    }
}
