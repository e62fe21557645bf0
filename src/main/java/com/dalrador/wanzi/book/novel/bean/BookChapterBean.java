package com.dalrador.wanzi.book.novel.bean;

/**
 * One entry of a book's chapter list. link is the chapter id the server answers for; start and
 * end are character offsets into the file of a local book.
 */
public class BookChapterBean {
    private String id;
    private String link;
    private String title;
    private String taskName;
    private boolean unreadble;
    private String bookId;
    private long start;
    private long end;
    private int wordCount;
    private int serialNumber;

    public BookChapterBean(String id, String link, String title, String taskName, boolean unreadble,
                           String bookId, long start, long end, int wordCount, int serialNumber) {
        this.id = id;
        this.link = link;
        this.title = title;
        this.taskName = taskName;
        this.unreadble = unreadble;
        this.bookId = bookId;
        this.start = start;
        this.end = end;
        this.wordCount = wordCount;
        this.serialNumber = serialNumber;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getBookId() {
        return bookId;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }
}
