/*
 * Holds one bookshelf entry's update request: book id, book source id, last chapter id, add time
 * and version. It is a mutable bean with one constructor that sets all five fields and a getter
 * and setter for each, and no method checks or converts the values it is given.
 */
package com.dalrador.wanzi.ui.bookshelf.livedata;

public class BookshelfUpdateRequestEntity {

    private String bookId;
    private String bookSourceId;
    private String lastChapterId;
    /**
     * Kept as a long, so a millisecond timestamp fits without overflow; the code itself gives the
     * value no unit.
     */
    private long addTime;
    private int version;

    public BookshelfUpdateRequestEntity(String bookId, String bookSourceId, String lastChapterId, long addTime, int version) {
        this.bookId = bookId;
        this.bookSourceId = bookSourceId;
        this.lastChapterId = lastChapterId;
        this.addTime = addTime;
        this.version = version;
    }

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

    public String getLastChapterId() {
        return lastChapterId;
    }

    public void setLastChapterId(String lastChapterId) {
        this.lastChapterId = lastChapterId;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
