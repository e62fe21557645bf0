/*
 * Part of the API server stand-in (see ApiServer): the books it serves, read from data/books.json (metadata) and
 * data/chapters/<chapter id>.txt (plain text, one paragraph segment per non-empty line).
 */
package com.dalrador.wanzi.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Catalog {

    /** One book as data/books.json gives it. */
    public static final class Book {
        public String id;
        public String name;
        public String author;
        /** MALE, FEMALE or YOUNG: the book-city tab it belongs to. */
        public String gender;
        public String genre;
        public String subGenre;
        public List<String> labels = new ArrayList<>();
        public double score;
        public int wordCount;
        /** true when the book is finished, false while it is still being written. */
        public boolean finished;
        /** Popularity: what the heat ranking sorts by. */
        public long heat;
        /** Readers following the book: what the follow ranking sorts by. */
        public long readers;
        /** Days before the server's start when the last chapter came out / the book was published. */
        public int updatedDaysAgo;
        public int publishedDaysAgo;
        public String cover;
        public String intro;
        public List<Chapter> chapters = new ArrayList<>();
        /** Set when loading, epoch milliseconds: the last update and the publication. */
        public transient long updateTime;
        public transient long publishTime;
    }

    /** An author as data/authors.json gives it. */
    public static final class Author {
        public String name;
        public String digest;
        public String avatar;
    }

    public static final class Chapter {
        public String id;
        public String name;
        /** Set when loading: the book it belongs to and its number in it (1-based). */
        public transient Book book;
        public transient int sn;
        /** Paragraph segments of the text. */
        public transient List<String> segments;
        /** When it came out, epoch milliseconds (a day apart, the last one at the book's update time). */
        public transient long updateTime;

        public String text() {
            return String.join("\n", segments);
        }

        public int wordCount() {
            int n = 0;
            for (String s : segments) {
                n += s.length();
            }
            return n;
        }
    }

    private final Map<String, Book> books = new LinkedHashMap<>();
    private final Map<String, Chapter> chapters = new LinkedHashMap<>();
    private final Map<String, Author> authors = new LinkedHashMap<>();

    static Catalog load() {
        Catalog catalog = new Catalog();
        long now = System.currentTimeMillis();
        List<Book> list = ApiServer.GSON.fromJson(Data.text("books.json"), new TypeToken<List<Book>>() { }.getType());
        for (Book book : list) {
            catalog.books.put(book.id, book);
            book.updateTime = now - book.updatedDaysAgo * DAY;
            book.publishTime = now - book.publishedDaysAgo * DAY;
            int sn = 0;
            for (Chapter chapter : book.chapters) {
                chapter.book = book;
                chapter.sn = ++sn;
                chapter.updateTime = book.updateTime - (book.chapters.size() - sn) * DAY;
                chapter.segments = new ArrayList<>();
                for (String line : Data.text("chapters/" + chapter.id + ".txt").split("\n")) {
                    if (!line.trim().isEmpty()) {
                        chapter.segments.add(line.trim());
                    }
                }
                catalog.chapters.put(chapter.id, chapter);
            }
        }
        List<Author> authorList = ApiServer.GSON.fromJson(Data.text("authors.json"), new TypeToken<List<Author>>() { }.getType());
        for (Author author : authorList) {
            catalog.authors.put(author.name, author);
        }
        return catalog;
    }

    public static final long DAY = 24L * 60 * 60 * 1000;

    /** The author with this name, or an ApiError NOT_FOUND. */
    public Author author(String name) throws ApiError {
        Author author = name == null ? null : authors.get(name);
        if (author == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no author " + name);
        }
        return author;
    }

    public List<Author> authors() {
        return new ArrayList<>(authors.values());
    }

    /** Every book, in the order of the data file. */
    public List<Book> books() {
        return Collections.unmodifiableList(new ArrayList<>(books.values()));
    }

    /** The book with this id, or an ApiError NOT_FOUND. */
    public Book book(String id) throws ApiError {
        Book book = id == null ? null : books.get(id);
        if (book == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no book " + id);
        }
        return book;
    }

    /** The book with this id, or null. */
    public Book findBook(String id) {
        return id == null ? null : books.get(id);
    }

    /** The chapter with this id, or an ApiError NOT_FOUND. */
    public Chapter chapter(String id) throws ApiError {
        Chapter chapter = id == null ? null : chapters.get(id);
        if (chapter == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no chapter " + id);
        }
        return chapter;
    }

    public static Chapter lastChapter(Book book) {
        return book.chapters.get(book.chapters.size() - 1);
    }
}
