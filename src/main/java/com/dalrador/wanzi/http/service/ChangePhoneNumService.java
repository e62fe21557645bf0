/*
 * Declares the three form-encoded steps for changing the bound phone number; each sends the same
 * phone and code pair to its own path and returns a ChangePhoneResult.
 */
package com.dalrador.wanzi.http.service;

import com.ixnovan.base.retrofit.call.AppCall;
import com.dalrador.wanzi.ui.login.livedata.ChangePhoneResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ChangePhoneNumService {

    /**
     * Retrofit drops a null phone or code from the form instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("user/v1/check")
    AppCall<ChangePhoneResult> checkPhone(@Field("phone") String phone,
                                              @Field("code") String code);

    @FormUrlEncoded
    @POST("user/v1/reset")
    AppCall<ChangePhoneResult> phoneReset(@Field("phone") String phone,
                                          @Field("code") String code);

    @FormUrlEncoded
    @POST("user/v1/phone")
    AppCall<ChangePhoneResult> bindNewPhone(@Field("phone") String phone,
                                        @Field("code") String code);

}
