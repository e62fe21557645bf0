package com.dalrador.wanzi.ui.bookshelf.livedata;

import java.util.List;

/**
 * A book as the shelf keeps it (page/v1/store, recommendations, "guess you like"): what
 * DataChange.changeBeanToBook copies into the Room entity, with the last chapter and the version
 * the server counts updates by.
 */
public class BookshelfLiveData {

    private String bookId;
    private String bookSourceId;
    private String name;
    private String imgUrl;
    private String description;
    private String author;
    private String genre;
    private List<String> labels;
    private double newScore;
    /** "FINISH" when the book is finished, "SERIAL" while it is still updated. */
    private String updateStatus;
    private LastChapterBean lastChapter;
    private int version;

    public String getBookId() { return bookId; }

    public String getBookSourceId() { return bookSourceId; }

    public String getName() { return name; }

    public String getImgUrl() { return imgUrl; }

    public String getDescription() { return description; }

    public String getAuthor() { return author; }

    public String getGenre() { return genre; }

    public List<String> getLabels() { return labels; }

    public double getNewScore() { return newScore; }

    public String getUpdateStatus() { return updateStatus; }

    public LastChapterBean getLastChapter() { return lastChapter; }

    public int getVersion() { return version; }

    /**
     * The newest chapter; updateTime is epoch milliseconds and may be null.
     */
    public static class LastChapterBean {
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
