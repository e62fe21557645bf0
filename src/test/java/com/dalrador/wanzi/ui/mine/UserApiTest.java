package com.dalrador.wanzi.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dalrador.wanzi.TestUsers;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.http.service.ChangePhoneNumService;
import com.dalrador.wanzi.http.service.UserInfoService;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.dalrador.wanzi.ui.mine.livedata.CreateBookListBean;
import com.dalrador.wanzi.ui.mine.livedata.UserInfoModel;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Profile, phone change and book lists (UserInfoService, LoginService, ChangePhoneNumService)
 * against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class UserApiTest {
    private static final String BOOK = "5d48f1e57ca71012317d0001";

    @After
    public void signOut() {
        TestUsers.signOut();
    }

    @Test
    public void profileNeedsTheTokenAndKeepsNameAndPhoneChanges() throws Exception {
        TestUsers.signOut();
        assertNotEquals(0, RetrofitFactory.getInstanceToken(false).createUserInfo().UserInfo().execute().getBody().getCode());

        TestUsers.signIn("13900000011");
        RetrofitFactory factory = RetrofitFactory.getInstanceToken(false);
        assertEquals(0, factory.createLogin().changeUserName("阿青").execute().getBody().getCode());
        ChangePhoneNumService phone = factory.createChangePhone();
        // a new number needs the old one confirmed first
        assertNotEquals(0, phone.phoneReset("13900000012", TestUsers.smsCode("13900000012")).execute().getBody().getCode());
        assertEquals(0, phone.checkPhone("13900000011", TestUsers.smsCode("13900000011")).execute().getBody().getCode());
        assertEquals(0, phone.phoneReset("13900000012", TestUsers.smsCode("13900000012")).execute().getBody().getCode());

        UserInfoModel user = factory.createUserInfo().UserInfo().execute().getBody().getModel();
        assertEquals("阿青", user.getName());
        assertEquals("13900000012", user.getPhone());
    }

    @Test
    public void bookListsKeepTheirBooks() throws Exception {
        TestUsers.signIn("13900000021");
        // the book-list screens call without a token: the device's signed-in user is meant
        UserInfoService lists = RetrofitFactory.getInstance().createUserInfo();
        String id = lists.addBookList("周末读", 0).execute().getBody().getModel().getId();
        assertEquals(0, lists.addBook(BOOK, id).execute().getBody().getCode());
        assertNotEquals(0, lists.addBook("no-such-book", id).execute().getBody().getCode());

        CreateBookListBean detail = lists.bookDetail(id).execute().getBody().getModel();
        assertEquals("周末读", detail.getName());
        assertEquals(1, detail.getCount());
        assertEquals(BOOK, detail.getBooks().get(0).getBookId());

        assertEquals(0, lists.deleteBook(BOOK, id).execute().getBody().getCode());
        List<CreateBookListBean> left = lists.deleteBookList(id).execute().getBody().getModel();
        assertTrue(left.isEmpty());
        assertNotEquals(0, lists.bookDetail(id).execute().getBody().getCode());
    }

    @Test
    public void historyHoldsWhatTheSignedInUserRead() throws Exception {
        TestUsers.signIn("13900000041");
        RetrofitFactory.getInstanceToken(false).createBook().getBookDetail(BOOK).execute();
        List<BookDetailLiveData> history = RetrofitFactory.getInstance().createUserInfo().history(1, 10).execute().getBody().getModel();
        assertEquals(1, history.size());
        assertEquals(BOOK, history.get(0).getBookId());
        assertEquals(1, RetrofitFactory.getInstanceToken(false).createUserInfo().UserInfo().execute().getBody().getModel().getHistoryBookCount());
        assertTrue(RetrofitFactory.getInstance().createUserInfo().history(2, 10).execute().getBody().getModel().isEmpty());
    }
}
