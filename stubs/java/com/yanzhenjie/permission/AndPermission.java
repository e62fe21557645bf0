// Stand-in for com.yanzhenjie.permission.AndPermission (the AndPermission library): entry point of
// a permission request for a context.
package com.yanzhenjie.permission;

import android.content.Context;

public final class AndPermission {

    private final Context context;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    /** A request for the "draw over other apps" permission. */
    public OverlayRequest overlay() {
        return new OverlayRequest(context);
    }
}
