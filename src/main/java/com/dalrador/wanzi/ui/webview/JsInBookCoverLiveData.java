/*
 * Mutable holder pairing a book id with its book source id; both stay null until their setters
 * run.
 */
package com.dalrador.wanzi.ui.webview;

public class JsInBookCoverLiveData {
    private String bookId;
    private String bookSourceId;

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getBookSourceId() {
        return bookSourceId;
    }

    public void setBookSourceId(String bookSourceId) {
        this.bookSourceId = bookSourceId;
    }
}
