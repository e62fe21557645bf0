package com.dalrador.wanzi.ui.book.livedata;

import java.util.List;

/**
 * 书籍详情 (novel/v1/cover), also the book entries of history, genre cards and rank segments.
 * Scores: newScore is the rating (e.g. 8.7), userScore the heat and bookUserScore the readers, both
 * shown in units of 万.
 */
public class BookDetailLiveData {

    private String bookId;
    private String bookSourceId;
    private String name;
    private String author;
    private String description;
    private String imgUrl;
    private String gender;
    private String genre;
    private String subGenre;
    private List<String> labels;
    private double newScore;
    private double userScore;
    private double bookUserScore;
    /** "FINISH" when the book is finished, "SERIAL" while it is still updated. */
    private String updateStatus;
    private LastChapterBean lastChapter;
    private int version;

    /** Selection state of a history row in edit mode; never sent by the server. */
    public transient boolean isAddSelected;

    public String getBookId() { return bookId; }

    public String getBookSourceId() { return bookSourceId; }

    public String getName() { return name; }

    public String getAuthor() { return author; }

    public String getDescription() { return description; }

    public String getImgUrl() { return imgUrl; }

    public String getGender() { return gender; }

    public String getGenre() { return genre; }

    public String getSubGenre() { return subGenre; }

    public List<String> getLabels() { return labels; }

    public double getNewScore() { return newScore; }

    public double getUserScore() { return userScore; }

    public double getBookUserScore() { return bookUserScore; }

    public String getUpdateStatus() { return updateStatus; }

    public LastChapterBean getLastChapter() { return lastChapter; }

    public int getVersion() { return version; }

    /**
     * The newest chapter of a book. updateTime is epoch milliseconds and may be null.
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
