package com.dalrador.wanzi.book.novel.util;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers for the reader's Rx work.
 */
public class RxUtils {

    /**
     * Works on an io thread and answers on the main thread; for compose(RxUtils::toSimpleSingle).
     */
    public static <T> SingleSource<T> toSimpleSingle(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
