/*
 * Part of the API server stand-in (see ApiServer): the book city and discover paths (BookcityService: the tab pages
 * page/v3[/male|/female|/young] built from the catalogue, a module's further pages and next batch, rankings and their
 * cards; CategoryService: genres, recommended genres, a genre's sub-genres).
 *
 * {from} / gender is the tab: MALE, FEMALE, YOUNG (books of that tab) or INDEX (all books).
 * Rankings (rankName): 高分榜 by score, 热度榜 by heat, 追更榜 by readers, 完结榜 finished books by score,
 * 新书榜 books published in the last 90 days by heat; an empty rankName means 高分榜.
 */
package com.dalrador.wanzi.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BookCityRoutes {

    private BookCityRoutes() {
    }

    /** How a module orders the tab's books. */
    private interface Order {
        List<Catalog.Book> apply(ApiServer server, Req req, List<Catalog.Book> books);
    }

    /** A module of a tab page: its books (the first `shown` of its order), or the tab's hot tags, or genre cards. */
    private static final class Module {
        final String name;
        final String kind;
        final int shown;
        final Order order;

        Module(String name, String kind, int shown, Order order) {
            this.name = name;
            this.kind = kind;
            this.shown = shown;
            this.order = order;
        }
    }

    private static final String BOOKS = "books";
    private static final String TAGS = "tags";
    private static final String GENRES = "genres";

    private static final Order SCORE = (server, req, books) -> Views.sorted(books, Views.BY_SCORE);
    private static final Order GUESS = (server, req, books) -> Taste.guess(server, req, books);
    private static final Order NEWEST = (server, req, books) -> Views.sorted(books, Views.BY_PUBLISH);
    private static final Order READERS = (server, req, books) -> Views.sorted(books, Views.BY_READERS);
    private static final Order SERIAL = (server, req, books) -> {
        List<Catalog.Book> serial = new ArrayList<>();
        for (Catalog.Book book : Views.sorted(books, Views.BY_HEAT)) {
            if (!book.finished) {
                serial.add(book);
            }
        }
        return serial;
    };

    /** The modules of each tab page, in the order the tab's screen reads them. */
    private static List<Module> modules(String from) {
        List<Module> modules = new ArrayList<>();
        if ("MALE".equals(from) || "FEMALE".equals(from)) {
            modules.add(new Module("热门标签", TAGS, 10, null));
            modules.add(new Module("猜你喜欢", BOOKS, 8, GUESS));
            modules.add(new Module("高分力荐", BOOKS, 8, SCORE));
            modules.add(new Module("新书速递", BOOKS, 8, NEWEST));
            modules.add(new Module("和你兴趣相似的人也再读", BOOKS, 4, READERS));
        } else {
            modules.add(new Module("主编力荐", BOOKS, 5, SCORE));
            if ("YOUNG".equals(from)) {
                modules.add(new Module("热门标签推荐", GENRES, 6, null));
            } else {
                modules.add(new Module("猜你喜欢", BOOKS, 8, GUESS));
            }
            modules.add(new Module("高分力荐", BOOKS, 4, SCORE));
            modules.add(new Module("热门连载", BOOKS, 4, SERIAL));
            modules.add(new Module("新书速递", BOOKS, 3, NEWEST));
            modules.add(new Module("和你兴趣相似的人也再读", BOOKS, 4, READERS));
        }
        return modules;
    }

    /** The books of a tab. */
    static List<Catalog.Book> tab(Catalog catalog, String from) throws ApiError {
        if ("INDEX".equals(from)) {
            return catalog.books();
        }
        if (!"MALE".equals(from) && !"FEMALE".equals(from) && !"YOUNG".equals(from)) {
            throw new ApiError(ApiError.BAD_REQUEST, "unknown tab " + from);
        }
        List<Catalog.Book> books = new ArrayList<>();
        for (Catalog.Book book : catalog.books()) {
            if (book.gender.equals(from)) {
                books.add(book);
            }
        }
        return books;
    }

    private static Module module(String from, String name) throws ApiError {
        for (Module module : modules(from)) {
            if (module.name.equals(name)) {
                if (!BOOKS.equals(module.kind)) {
                    throw new ApiError(ApiError.BAD_REQUEST, "module " + name + " has no book list");
                }
                return module;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "no module " + name + " on " + from);
    }

    private static List<Object> page(ApiServer server, Req req, String from) throws ApiError {
        List<Catalog.Book> books = tab(server.catalog(), from);
        List<Object> page = new ArrayList<>();
        for (Module module : modules(from)) {
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("name", module.name);
            if (TAGS.equals(module.kind)) {
                List<String> tags = hotTags(books);
                json.put("tags", tags.subList(0, Math.min(module.shown, tags.size())));
            } else if (GENRES.equals(module.kind)) {
                json.put("genres", genreCards(books, module.shown));
            } else {
                List<Catalog.Book> ordered = module.order.apply(server, req, books);
                json.put("books", Views.books(ordered.subList(0, Math.min(module.shown, ordered.size()))));
            }
            page.add(json);
        }
        return page;
    }

    /** Labels and sub-genres of the books, the ones of the most popular books first. */
    private static List<String> hotTags(List<Catalog.Book> books) {
        Map<String, Long> heat = new LinkedHashMap<>();
        for (Catalog.Book book : books) {
            heat.merge(book.subGenre, book.heat, Long::sum);
            for (String label : book.labels) {
                heat.merge(label, book.heat, Long::sum);
            }
        }
        List<String> tags = new ArrayList<>(heat.keySet());
        tags.sort((a, b) -> Long.compare(heat.get(b), heat.get(a)));
        return tags;
    }

    /** The genres of the books, most popular first, each with its most popular book of every sub-genre. */
    private static List<Object> genreCards(List<Catalog.Book> books, int max) {
        Map<String, Map<String, Catalog.Book>> genres = new LinkedHashMap<>();
        for (Catalog.Book book : Views.sorted(books, Views.BY_HEAT)) {
            genres.computeIfAbsent(book.genre, g -> new LinkedHashMap<>()).putIfAbsent(book.subGenre, book);
        }
        List<Object> cards = new ArrayList<>();
        for (Map.Entry<String, Map<String, Catalog.Book>> genre : genres.entrySet()) {
            if (cards.size() == max) {
                break;
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("name", genre.getKey());
            card.put("genre", genre.getKey());
            card.put("subGenre", genre.getValue().keySet().iterator().next());
            card.put("books", Views.books(genre.getValue().values()));
            cards.add(card);
        }
        return cards;
    }

    /** The books of a ranking. */
    static List<Catalog.Book> ranking(List<Catalog.Book> books, String rankName) throws ApiError {
        String name = rankName == null || rankName.isEmpty() ? "高分榜" : rankName;
        List<Catalog.Book> ranked = new ArrayList<>();
        switch (name) {
            case "高分榜":
                return Views.sorted(books, Views.BY_SCORE);
            case "热度榜":
                return Views.sorted(books, Views.BY_HEAT);
            case "追更榜":
                return Views.sorted(books, Views.BY_READERS);
            case "完结榜":
                for (Catalog.Book book : Views.sorted(books, Views.BY_SCORE)) {
                    if (book.finished) {
                        ranked.add(book);
                    }
                }
                return ranked;
            case "新书榜":
                for (Catalog.Book book : Views.sorted(books, Views.BY_HEAT)) {
                    if (book.publishedDaysAgo <= 90) {
                        ranked.add(book);
                    }
                }
                return ranked;
            default:
                throw new ApiError(ApiError.NOT_FOUND, "no ranking " + rankName);
        }
    }

    private static String gender(Req req) throws ApiError {
        String gender = req.required("gender");
        if (!"MALE".equals(gender) && !"FEMALE".equals(gender) && !"YOUNG".equals(gender)) {
            throw new ApiError(ApiError.BAD_REQUEST, "unknown gender " + gender);
        }
        return gender;
    }

    static void register(ApiServer server) {
        Catalog catalog = server.catalog();

        server.get("page/v3", req -> page(server, req, "INDEX"));
        server.get("page/v3/male", req -> page(server, req, "MALE"));
        server.get("page/v3/female", req -> page(server, req, "FEMALE"));
        server.get("page/v3/young", req -> page(server, req, "YOUNG"));

        // the module's books past the ones its page shows first: page 1 is the first `size` of its whole list
        server.get("page/v2/more/{from}", req -> {
            String from = req.path("from");
            Module module = module(from, req.required("moduleName"));
            return Views.books(req.paging(10).slice(module.order.apply(server, req, tab(catalog, from))));
        });

        // "another batch": the page-th batch of `size` books of the module, wrapping round its list
        server.get("page/v2/change/{from}", req -> {
            String from = req.path("from");
            Module module = module(from, req.required("moduleName"));
            List<Catalog.Book> books = module.order.apply(server, req, tab(catalog, from));
            Paging paging = req.paging(module.shown);
            List<Catalog.Book> batch = new ArrayList<>();
            for (int i = 0; i < Math.min(paging.size, books.size()); i++) {
                batch.add(books.get((int) (((long) (paging.page - 1) * paging.size + i) % books.size())));
            }
            return Views.books(batch);
        });

        server.get("page/v2/rank/{from}", req ->
                Views.books(req.paging(10).slice(ranking(tab(catalog, req.path("from")), req.param("rankName")))));

        // a ranking's card: its page of books in columns of three
        server.get("page/v2/rank/segment/{from}", req -> {
            String rankName = req.param("rankName", "高分榜");
            List<Catalog.Book> books = req.paging(6).slice(ranking(tab(catalog, req.path("from")), rankName));
            List<Object> segments = new ArrayList<>();
            for (int i = 0; i < books.size(); i += 3) {
                Map<String, Object> segment = new LinkedHashMap<>();
                segment.put("name", rankName);
                segment.put("books", Views.books(books.subList(i, Math.min(i + 3, books.size()))));
                segments.add(segment);
            }
            return segments;
        });

        // CategoryService: the sub-genres of the gender, grouped by genre (name = sub-genre)
        server.get("page/v2/genre", req -> {
            List<Object> tags = new ArrayList<>();
            for (Object card : genreCards(tab(catalog, gender(req)), Integer.MAX_VALUE)) {
                @SuppressWarnings("unchecked")
                Map<String, Object> genre = (Map<String, Object>) card;
                for (Object book : (List<?>) genre.get("books")) {
                    Map<String, Object> tag = new LinkedHashMap<>();
                    String subGenre = (String) ((Map<?, ?>) book).get("subGenre");
                    tag.put("name", subGenre);
                    tag.put("genre", genre.get("genre"));
                    tag.put("subGenre", subGenre);
                    tags.add(tag);
                }
            }
            return tags;
        });

        server.get("page/v2/genre/recommend", req -> genreCards(tab(catalog, gender(req)), 6));

        server.get("page/v1/genre/{genre}", req -> {
            String genre = req.path("genre");
            List<String> subGenres = new ArrayList<>();
            for (Catalog.Book book : catalog.books()) {
                if (book.genre.equals(genre) && !subGenres.contains(book.subGenre)) {
                    subGenres.add(book.subGenre);
                }
            }
            if (subGenres.isEmpty()) {
                throw new ApiError(ApiError.NOT_FOUND, "no genre " + genre);
            }
            Collections.sort(subGenres);
            return subGenres;
        });
    }
}
