package com.dalrador.wanzi.book.novel.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A bookmark: a page of a chapter of a book, with the chapter title and the start of the page
 * text. Two markers are the same marker when their uuid is the same.
 */
@Entity(indices = {@Index("uuid"), @Index("bookId")})
public class BookMarkerBean {
    @PrimaryKey
    @NonNull
    public String uuid;
    public int chapterPos;
    public int pagePos;
    public String bookId;
    public String title;
    public String content;
    public long addTime;

    public BookMarkerBean(@NonNull String uuid, int chapterPos, int pagePos, String bookId,
                          String title, String content, long addTime) {
        this.uuid = uuid;
        this.chapterPos = chapterPos;
        this.pagePos = pagePos;
        this.bookId = bookId;
        this.title = title;
        this.content = content;
        this.addTime = addTime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getAddTime() {
        return addTime;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BookMarkerBean && uuid.equals(((BookMarkerBean) o).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
