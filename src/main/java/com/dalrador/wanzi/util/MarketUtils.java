package com.dalrador.wanzi.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in an installed app store, and a QQ group in the QQ app.
 */
public class MarketUtils {

    /**
     * Shows this app's store page; without a store app a toast says so.
     */
    public static void JumpToAppMarket(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            MyToastUtil.shotToast("未找到应用商店");
        }
    }

    /**
     * Opens the group of the given key in QQ; returns false (with a toast) when QQ can't take it.
     */
    public static boolean joinQQGroup(String key, Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            MyToastUtil.shotToast("未安装手机QQ或安装的版本不支持");
            return false;
        }
    }
}
