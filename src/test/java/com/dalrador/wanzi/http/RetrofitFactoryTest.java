/*
 * Sends book-detail calls through RetrofitFactory and checks where each outcome lands: a zero code
 * with a model, a non-zero code with a message, a refused connection, a 503 reply on a toasting
 * call, and a second run through clone(). Results pass from the callbacks to the test thread
 * through two AtomicReferences that detail() polls. Tests that point the factory at another host
 * set the api.base.url system property and rebuild the factory with getInstanceToken(true), then
 * restore both in finally.
 */
package com.dalrador.wanzi.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrador.wanzi.TestApi;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;
import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The network layer: envelope parsing into the service's own type and the two error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class RetrofitFactoryTest {
    /**
     * Written on the callback thread and read on the test thread; JUnit 4 makes a new instance per
     * test method, so each test starts with both holders null.
     */
    private final AtomicReference<AppRespEntity<BookDetailLiveData>> answer = new AtomicReference<>();
    private final AtomicReference<Throwable> failure = new AtomicReference<>();

    /**
     * Enqueues a detail request and blocks until one of the two callbacks has stored its result;
     * earlier values are not cleared, so each test goes through it once.
     */
    private void detail(RetrofitFactory factory, String bookId) {
        factory.createBook().getBookDetail(bookId).enqueue(new Callback<BookDetailLiveData>() {
            @Override
            public void onResponse(AppCall<BookDetailLiveData> call, AppRespEntity<BookDetailLiveData> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(AppCall<BookDetailLiveData> call, Throwable t) {
                // The base Callback's failure handling runs before the throwable is recorded.
                super.onFailure(call, t);
                failure.set(t);
            }
        });
        TestApi.await(() -> answer.get() != null || failure.get() != null);
    }

    @Test
    public void goodAnswerReachesOnResponseWithItsModel() {
        TestApi.server();
        detail(RetrofitFactory.getInstance(), "5d48f1e57ca71012317d0001");
        assertNull(failure.get());
        // A code of 0 marks a good envelope, and its model must be parsed into BookDetailLiveData
        // with the name the server has for this id.
        assertEquals(0, answer.get().getBody().getCode());
        assertEquals("雾港灯塔", answer.get().getBody().getModel().getName());
    }

    @Test
    public void nonZeroCodeReachesOnResponseWithTheMessage() {
        TestApi.server();
        // An unknown id still gets an HTTP answer, so it arrives in onResponse with a non-zero
        // code, a message and no model, not in onFailure.
        detail(RetrofitFactory.getInstance(), "no-such-book");
        assertNotEquals(0, answer.get().getBody().getCode());
        assertNotNull(answer.get().getBody().getMessage());
        assertNull(answer.get().getBody().getModel());
    }

    @Test
    public void httpFailureReachesOnFailure() throws Exception {
        String url = TestApi.server().baseUrl();
        int deadPort;
        // Binding port 0 takes a free port from the OS; the socket is closed when the try ends,
        // which leaves nothing listening on that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        // The new url takes effect through the factory that getInstanceToken(true) builds, which
        // is why the finally block sets the old url back and rebuilds again.
        System.setProperty("api.base.url", "http://127.0.0.1:" + deadPort + "/");
        try {
            detail(RetrofitFactory.getInstanceToken(true), "5d48f1e57ca71012317d0001");
        } finally {
            System.setProperty("api.base.url", url);
            RetrofitFactory.getInstanceToken(true);
        }
        // A failed connection produces no envelope, so only the failure holder may be set.
        assertNull(answer.get());
        assertNotNull(failure.get());
    }

    @Test
    public void aCallRunsAgainThroughItsClone() throws Exception {
        TestApi.server();
        AppCall<BookDetailLiveData> call = RetrofitFactory.getInstance().createBook().getBookDetail("5d48f1e57ca71012317d0001");
        // The call is executed synchronously once, then its clone runs a second request; both must
        // parse the same model name.
        assertEquals("雾港灯塔", call.execute().getBody().getModel().getName());
        assertEquals("雾港灯塔", call.clone().execute().getBody().getModel().getName());
    }

    @Test
    public void aToastedHttpErrorReachesOnFailure() throws Exception {
        String url = TestApi.server().baseUrl();
        // A JDK HttpServer on a free port answers every path with 503 and no body (length -1),
        // giving an HTTP error instead of a refused connection.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        System.setProperty("api.base.url", "http://127.0.0.1:" + down.getAddress().getPort() + "/");
        try {
            // toastClientMessage() is chained before enqueue, and the error must still reach
            // onFailure.
            RetrofitFactory.getInstanceToken(true).createBook().getBookDetail("5d48f1e57ca71012317d0001")
                    .toastClientMessage().enqueue(new Callback<BookDetailLiveData>() {
                        @Override
                        public void onResponse(AppCall<BookDetailLiveData> call, AppRespEntity<BookDetailLiveData> response) {
                            answer.set(response);
                        }

                        @Override
                        public void onFailure(AppCall<BookDetailLiveData> call, Throwable t) {
                            failure.set(t);
                        }
                    });
            TestApi.await(() -> answer.get() != null || failure.get() != null);
        } finally {
            System.setProperty("api.base.url", url);
            RetrofitFactory.getInstanceToken(true);
            // stop(0) shuts the 503 server down without waiting for open exchanges.
            down.stop(0);
        }
        assertNull(answer.get());
        // The message doubles as the assertion text, so a mismatch prints what was actually
        // received.
        assertTrue(failure.get().getMessage(), failure.get().getMessage().contains("503"));
    }
}
