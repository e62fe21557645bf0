/*
 * Part of the API server stand-in (see ApiServer): what a device said it likes (device/v1/labels: a gender and
 * labels from the interest chooser), kept per device ("udid" header), and the "guess you like" order built from it.
 */
package com.dalrador.wanzi.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class Taste {

    final String gender;
    final List<String> labels;

    private Taste(String gender, List<String> labels) {
        this.gender = gender;
        this.labels = labels;
    }

    private static Map<String, Taste> all(ApiServer server) {
        return server.store().bucket("deviceLabels", ConcurrentHashMap::new);
    }

    private static String device(Req req) {
        String udid = req.udid();
        return udid == null ? "" : udid;
    }

    /** Keeps the labels of the request's body ({gender, labels:[...]}) for its device. */
    static Taste save(ApiServer server, Req req) throws ApiError {
        JsonObject body = req.jsonObject();
        JsonElement labelsJson = body.get("labels");
        if (labelsJson == null || !labelsJson.isJsonArray()) {
            throw new ApiError(ApiError.BAD_REQUEST, "labels missing");
        }
        List<String> labels = new ArrayList<>();
        for (JsonElement label : labelsJson.getAsJsonArray()) {
            labels.add(label.getAsString());
        }
        JsonElement gender = body.get("gender");
        Taste taste = new Taste(gender == null || gender.isJsonNull() ? null : gender.getAsString(), labels);
        all(server).put(device(req), taste);
        return taste;
    }

    /** The device's labels, or null when it sent none. */
    static Taste of(ApiServer server, Req req) {
        return all(server).get(device(req));
    }

    /** How many of the labels the book carries as genre, sub-genre or label. */
    static int overlap(Catalog.Book book, Collection<String> labels) {
        int n = 0;
        for (String label : labels) {
            if (label.equals(book.genre) || label.equals(book.subGenre) || book.labels.contains(label)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The books in "guess you like" order for the device: most labels in common first, then books of the gender it
     * chose ("male" or "female"), then by heat.
     */
    static List<Catalog.Book> guess(ApiServer server, Req req, Collection<Catalog.Book> books) {
        Taste taste = of(server, req);
        List<String> labels = taste == null ? new ArrayList<>() : taste.labels;
        String gender = taste == null || taste.gender == null ? "" : taste.gender.toUpperCase(Locale.ROOT);
        List<Catalog.Book> list = new ArrayList<>(books);
        list.sort(Comparator.comparingInt((Catalog.Book b) -> -overlap(b, labels))
                .thenComparingInt(b -> b.gender.equals(gender) ? 0 : 1)
                .thenComparing(Views.BY_HEAT));
        return list;
    }
}
