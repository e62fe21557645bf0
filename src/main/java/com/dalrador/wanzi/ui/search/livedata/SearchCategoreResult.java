/*
 * Holds one page of genre or label books. NewMoreAdapter reads the name, author, description,
 * labels, update status, last chapter and cover of each book; GenOrLabelAdapter reads only the
 * name and cover.
 */
package com.dalrador.wanzi.ui.search.livedata;

import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;

import java.util.List;

/**
 * Books of a genre or label (search/v1/category), one page of them.
 */
public class SearchCategoreResult {

    private List<BooksBean> books;

    public List<BooksBean> getBooks() { return books; }

    /**
     * A book of the list: newScore is the rating, userScore the heat, bookUserScore the readers.
     */
    public static class BooksBean {
        private String bookId;
        private String name;
        private String author;
        private String description;
        private String imgUrl;
        private List<String> labels;
        private double newScore;
        private double userScore;
        /**
         * Unlike the other fields, bookUserScore is public and has no getter, so callers read the
         * field directly.
         */
        public double bookUserScore;
        private String updateStatus;
        private BookDetailLiveData.LastChapterBean lastChapter;

        public String getBookId() { return bookId; }

        public String getName() { return name; }

        public String getAuthor() { return author; }

        public String getDescription() { return description; }

        public String getImgUrl() { return imgUrl; }

        public List<String> getLabels() { return labels; }

        public double getNewScore() { return newScore; }

        public double getUserScore() { return userScore; }

        public String getUpdateStatus() { return updateStatus; }

        /**
         * Can be null, and NewMoreAdapter then leaves the chapter line unset.
         */
        public BookDetailLiveData.LastChapterBean getLastChapter() { return lastChapter; }
    }
}
