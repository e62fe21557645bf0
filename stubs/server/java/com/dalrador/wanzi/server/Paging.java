/*
 * Part of the API server stand-in (see ApiServer): page (1-based) and size of a paged request.
 */
package com.dalrador.wanzi.server;

import java.util.ArrayList;
import java.util.List;

public final class Paging {

    public final int page;
    public final int size;

    public Paging(int page, int size) {
        this.page = page;
        this.size = size;
    }

    /** The items of this page; an empty list past the end. */
    public <T> List<T> slice(List<T> all) {
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }
}
