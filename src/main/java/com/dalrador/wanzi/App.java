/*
 * The application object. Its onCreate runs once before any screen starts and fills static state
 * in a set order: logging, toasts, the install id, the stored login token and status, speech, then
 * the WeChat and QQ clients. The static context becomes readable once onCreate has run, and
 * searchFiles is a standalone file-listing helper.
 */
package com.dalrador.wanzi;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.britenor.library.speech.PDSpeech;

import com.hjq.toast.ToastUtils;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The application: sets up logging, toasts, speech, the QQ and WeChat clients and the stored
 * login before any screen starts.
 */
public class App extends Application {

    /**
     * Null until onCreate has run.
     */
    private static Context context;
    public IWXAPI wxApi;
    public Tencent tencent;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Logger.addLogAdapter(new AndroidLogAdapter());
        ToastUtils.init(this);
        SharedPreferences defaults = getSharedPreferences("perfect_reader_default_sp_name", MODE_PRIVATE);
        // The install id is made only on the first start and reused after that; apply() writes it
        // in the background.
        String uniqueCode = defaults.getString("unique_code", null);
        if (uniqueCode == null) {
            uniqueCode = UUID.randomUUID().toString();
            defaults.edit().putString("unique_code", uniqueCode).apply();
        }
        Constants.App.UNIQUE_CODE = uniqueCode;
        // The default "" keeps the token non-null, so a missing token reads as logged out.
        String token = getSharedPreferences("login_token_value", MODE_PRIVATE).getString("login_token_value", "");
        Configuration.NetWork.TOKEN = token;
        Configuration.LoginStatus = !token.isEmpty();
        PDSpeech.getInstance().init(this);
        wxApi = WXAPIFactory.createWXAPI(this, Constants.App.WX_APP_ID, true);
        wxApi.registerApp(Constants.App.WX_APP_ID);
        tencent = Tencent.createInstance(Constants.App.QQ_APP_ID, this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Adds to list the paths of the files under dir whose name ends with "." + extension, going
     * into sub-folders when recursive, and returns list.
     */
    public static ArrayList<String> searchFiles(String dir, String extension, boolean recursive, ArrayList<String> list) {
        // listFiles returns null when dir is not a readable folder; the list then comes back
        // unchanged.
        File[] files = new File(dir).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (recursive) {
                    // The same list is passed down, so matches in sub-folders are appended to it
                    // in visiting order.
                    searchFiles(file.getAbsolutePath(), extension, true, list);
                }
            } else if (file.getName().endsWith("." + extension)) {
                list.add(file.getAbsolutePath());
            }
        }
        return list;
    }
}
