package com.dalrador.wanzi.server;

import com.dalrador.wanzi.TestApi;
import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Runs an app call the way the screens do (enqueue, answer on the main looper) and hands back its envelope.
 */
final class Calls {

    private Calls() {
    }

    static <T> AppRespEntity<T> answer(AppCall<T> call) {
        AtomicReference<AppRespEntity<T>> answer = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(AppCall<T> c, AppRespEntity<T> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(AppCall<T> c, Throwable t) {
                failure.set(t);
            }
        });
        TestApi.await(() -> answer.get() != null || failure.get() != null);
        if (failure.get() != null) {
            throw new AssertionError("call failed", failure.get());
        }
        return answer.get();
    }

    /** The model of a call that must succeed. */
    static <T> T model(AppCall<T> call) {
        AppRespEntity<T> answer = answer(call);
        if (answer.getBody().getCode() != 0) {
            throw new AssertionError("code " + answer.getBody().getCode() + ": " + answer.getBody().getMessage());
        }
        return answer.getBody().getModel();
    }
}
