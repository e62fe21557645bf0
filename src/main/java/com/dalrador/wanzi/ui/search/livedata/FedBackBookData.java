/*
 * Holds the feedback analysis as a total plus a list of requested books, each with name, author
 * and count. FeedBackBookActivity prints the total and then one line per book, using an empty
 * author where the author is null.
 */
package com.dalrador.wanzi.ui.search.livedata;

import java.util.List;

/**
 * The feedback analysis (user/v1/feedback/analysis): the books asked for most, with how often.
 */
public class FedBackBookData {

    private int total;
    private List<BooksBean> books;

    public int getTotal() { return total; }

    public List<BooksBean> getBooks() { return books; }

    /**
     * A requested book together with the number of times readers asked for it.
     */
    public static class BooksBean {
        private String bookName;
        private String authorName;
        private int count;

        public String getBookName() { return bookName; }

        public String getAuthorName() { return authorName; }

        public int getCount() { return count; }
    }
}
