/*
 * Builds and caches the Retrofit clients that the app's HTTP service interfaces run on, in three
 * kinds: a plain one, one for RxJava return types, and one that carries the login token. Each
 * static getter creates its own factory under a lock on the class, and each factory hands out
 * service proxies from the Retrofit it built. Every constructor reads the app identity constants
 * before calling BaseRetrofit, so those must be ready by the first getter call.
 */
package com.dalrador.wanzi.http;

import android.util.Log;

import com.ixnovan.base.retrofit.BaseRetrofit;
import com.dalrador.wanzi.BuildConfig;
import com.dalrador.wanzi.Configuration;
import com.dalrador.wanzi.Constants;
import com.dalrador.wanzi.http.service.BookService;
import com.dalrador.wanzi.http.service.BookcityService;
import com.dalrador.wanzi.http.service.BookshelfService;
import com.dalrador.wanzi.http.service.CategoryService;
import com.dalrador.wanzi.http.service.ChangePhoneNumService;
import com.dalrador.wanzi.http.service.CommentService;
import com.dalrador.wanzi.http.service.LoginService;
import com.dalrador.wanzi.http.service.SearchService;
import com.dalrador.wanzi.http.service.UserInfoService;

import retrofit2.Retrofit;

/**
 * Retrofit 工厂类
 */
public class RetrofitFactory {

    /**
     * Holds one cached factory per kind; getInstance, getRxInstance and getInstanceToken each fill
     * only their own field, so the three factories are separate objects.
     */
    private static RetrofitFactory retrofitFactory;
    private static RetrofitFactory retrofitRxFactory;
    private static RetrofitFactory retrofitToken;
    /**
     * Set by the plain and token constructors; the Rx constructor leaves it unset and builds only
     * retrofitRx.
     */
    private Retrofit retrofit;
    /**
     * Set only on the factory built through getRxInstance, and read only by createBook(true).
     */
    private Retrofit retrofitRx;
    /**
     * Every constructor that runs writes this field, and all of them write the same base URL: the
     * system property api.base.url, by default the app's own server.
     */
    public static String BASE_URL;


    /**
     * 不需要token
     *
     * @return
     */
    public static RetrofitFactory getInstance() {
        // The outer test skips the lock once the instance exists, and the inner test stops two
        // threads that both passed the outer test from building two factories.
        if (retrofitFactory == null) {
            synchronized (RetrofitFactory.class) {
                if (retrofitFactory == null) {
                    retrofitFactory = new RetrofitFactory();
                }
            }
        }
        return retrofitFactory;
    }

    /**
     * Rx使用
     *
     * @return
     */
    public static RetrofitFactory getRxInstance() {
        if (retrofitRxFactory == null) {
            synchronized (RetrofitFactory.class) {
                if (retrofitRxFactory == null) {
                    retrofitRxFactory = new RetrofitFactory(true);
                }
            }
        }
        return retrofitRxFactory;
    }

    /**
     * 需要token
     *
     * @param isTokenRefresh
     * @return
     */
    public static RetrofitFactory getInstanceToken(boolean isTokenRefresh) {
        // A refresh always builds a new factory and replaces the cached one, so the token is read
        // again; without a refresh the cached factory is reused. For example, calling
        // getInstanceToken(false) twice returns one object, while a later getInstanceToken(true)
        // replaces it with a new one that further calls with false then return.
        if (isTokenRefresh) {
            retrofitToken = new RetrofitFactory(isTokenRefresh, "");
        } else if (retrofitToken == null) {
            synchronized (RetrofitFactory.class) {
                if (retrofitToken == null) {
                    retrofitToken = new RetrofitFactory(isTokenRefresh, "");
                }
            }
        }
        return retrofitToken;
    }

    /**
     * The String parameter only sets this constructor apart from the others; its value is never
     * read.
     */
    private RetrofitFactory(boolean isTokenRefresh, String s) {
        Log.e("tttttoken", "Configuration.NetWork.TOKEN" + (Configuration.NetWork.TOKEN.isEmpty() ? "" : "***"));
        BASE_URL = System.getProperty("api.base.url", "https://api.app.example/");
        // With an empty token the refresh flag is dropped and the client is built the same way as
        // the plain one.
        if (!Configuration.NetWork.TOKEN.isEmpty()) {
            retrofit = BaseRetrofit.getInstance(isTokenRefresh, BASE_URL, Constants.App.UNIQUE_CODE,
                    BuildConfig.APPLICATION_ID, BuildConfig.VERSION_CODE, Constants.App.CHANNEL, Configuration.NetWork.TOKEN);
        } else {
            retrofit = BaseRetrofit.getInstance(BASE_URL, Constants.App.UNIQUE_CODE,
                    BuildConfig.APPLICATION_ID, BuildConfig.VERSION_CODE, Constants.App.CHANNEL);
        }
    }

    private RetrofitFactory() {
        Log.e("tttt", "UNIQUE_CODE" + Constants.App.UNIQUE_CODE);
        Log.e("tttt", "APPLICATION_ID" + BuildConfig.APPLICATION_ID);
        Log.e("tttt", "VERSION_CODE" + BuildConfig.VERSION_CODE);
        Log.e("tttt", "token" + "---value" + 6);
        Log.e("tokenqq", "Configuration.NetWork.TOKEN1111" + (Configuration.NetWork.TOKEN != null ? "***" : "null"));
        BASE_URL = System.getProperty("api.base.url", "https://api.app.example/");
        retrofit = BaseRetrofit.getInstance(BASE_URL, Constants.App.UNIQUE_CODE,
                BuildConfig.APPLICATION_ID, BuildConfig.VERSION_CODE, Constants.App.CHANNEL);
    }

    /**
     * With rx false nothing is built and both Retrofit fields stay null; getRxInstance always
     * passes true.
     */
    private RetrofitFactory(boolean rx) {
        if (rx) {
            BASE_URL = System.getProperty("api.base.url", "https://api.app.example/");
            retrofitRx = BaseRetrofit.getRxInstance(BASE_URL, Constants.App.UNIQUE_CODE,
                    BuildConfig.APPLICATION_ID, BuildConfig.VERSION_CODE, Constants.App.CHANNEL);
        }
    }

    /**
     * Generic entry point for services that have no dedicated method here, such as
     * ParameterService; it uses retrofit, never retrofitRx.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public BookshelfService createBookshelf() {
        return retrofit.create(BookshelfService.class);
    }
    public BookService createBook() {
        return retrofit.create(BookService.class);
    }

    public BookcityService createBookcity() {
        return retrofit.create(BookcityService.class);
    }

    public LoginService createLogin() {
        return retrofit.create(LoginService.class);
    }

    public CategoryService createCategory() {
        return retrofit.create(CategoryService.class);
    }

    public UserInfoService createUserInfo() {
        return retrofit.create(UserInfoService.class);
    }

    public ChangePhoneNumService createChangePhone() {
        return retrofit.create(ChangePhoneNumService.class);
    }

    /**
     * Passing true reads retrofitRx, so it is meant for the factory from getRxInstance; passing
     * false is the same as calling createBook().
     */
    public BookService createBook(boolean rx) {
        if (rx) {
            return retrofitRx.create(BookService.class);
        } else {
            return createBook();
        }
    }

    public SearchService createSearch() {
        return retrofit.create(SearchService.class);
    }

    public CommentService createComment() {
        return retrofit.create(CommentService.class);
    }
}
