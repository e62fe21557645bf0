package com.dalrador.wanzi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalrador.wanzi.server.ApiServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/**
 * The server replacement for tests: one per class loader, started on a free loopback port, with
 * the app pointed at it (api.base.url, h5.host and h5.index, wx.api.base.url) before any
 * RetrofitFactory is built.
 */
public final class TestApi {
    private static final ApiServer SERVER;

    static {
        try {
            SERVER = ApiServer.start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pointAt(SERVER);
    }

    private TestApi() {
    }

    /**
     * This class loader's server; the app is pointed at it again, since tests of another
     * Robolectric sandbox (another class loader) point the JVM-wide setting at theirs.
     */
    public static ApiServer server() {
        pointAt(SERVER);
        return SERVER;
    }

    /** The app's settings for its server, its web pages and WeChat's sign-in web API, all served by server. */
    private static void pointAt(ApiServer server) {
        System.setProperty("api.base.url", server.baseUrl());
        System.setProperty("h5.host", server.baseUrl());
        System.setProperty("h5.index", "h5/");
        System.setProperty("wx.api.base.url", server.baseUrl());
    }

    /**
     * Runs the main looper, where AppCall delivers its answers, until done holds (10 s at most).
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
