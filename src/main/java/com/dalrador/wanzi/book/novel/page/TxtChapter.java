package com.dalrador.wanzi.book.novel.page;

/**
 * A chapter as the page loader sees it. link is the chapter id on the server; start and end are
 * character offsets into a local book's text.
 */
public class TxtChapter {
    String bookId;
    String link;
    String title;
    long start;
    long end;

    public String getBookId() {
        return bookId;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
