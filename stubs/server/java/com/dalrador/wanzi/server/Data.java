/*
 * Part of the API server stand-in (see ApiServer): reads the data files it ships (stubs/server/data, on the test
 * class path under server-data/).
 */
package com.dalrador.wanzi.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

final class Data {

    private Data() {
    }

    static String text(String name) {
        String resource = "/server-data/" + name;
        try (InputStream in = Data.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("data file missing: " + resource);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The text of the data file, or null when there is none. */
    static String textOrNull(String name) {
        return Data.class.getResource("/server-data/" + name) == null ? null : text(name);
    }

    static JsonElement json(String name) {
        return JsonParser.parseString(text(name));
    }
}
