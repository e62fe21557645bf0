/*
 * Declares paired presenter and view roles: a presenter attaches to and detaches from a view, and
 * a view reports completion or an error.
 */
package com.dalrador.wanzi.book.novel;

public interface BaseContract {
    interface BasePresenter<T> {
        void attachView(T o);

        void detachView();
    }


    interface BaseView {
        void complete();
        void showError();
    }
}
