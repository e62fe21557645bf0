// Stand-in for com.hjq.toast.ToastUtils (the Toast helper library): shows a plain android Toast.
package com.hjq.toast;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /** The toast last shown (or an empty one), so callers can cancel it. */
    public static Toast getToast() {
        if (sToast == null) {
            sToast = Toast.makeText(context(), "", Toast.LENGTH_SHORT);
        }
        return sToast;
    }

    /** Shows String.valueOf(object); empty text shows nothing. */
    public static void show(Object object) {
        final String text = String.valueOf(object);
        if (object == null || TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = () -> {
            if (sToast != null) {
                sToast.cancel();
            }
            int duration = text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            sToast = Toast.makeText(context(), text, duration);
            sToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }

    @SuppressLint("PrivateApi")
    private static Context context() {
        // Without init this stub falls back to the running application found through
        // ActivityThread, while the library itself throws IllegalStateException when init was not
        // called.
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("ToastUtils.init(Application) was not called", e);
            }
        }
        return sApplication;
    }
}
