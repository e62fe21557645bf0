/*
 * Declares the form-encoded login and profile endpoints: requesting a code, logging in by phone
 * and code, by an access token or by third-party account data, and changing the name or avatar.
 * Both avatar calls post to user/v1/avatar and differ only in the field name, url or data.
 * Retrofit omits any field whose value is null, so a missing argument is absent from the form
 * rather than sent empty.
 */
package com.dalrador.wanzi.http.service;

import com.ixnovan.base.retrofit.call.AppCall;
import com.dalrador.wanzi.ui.login.livedata.ChangeNameResult;
import com.dalrador.wanzi.ui.login.livedata.LoginResult;
import com.dalrador.wanzi.ui.login.livedata.LoginResultmodel;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginService {

    /**
     * Sends only the phone; login later sends that same phone together with the code that was
     * received.
     */
    @FormUrlEncoded
    @POST("user/v1/code")
    AppCall<LoginResult> getCode(@Field("phone") String phone);

    /**
     * 修改用户昵称
     *
     * @param name
     * @return
     */

    @FormUrlEncoded
    @POST("user/v1/name")
    AppCall<ChangeNameResult> changeUserName(@Field("name") String name);

    /**
     * 随机头像
     *
     * @param url
     * @return
     */

    @FormUrlEncoded
    @POST("user/v1/avatar")
    AppCall<ChangeNameResult> randomHeadPic(@Field("url") String url);

    /**
     * 修改头像
     *
     * @param data
     * @return
     */

    @FormUrlEncoded
    @POST("user/v1/avatar")
    AppCall<ChangeNameResult> changeHeadPic(@Field("data") String data);

    @FormUrlEncoded
    @POST("user/v1/login")
    AppCall<LoginResultmodel> login(@Field("phone") String phone,
                               @Field("code") String code);

    @FormUrlEncoded
    @POST("user/v1/login/mobile")
    AppCall<LoginResultmodel> loginAli(@Field("accessToken") String accessToken);

    //第三方登录
    @FormUrlEncoded
    @POST("user/v1/login/third")
    AppCall<LoginResultmodel> loginThree(@Field("avatarUrl") String avatarUrl,
                                         @Field("gender") String gender,
                                         @Field("identityToken") String identityToken,
                                         @Field("name") String name,
                                         @Field("oauthId") String oauthId,
                                         @Field("third") String third,
                                         @Field("authorizationCode") String authorizationCode);

    /**
     * Sends exactly the same endpoint and seven fields as loginThree and differs only in its
     * method name, so which kind of account is meant must travel in the value passed as third.
     */
    @FormUrlEncoded
    @POST("user/v1/login/third")
    AppCall<LoginResultmodel> loginThreeQQ(@Field("avatarUrl") String avatarUrl,
                                         @Field("gender") String gender,
                                         @Field("identityToken") String identityToken,
                                         @Field("name") String name,
                                         @Field("oauthId") String oauthId,
                                         @Field("third") String third,
                                         @Field("authorizationCode") String authorizationCode);
}
