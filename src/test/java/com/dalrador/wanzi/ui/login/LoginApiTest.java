package com.dalrador.wanzi.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.TestUsers;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.http.service.LoginService;
import com.dalrador.wanzi.ui.login.livedata.LoginResultmodel;
import com.ixnovan.base.retrofit.convert.AppRespBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-in paths of LoginService against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    @Test
    public void codeLogsInOnceAndWrongCodeIsRefused() throws Exception {
        TestApi.server();
        LoginService login = RetrofitFactory.getInstance().createLogin();
        String code = TestUsers.smsCode("13900000001");

        AppRespBody<LoginResultmodel> wrong = login.login("13900000001", code.equals("000000") ? "111111" : "000000").execute().getBody();
        assertNotEquals(0, wrong.getCode());
        assertNull(wrong.getModel());

        AppRespBody<LoginResultmodel> ok = login.login("13900000001", code).execute().getBody();
        assertEquals(0, ok.getCode());
        assertFalse(ok.getModel().getValue().isEmpty());
        assertEquals(1, ok.getModel().getIsNew());

        // the code is used up; a new one logs the same account in again
        assertNotEquals(0, login.login("13900000001", code).execute().getBody().getCode());
        AppRespBody<LoginResultmodel> again = login.login("13900000001", TestUsers.smsCode("13900000001")).execute().getBody();
        assertEquals(0, again.getModel().getIsNew());
        assertNotEquals(ok.getModel().getValue(), again.getModel().getValue());
    }

    @Test
    public void thirdPartyAccountIsFoundAgainByItsOpenId() throws Exception {
        TestApi.server();
        LoginService login = RetrofitFactory.getInstance().createLogin();
        AppRespBody<LoginResultmodel> first = login.loginThreeQQ("", "男", "", "青", "qq-open-1", "QQ", "").execute().getBody();
        AppRespBody<LoginResultmodel> second = login.loginThreeQQ("", "男", "", "青", "qq-open-1", "QQ", "").execute().getBody();
        assertEquals(1, first.getModel().getIsNew());
        assertEquals(0, second.getModel().getIsNew());
        assertNotEquals(0, login.loginThree("", "", "", "x", "", "WX", "").execute().getBody().getCode());
    }
}
