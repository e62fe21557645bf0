package com.dalrador.wanzi.ui.book.livedata;

/**
 * 章节内容 (novel/v1/chapter): the text of one chapter, its paragraphs separated by line breaks.
 */
public class ChapterContentLiveData {

    private String id;
    private String bookId;
    private String name;
    private int serialNumber;
    private String content;

    public String getId() { return id; }

    public String getBookId() { return bookId; }

    public String getName() { return name; }

    public int getSerialNumber() { return serialNumber; }

    public String getContent() { return content; }
}
