package cn.britenor.library.floatingview;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-looper handler whose messages go to the callback it is made with.
 */
public class WeakHandler {
    private final Handler handler;

    public WeakHandler(Handler.Callback callback) {
        handler = new Handler(Looper.getMainLooper(), callback);
    }

    /**
     * A handler for posted runnables only.
     */
    public WeakHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacksAndMessages(Object token) {
        handler.removeCallbacksAndMessages(token);
    }

    public boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public boolean hasMessages(int what) {
        return handler.hasMessages(what);
    }
}
