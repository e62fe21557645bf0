/*
 * Loads the current user's profile through RetrofitFactory.getInstanceToken(false) and publishes
 * it to userInfoModel. Each response also reports the profile name to MobclickAgent as a sign-in.
 * The progress LiveData is set to 1 before the request and to 0 once onResponse runs. The
 * companion object keeps one lazily created instance.
 */
package com.dalrador.wanzi.ui.mine.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.ixnovan.base.livedata.BaseViewModel
import com.ixnovan.base.retrofit.call.AppCall
import com.ixnovan.base.retrofit.call.Callback
import com.ixnovan.base.retrofit.convert.AppRespEntity
import com.umeng.analytics.MobclickAgent
import com.dalrador.wanzi.http.RetrofitFactory
import com.dalrador.wanzi.ui.mine.livedata.UserInfoModel

class UserInfoViewModel : BaseViewModel(){

    val loginStatusLiveData = MutableLiveData<String>()
    val userInfoModel = MutableLiveData<UserInfoModel?>()
    fun getUserInfo(){
        getProgressLiveData().value=1
        // The callback runs once the call completes, so userInfoModel and progress change only
        // after that.
        RetrofitFactory.getInstanceToken(false).createUserInfo().UserInfo().enqueue(object :Callback<UserInfoModel>(){
            override fun onResponse(
                call: AppCall<UserInfoModel>,
                response: AppRespEntity<UserInfoModel>?
            ) {
                Log.e("ttt", "onResponse: "+response?.body?.model.toString() )
               // The profile name goes to analytics as it is, so it is null when the response,
               // body or model is missing.
               mobilePhoneNumberLoginStatistics(response?.body?.model?.name)
                // A missing model sets userInfoModel to null, which its nullable type allows.
                userInfoModel.value= response?.body?.model
                getProgressLiveData().value=0
            }
        })
    }
    /**
     * Passes the value straight to MobclickAgent.onProfileSignIn with no checks.
     */
    fun mobilePhoneNumberLoginStatistics(number:String?){
        MobclickAgent.onProfileSignIn(number)
    }
    companion object {
        @Volatile
        private var instance: UserInfoViewModel? = null
        /**
         * Double-checked locking on the class builds one instance, but the public constructor
         * still lets other code create separate instances.
         */
        fun getInstance(): UserInfoViewModel {
            if (instance == null) {
                synchronized(UserInfoViewModel::class) {
                    if (instance == null) {
                        instance = UserInfoViewModel()
                    }
                }
            }
            return instance!!
        }
    }
}
