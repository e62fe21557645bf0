// Stand-in for the overlay request of the AndPermission library: asks Android for the "draw over
// other apps" permission. When it is missing, the system settings page for it is opened, and the
// answer is read when an activity of the app resumes again.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

public class OverlayRequest {

    private final Context context;
    private Action<Void> granted;
    private Action<Void> denied;

    OverlayRequest(Context context) {
        this.context = context;
    }

    public OverlayRequest onGranted(Action<Void> granted) {
        this.granted = granted;
        return this;
    }

    public OverlayRequest onDenied(Action<Void> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        if (Settings.canDrawOverlays(context)) {
            report();
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            report();
            return;
        }
        final Application app = (Application) context.getApplicationContext();
        // The settings page gives this request no result of its own, so the first resume of any
        // activity of the app afterwards unregisters the callback and checks the permission again;
        // AndPermission itself routes the request through its own bridge activity.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                app.unregisterActivityLifecycleCallbacks(this);
                report();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        context.startActivity(intent);
    }

    private void report() {
        if (Settings.canDrawOverlays(context)) {
            if (granted != null) {
                granted.onAction(null);
            }
        } else if (denied != null) {
            denied.onAction(null);
        }
    }
}
