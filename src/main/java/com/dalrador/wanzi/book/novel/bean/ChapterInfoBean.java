package com.dalrador.wanzi.book.novel.bean;

/**
 * A cached chapter: its title (the name it was saved under) and its text.
 */
public class ChapterInfoBean {
    private final String title;
    private final String body;

    public ChapterInfoBean(String title, String body) {
        this.title = title;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
