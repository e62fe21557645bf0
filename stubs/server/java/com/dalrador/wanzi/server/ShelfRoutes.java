/*
 * Part of the API server stand-in (see ApiServer): the shelf's update check (BookshelfService.checkUpdate,
 * POST novel/v1/check). The body is the shelf as a JSON array of BookshelfUpdateRequestEntity (bookId,
 * bookSourceId, lastChapterId, addTime, version); the answer (UpdateLiveData) lists under "books" each shelf
 * book whose last chapter is newer than the one the app has, with the book's version (its chapter count) and
 * that last chapter. Books the server doesn't have are left out.
 */
package com.dalrador.wanzi.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShelfRoutes {

    private ShelfRoutes() {
    }

    static void register(ApiServer server) {
        server.post("novel/v1/check", req -> {
            if (!req.json().isJsonArray()) {
                throw new ApiError(ApiError.BAD_REQUEST, "body is not a JSON array of shelf books");
            }
            List<Object> updated = new ArrayList<>();
            for (JsonElement element : req.json().getAsJsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                Catalog.Book book = server.catalog().findBook(string(entry, "bookId"));
                if (book == null || book.chapters.isEmpty()) {
                    continue;
                }
                Catalog.Chapter last = Catalog.lastChapter(book);
                if (last.id.equals(string(entry, "lastChapterId"))) {
                    continue;
                }
                Map<String, Object> chapter = new LinkedHashMap<>();
                chapter.put("id", last.id);
                chapter.put("name", last.name);
                chapter.put("serialNumber", last.sn);
                chapter.put("wordCount", last.wordCount());
                chapter.put("updateTime", book.updateTime);
                Map<String, Object> json = new LinkedHashMap<>();
                json.put("bookId", book.id);
                json.put("bookSourceId", string(entry, "bookSourceId"));
                json.put("version", book.chapters.size());
                json.put("lastChapter", chapter);
                updated.add(json);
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
