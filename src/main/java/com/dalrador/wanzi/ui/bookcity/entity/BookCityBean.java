package com.dalrador.wanzi.ui.bookcity.entity;

import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;

import java.util.List;

/**
 * One module of a book-city page (page/v3, page/v3/male, /female, /young): its name and either books,
 * genre cards or hot tags, depending on the module.
 */
public class BookCityBean {

    private String name;
    private List<BooksBean> books;
    private List<GenresBean> genres;
    private List<String> tags;

    public String getName() { return name; }

    public List<BooksBean> getBooks() { return books; }

    public List<GenresBean> getGenres() { return genres; }

    public List<String> getTags() { return tags; }

    /**
     * A book of a module. newScore is the rating, userScore the heat and bookUserScore the readers.
     * updateStatus is "FINISH" for a finished book; lastChapter carries the chapter count.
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

        public BookDetailLiveData.LastChapterBean getLastChapter() { return lastChapter; }
    }

    /**
     * A genre card: the genre and the books that stand for its sub-genres.
     */
    public static class GenresBean {
        private String genre;
        private String subGenre;
        private List<BookDetailLiveData> books;

        public String getGenre() { return genre; }

        public String getSubGenre() { return subGenre; }

        public List<BookDetailLiveData> getBooks() { return books; }
    }
}
