package com.dalrador.wanzi.ui.search.livedata;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData;

import java.util.List;

/**
 * Books found by a search (search/v2) or a recommendation module (search/v1/recommend/module).
 * type tells what the search word matched besides book names: 1 an author, 2 a genre, 3 a label,
 * 0 nothing else. name is the module name of a recommendation.
 */
public class SearchBookResult {

    private String name;
    private int type;
    private List<BooksBean> books;

    public String getName() { return name; }

    public int getType() { return type; }

    public List<BooksBean> getBooks() { return books; }

    /**
     * A found book; itemType picks its row layout in the result list and is set by the screen.
     */
    public static class BooksBean implements MultiItemEntity {
        /** Public so that Kotlin can assign it (MultiItemEntity's itemType is a read-only property there). */
        public transient int itemType;
        private String bookId;
        private String name;
        private String author;
        private String description;
        private String imgUrl;
        private List<String> labels;
        private double newScore;
        private String updateStatus;
        private BookDetailLiveData.LastChapterBean lastChapter;

        @Override
        public int getItemType() { return itemType; }

        public void setItemType(int itemType) { this.itemType = itemType; }

        public String getBookId() { return bookId; }

        public String getName() { return name; }

        public String getAuthor() { return author; }

        public String getDescription() { return description; }

        public String getImgUrl() { return imgUrl; }

        public List<String> getLabels() { return labels; }

        public double getNewScore() { return newScore; }

        public String getUpdateStatus() { return updateStatus; }

        public BookDetailLiveData.LastChapterBean getLastChapter() { return lastChapter; }
    }
}
