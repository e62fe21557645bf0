/*
 * Part of the API server stand-in (see ApiServer): the book paths (BookService: cover, chapter list, chapter,
 * batch content, chapter segments, recommendations, the shelf's recommendation pop-up) and the shelf's server side
 * (BookshelfService: the starting shelf page/v1/store and the update check novel/v1/check).
 */
package com.dalrador.wanzi.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CatalogRoutes {

    private CatalogRoutes() {
    }

    /** A book as novel/v1/cover answers it (BookDetailLiveData); other route classes answer book lists with it. */
    public static Map<String, Object> cover(ApiServer server, Catalog.Book book) {
        return Views.book(book);
    }

    static void register(ApiServer server) {
        Catalog catalog = server.catalog();

        server.get("novel/v1/cover", req -> {
            Catalog.Book book = catalog.book(req.required("bookId"));
            Users.recordRead(server, req, book.id);
            return cover(server, book);
        });

        server.get("novel/v1/chapterList", req -> {
            Catalog.Book book = catalog.book(req.required("bookId"));
            // newest first, numbered from 0, as the app's readers of the list expect
            List<Object> chapters = new ArrayList<>();
            for (int i = book.chapters.size() - 1; i >= 0; i--) {
                Map<String, Object> chapter = Views.chapter(book.chapters.get(i));
                chapter.put("serialNumber", i);
                chapters.add(chapter);
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("bookId", book.id);
            model.put("chapters", chapters);
            return model;
        });

        server.get("novel/v1/chapter", req -> {
            Catalog.Chapter chapter = catalog.chapter(req.required("chapterId"));
            Users.recordRead(server, req, chapter.book.id);
            return Views.chapterText(chapter);
        });

        server.get("novel/v1/content/batch", req -> {
            List<Object> chapters = new ArrayList<>();
            for (String id : req.required("ids").split(",")) {
                if (!id.trim().isEmpty()) {
                    chapters.add(Views.chapterText(catalog.chapter(id.trim())));
                }
            }
            return chapters;
        });

        // segment 0 is the chapter title, 1..n its paragraphs; count = the paragraph comments on it
        server.get("novel/v2/chapter/segment", req -> {
            Catalog.Chapter chapter = catalog.chapter(req.required("chapterId"));
            List<Object> segments = new ArrayList<>();
            for (int i = 0; i <= chapter.segments.size(); i++) {
                Map<String, Object> segment = new LinkedHashMap<>();
                segment.put("segment", i);
                segment.put("count", CommentRoutes.commentCount(server, chapter.id, i));
                segments.add(segment);
            }
            return segments;
        });

        // books like the given one: same genre first, then same sub-genre or labels, then the same tab, by score
        server.get("search/v1/recommend", req -> {
            Catalog.Book book = catalog.book(req.required("bookId"));
            int size = Math.max(1, req.intParam("size", 6));
            List<Catalog.Book> others = new ArrayList<>(catalog.books());
            others.remove(book);
            others.sort(Comparator.comparingInt((Catalog.Book b) -> b.genre.equals(book.genre) ? 0 : 1)
                    .thenComparingInt(b -> -Taste.overlap(b, book.labels) - (b.subGenre.equals(book.subGenre) ? 1 : 0))
                    .thenComparingInt(b -> b.gender.equals(book.gender) ? 0 : 1)
                    .thenComparing(Views.BY_SCORE));
            return Views.books(others.subList(0, Math.min(size, others.size())));
        });

        // the shelf's pop-up recommends the book the device would like most
        server.get("page/v2/modal", req -> {
            Catalog.Book book = Taste.guess(server, req, catalog.books()).get(0);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("title", "为你推荐");
            model.put("content", "《" + book.name + "》" + book.intro);
            model.put("book", Views.book(book));
            return model;
        });

        // the shelf a new device starts with: three books it would like
        server.get("page/v1/store", req -> {
            List<Catalog.Book> books = Taste.guess(server, req, catalog.books());
            return Views.books(books.subList(0, Math.min(3, books.size())));
        });

        // body: the shelf as [{bookId, bookSourceId, lastChapterId, addTime, version}] (BookshelfUpdateRequestEntity);
        // answers (UpdateLiveData) the shelf books whose last chapter is newer than the one the app holds
        server.post("novel/v1/check", req -> {
            if (!req.json().isJsonArray()) {
                throw new ApiError(ApiError.BAD_REQUEST, "body is not a JSON array of shelf books");
            }
            List<Object> updated = new ArrayList<>();
            for (JsonElement element : req.json().getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                Catalog.Book book = catalog.findBook(string(entry, "bookId"));
                if (book != null && !Catalog.lastChapter(book).id.equals(string(entry, "lastChapterId"))) {
                    updated.add(Views.book(book));
                }
            }
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("books", updated);
            return model;
        });
    }

    private static String string(JsonObject object, String name) {
        JsonElement e = object.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
