// Stand-in for com.m.k.systemui.SystemBarConfig (a system-bar helper library): status bar colour and
// light (dark icons) mode for an activity's window.
package com.m.k.systemui;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stores status-bar colour and light mode; apply() paints the colour only if one was set, and
 * always sets or clears the dark-icon flag.
 */
public class SystemBarConfig {

    private final Activity activity;
    private boolean statusBarLightMode;
    private Integer statusBarColor;

    public SystemBarConfig(Activity activity) {
        this.activity = activity;
    }

    public SystemBarConfig setStatusBarLightMode(boolean lightMode) {
        this.statusBarLightMode = lightMode;
        return this;
    }

    public SystemBarConfig setStatusBarColor(int color) {
        this.statusBarColor = color;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void apply() {
        Window window = activity.getWindow();
        if (statusBarColor != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (statusBarLightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
