/*
 * Part of the API server stand-in (see ApiServer): the in-memory store of what the app sends while the server
 * runs. Each routes class keeps its state in named buckets: store.bucket("users", ConcurrentHashMap::new).
 */
package com.dalrador.wanzi.server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

public final class Store {

    private final Map<String, Object> buckets = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    @SuppressWarnings("unchecked")
    public <T> T bucket(String name, Supplier<T> init) {
        return (T) buckets.computeIfAbsent(name, k -> init.get());
    }

    /** A fresh number, unique while the server runs (for ids of things the app creates). */
    public long nextId() {
        return ids.incrementAndGet();
    }
}
