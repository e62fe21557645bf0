/*
 * Part of the API server stand-in (see ApiServer): the JSON shapes of books and chapters, as the app's beans read
 * them (BookDetailLiveData, BookshelfLiveData, BookCityBean.BooksBean, SearchBookResult.BooksBean,
 * SearchCategoreResult.BooksBean, BangDanBean all take the same book fields), and the orders books are ranked by.
 */
package com.dalrador.wanzi.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Views {

    private Views() {
    }

    /** A book with every field the book beans read. */
    public static Map<String, Object> book(Catalog.Book book) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("bookId", book.id);
        json.put("bookSourceId", book.id);
        json.put("name", book.name);
        json.put("author", book.author);
        json.put("description", book.intro);
        json.put("imgUrl", book.cover);
        json.put("gender", book.gender);
        json.put("genre", book.genre);
        json.put("subGenre", book.subGenre);
        json.put("labels", book.labels);
        json.put("newScore", book.score);
        json.put("userScore", book.heat);
        json.put("bookUserScore", book.readers);
        json.put("rankUserScore", book.heat);
        json.put("rankBookUserScore", book.readers);
        json.put("wordCount", book.wordCount);
        json.put("updateStatus", book.finished ? "FINISH" : "SERIAL");
        json.put("lastChapter", chapter(Catalog.lastChapter(book)));
        // the shelf counts updates by version: one per chapter published
        json.put("version", book.chapters.size());
        return json;
    }

    public static List<Object> books(Collection<Catalog.Book> books) {
        List<Object> list = new ArrayList<>();
        for (Catalog.Book book : books) {
            list.add(book(book));
        }
        return list;
    }

    /** A chapter without its text (chapter lists, last chapter). */
    public static Map<String, Object> chapter(Catalog.Chapter chapter) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", chapter.id);
        json.put("name", chapter.name);
        json.put("serialNumber", chapter.sn);
        json.put("wordCount", chapter.wordCount());
        json.put("updateTime", chapter.updateTime);
        return json;
    }

    /** A chapter with its text, paragraphs separated by line breaks. */
    public static Map<String, Object> chapterText(Catalog.Chapter chapter) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", chapter.id);
        json.put("bookId", chapter.book.id);
        json.put("name", chapter.name);
        json.put("serialNumber", chapter.sn);
        json.put("content", chapter.text());
        return json;
    }

    public static final Comparator<Catalog.Book> BY_SCORE = Comparator.comparingDouble((Catalog.Book b) -> b.score).reversed();
    public static final Comparator<Catalog.Book> BY_HEAT = Comparator.comparingLong((Catalog.Book b) -> b.heat).reversed();
    public static final Comparator<Catalog.Book> BY_READERS = Comparator.comparingLong((Catalog.Book b) -> b.readers).reversed();
    public static final Comparator<Catalog.Book> BY_UPDATE = Comparator.comparingLong((Catalog.Book b) -> b.updateTime).reversed();
    public static final Comparator<Catalog.Book> BY_PUBLISH = Comparator.comparingLong((Catalog.Book b) -> b.publishTime).reversed();
    /** Rising: heat gained per day since publication. */
    public static final Comparator<Catalog.Book> BY_RISING =
            Comparator.comparingDouble((Catalog.Book b) -> b.heat / (double) Math.max(1, b.publishedDaysAgo)).reversed();

    public static List<Catalog.Book> sorted(Collection<Catalog.Book> books, Comparator<Catalog.Book> order) {
        List<Catalog.Book> list = new ArrayList<>(books);
        list.sort(order);
        return list;
    }
}
