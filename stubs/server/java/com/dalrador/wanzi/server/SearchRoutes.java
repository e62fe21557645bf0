/*
 * Part of the API server stand-in (see ApiServer): the search paths (SearchService): search by word in book
 * names, authors, genres and labels; type-ahead; hot words counted from the searches made; recommendation modules;
 * genre and label lists with filters and sorts; authors; the device's interest labels; "guess you like" from book
 * ids; feedback on missing books and its analysis.
 *
 * search/v1/category filters: genre (a genre or sub-genre) or label; subGenre ("" = all); wordCount in units of
 * 10,000 words as "min-max", "min-" or "-max" ("" = all); updateStatus "SERIAL", "FINISH" or a number of days N
 * (updated within the last N days) ("" = all); sortType 1 score, 2 latest update, 3 popularity (the default),
 * 4 rising (heat per day since publication).
 */
package com.dalrador.wanzi.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class SearchRoutes {

    private SearchRoutes() {
    }

    /** The module names the search screen asks for (search/v1/recommend/module). */
    static final String GOOD_BOOKS = "好书推荐";
    static final String GUESS_SEARCH = "猜你想搜";
    static final String GUESS_LIKE = "猜你喜欢";
    static final String SAME_TASTE = "和你相同品味的人都在看";

    /** One feedback on a book the catalogue lacks. */
    private static final class Feedback {
        final String bookName;
        final String authorName;

        Feedback(String bookName, String authorName) {
            this.bookName = bookName;
            this.authorName = authorName;
        }
    }

    private static String norm(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    /** How well the book matches the word: 0 none, higher is better. */
    static int relevance(Catalog.Book book, String word) {
        String w = norm(word);
        if (w.isEmpty()) {
            return 0;
        }
        String name = norm(book.name);
        if (name.equals(w)) {
            return 6;
        }
        if (name.startsWith(w)) {
            return 5;
        }
        if (name.contains(w)) {
            return 4;
        }
        if (norm(book.author).contains(w)) {
            return 3;
        }
        if (norm(book.genre).contains(w) || norm(book.subGenre).contains(w)) {
            return 2;
        }
        for (String label : book.labels) {
            if (norm(label).contains(w)) {
                return 1;
            }
        }
        return 0;
    }

    /** The books matching the word, best match first, then by heat. */
    static List<Catalog.Book> search(Catalog catalog, String word) {
        List<Catalog.Book> found = new ArrayList<>();
        for (Catalog.Book book : Views.sorted(catalog.books(), Views.BY_HEAT)) {
            if (relevance(book, word) > 0) {
                found.add(book);
            }
        }
        found.sort(Comparator.comparingInt((Catalog.Book b) -> -relevance(b, word)));
        return found;
    }

    /** What else the word names: 1 an author, 2 a genre or sub-genre, 3 a label, 0 nothing. */
    static int wordType(Catalog catalog, String word) {
        String w = word.trim();
        int type = 0;
        for (Catalog.Book book : catalog.books()) {
            if (book.author.equals(w)) {
                return 1;
            }
            if (book.genre.equals(w) || book.subGenre.equals(w)) {
                type = 2;
            } else if (type == 0 && book.labels.contains(w)) {
                type = 3;
            }
        }
        return type;
    }

    private static Map<String, AtomicInteger> searchCounts(ApiServer server) {
        return server.store().bucket("searchCounts", ConcurrentHashMap::new);
    }

    private static void countSearch(ApiServer server, String word, int page) {
        if (page == 1) {
            searchCounts(server).computeIfAbsent(word.trim(), w -> new AtomicInteger()).incrementAndGet();
        }
    }

    /** Type-ahead: book names, authors, genres and labels containing the word, those starting with it first. */
    static List<Map<String, Object>> suggestions(Catalog catalog, String word, int max) {
        String w = norm(word);
        Map<String, String> candidates = new LinkedHashMap<>();
        for (Catalog.Book book : Views.sorted(catalog.books(), Views.BY_HEAT)) {
            candidates.putIfAbsent(book.name, "BOOK");
            candidates.putIfAbsent(book.author, "AUTHOR");
            candidates.putIfAbsent(book.genre, "GENRE");
            candidates.putIfAbsent(book.subGenre, "GENRE");
            for (String label : book.labels) {
                candidates.putIfAbsent(label, "LABEL");
            }
        }
        List<String> words = new ArrayList<>();
        for (String candidate : candidates.keySet()) {
            if (!w.isEmpty() && norm(candidate).contains(w)) {
                words.add(candidate);
            }
        }
        words.sort(Comparator.comparingInt((String c) -> norm(c).startsWith(w) ? 0 : 1));
        List<Map<String, Object>> list = new ArrayList<>();
        for (String candidate : words.subList(0, Math.min(max, words.size()))) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("word", candidate);
            json.put("type", candidates.get(candidate));
            list.add(json);
        }
        return list;
    }

    /** Filters and sorts of search/v1/category (see the top of this file). */
    static List<Catalog.Book> category(Catalog catalog, Req req) throws ApiError {
        String genre = req.param("genre", "");
        String label = req.param("label", "");
        if (genre.isEmpty() && label.isEmpty()) {
            throw new ApiError(ApiError.BAD_REQUEST, "missing parameter genre or label");
        }
        String subGenre = req.param("subGenre", "");
        long[] words = wordRange(req.param("wordCount", ""));
        String status = req.param("updateStatus", "");
        long now = System.currentTimeMillis();
        List<Catalog.Book> books = new ArrayList<>();
        for (Catalog.Book book : catalog.books()) {
            if (!genre.isEmpty() && !book.genre.equals(genre) && !book.subGenre.equals(genre)) {
                continue;
            }
            if (!label.isEmpty() && !book.labels.contains(label) && !book.subGenre.equals(label) && !book.genre.equals(label)) {
                continue;
            }
            if (!subGenre.isEmpty() && !book.subGenre.equals(subGenre)) {
                continue;
            }
            if (book.wordCount < words[0] || book.wordCount > words[1]) {
                continue;
            }
            if (!status.isEmpty() && !statusMatches(book, status, now)) {
                continue;
            }
            books.add(book);
        }
        switch (req.intParam("sortType", 3)) {
            case 1:
                return Views.sorted(books, Views.BY_SCORE);
            case 2:
                return Views.sorted(books, Views.BY_UPDATE);
            case 3:
                return Views.sorted(books, Views.BY_HEAT);
            case 4:
                return Views.sorted(books, Views.BY_RISING);
            default:
                throw new ApiError(ApiError.BAD_REQUEST, "unknown sortType " + req.param("sortType"));
        }
    }

    private static boolean statusMatches(Catalog.Book book, String status, long now) throws ApiError {
        if ("SERIAL".equals(status)) {
            return !book.finished;
        }
        if ("FINISH".equals(status)) {
            return book.finished;
        }
        try {
            return now - book.updateTime <= Integer.parseInt(status) * Catalog.DAY;
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "unknown updateStatus " + status);
        }
    }

    /** "min-max" in units of 10,000 words to [min, max] words; "" is everything. */
    private static long[] wordRange(String range) throws ApiError {
        if (range.isEmpty()) {
            return new long[]{0, Long.MAX_VALUE};
        }
        int dash = range.indexOf('-');
        try {
            if (dash < 0) {
                throw new NumberFormatException(range);
            }
            String min = range.substring(0, dash).trim();
            String max = range.substring(dash + 1).trim();
            return new long[]{min.isEmpty() ? 0 : Long.parseLong(min) * 10_000,
                    max.isEmpty() ? Long.MAX_VALUE : Long.parseLong(max) * 10_000};
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "wordCount is not a range: " + range);
        }
    }

    private static Map<String, Object> result(String name, int type, List<Catalog.Book> books) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("name", name);
        json.put("type", type);
        json.put("books", Views.books(books));
        return json;
    }

    private static Map<String, Object> author(ApiServer server, String name) throws ApiError {
        Catalog.Author author = server.catalog().author(name);
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("name", author.name);
        json.put("digest", author.digest);
        json.put("avatar", author.avatar);
        return json;
    }

    static void register(ApiServer server) {
        Catalog catalog = server.catalog();
        List<Feedback> feedback = server.store().bucket("feedback", () -> Collections.synchronizedList(new ArrayList<>()));

        server.get("search/v2", req -> {
            String word = req.required("word");
            Paging paging = req.paging(10);
            countSearch(server, word, paging.page);
            return result(null, wordType(catalog, word), paging.slice(search(catalog, word)));
        });

        server.get("search/v1", req -> {
            String word = req.required("word");
            Paging paging = req.paging(10);
            countSearch(server, word, paging.page);
            Map<String, Object> model = new LinkedHashMap<>();
            List<String> words = new ArrayList<>();
            for (Map<String, Object> s : suggestions(catalog, word, 10)) {
                words.add((String) s.get("word"));
            }
            model.put("words", words);
            model.put("books", Views.books(paging.slice(search(catalog, word))));
            return model;
        });

        server.get("search/v2/fancy", req -> suggestions(catalog, req.required("word"), 10));

        server.get("search/v1/fancy", req -> {
            String word = req.required("word");
            List<String> words = new ArrayList<>();
            for (Map<String, Object> s : suggestions(catalog, word, 10)) {
                words.add((String) s.get("word"));
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("words", words);
            model.put("books", Views.books(new ArrayList<>()));
            return model;
        });

        // the words searched most; until ten words were searched, the most popular book names fill the list
        server.get("search/v2/words", req -> {
            Map<String, AtomicInteger> counts = searchCounts(server);
            List<String> words = new ArrayList<>(counts.keySet());
            words.sort(Comparator.comparingInt((String w) -> -counts.get(w).get()));
            for (Catalog.Book book : Views.sorted(catalog.books(), Views.BY_HEAT)) {
                if (!words.contains(book.name)) {
                    words.add(book.name);
                }
            }
            List<Object> hot = new ArrayList<>();
            for (String word : words.subList(0, Math.min(10, words.size()))) {
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("word", word);
                AtomicInteger count = counts.get(word);
                json.put("count", count == null ? 0 : count.get());
                hot.add(json);
            }
            return hot;
        });

        server.get("search/v1/recommend/module", req -> {
            String name = req.required("moduleName");
            int size = Math.max(1, req.intParam("size", 6));
            List<Catalog.Book> books;
            switch (name) {
                case GOOD_BOOKS:
                    books = Views.sorted(catalog.books(), Views.BY_SCORE);
                    break;
                case GUESS_SEARCH:
                    // books like the one searched for, leaving that one out
                    Catalog.Book seed = catalog.book(req.required("bookId"));
                    books = new ArrayList<>(catalog.books());
                    books.remove(seed);
                    books.sort(Comparator.comparingInt((Catalog.Book b) -> b.genre.equals(seed.genre) ? 0 : 1)
                            .thenComparingInt(b -> -Taste.overlap(b, seed.labels))
                            .thenComparingInt(b -> b.gender.equals(seed.gender) ? 0 : 1)
                            .thenComparing(Views.BY_HEAT));
                    break;
                case GUESS_LIKE:
                    books = Taste.guess(server, req, catalog.books());
                    break;
                case SAME_TASTE:
                    books = Views.sorted(catalog.books(), Views.BY_READERS);
                    break;
                default:
                    throw new ApiError(ApiError.NOT_FOUND, "no recommendation module " + name);
            }
            return result(name, 0, books.subList(0, Math.min(size, books.size())));
        });

        server.get("search/v1/category", req -> {
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("books", Views.books(req.paging(10).slice(category(catalog, req))));
            return model;
        });

        server.get("author/v1/{name}", req -> author(server, req.path("name")));

        server.get("author/v1/{name}/profile", req -> {
            Map<String, Object> model = author(server, req.path("name"));
            List<Catalog.Book> books = new ArrayList<>();
            for (Catalog.Book book : Views.sorted(catalog.books(), Views.BY_HEAT)) {
                if (book.author.equals(model.get("name"))) {
                    books.add(book);
                }
            }
            model.put("books", Views.books(books));
            return model;
        });

        server.post("device/v1/labels", req -> {
            Taste.save(server, req);
            return new LinkedHashMap<>();
        });

        // body: the ids of books the reader likes (a JSON array, or {"ids": [...]}); answers other books sharing
        // their genres and labels, most shared first
        server.post("user/v1/like", req -> {
            JsonElement body = req.json();
            JsonElement ids = body.isJsonObject() ? body.getAsJsonObject().get("ids") : body;
            if (ids == null || !ids.isJsonArray()) {
                throw new ApiError(ApiError.BAD_REQUEST, "body is not a list of book ids");
            }
            List<String> labels = new ArrayList<>();
            List<Catalog.Book> liked = new ArrayList<>();
            for (JsonElement id : ids.getAsJsonArray()) {
                Catalog.Book book = catalog.book(id.getAsString());
                liked.add(book);
                labels.add(book.genre);
                labels.add(book.subGenre);
                labels.addAll(book.labels);
            }
            List<Catalog.Book> books = new ArrayList<>(catalog.books());
            books.removeAll(liked);
            books.sort(Comparator.comparingInt((Catalog.Book b) -> -Taste.overlap(b, labels)).thenComparing(Views.BY_HEAT));
            return Views.books(req.paging(10).slice(books));
        });

        server.post("user/v1/feedback", req -> {
            String bookName = req.required("bookName").trim();
            String authorName = req.param("authorName", "").trim();
            for (Catalog.Book book : catalog.books()) {
                if (book.name.equals(bookName) && (authorName.isEmpty() || book.author.equals(authorName))) {
                    throw new ApiError(ApiError.BAD_REQUEST, "书库中已有《" + bookName + "》");
                }
            }
            feedback.add(new Feedback(bookName, authorName));
            return "已收到对《" + bookName + "》的反馈";
        });

        // the books asked for, most asked first
        server.get("user/v1/feedback/analysis", req -> {
            Map<String, Map<String, Object>> byBook = new LinkedHashMap<>();
            synchronized (feedback) {
                for (Feedback f : feedback) {
                    Map<String, Object> entry = byBook.computeIfAbsent(f.bookName + "\n" + f.authorName, k -> {
                        Map<String, Object> json = new LinkedHashMap<>();
                        json.put("bookName", f.bookName);
                        json.put("authorName", f.authorName);
                        json.put("count", 0);
                        return json;
                    });
                    entry.put("count", (Integer) entry.get("count") + 1);
                }
            }
            List<Map<String, Object>> books = new ArrayList<>(byBook.values());
            books.sort(Comparator.comparingInt((Map<String, Object> b) -> -(Integer) b.get("count")));
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("total", feedback.size());
            model.put("books", books);
            return model;
        });
    }
}
