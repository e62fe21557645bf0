package com.dalrador.wanzi.ui.book.livedata;

import java.util.List;

/**
 * 章节目录 (novel/v1/chapterList): the book's chapters in reading order.
 */
public class BookChaptersLiveData {

    private String bookId;
    private List<ChaptersBean> chapters;

    public String getBookId() { return bookId; }

    public List<ChaptersBean> getChapters() { return chapters; }

    /**
     * One chapter: serialNumber counts from 1; updateTime is epoch milliseconds and may be null.
     */
    public static class ChaptersBean {
        private String id;
        private String name;
        private int serialNumber;
        private int wordCount;
        private Long updateTime;

        public String getId() { return id; }

        public String getName() { return name; }

        public int getSerialNumber() { return serialNumber; }

        public int getWordCount() { return wordCount; }

        public Long getUpdateTime() { return updateTime; }
    }
}
