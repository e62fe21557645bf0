package com.dalrador.wanzi.util;

import android.widget.Toast;

import com.dalrador.wanzi.App;

/**
 * Short toasts shown on the application context, for places that have no activity at hand (view
 * models, adapters).
 */
public class MyToastUtil {

    public static void shotToast(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
