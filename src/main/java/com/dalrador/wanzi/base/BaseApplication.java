package com.dalrador.wanzi.base;

import android.content.Context;

import com.dalrador.wanzi.App;

/**
 * The application context for code that has no context of its own.
 */
public class BaseApplication {

    public static Context getContext() {
        return App.getContext();
    }
}
