/*
 * Part of the API server stand-in (see ApiServer): the user paths: sign-in (LoginService), profile, reading
 * history and book lists (UserInfoService), changing the phone (ChangePhoneNumService). State lives in Users.
 */
package com.dalrador.wanzi.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class UserRoutes {

    private static final Pattern PHONE_IN_TOKEN = Pattern.compile("1\\d{10}");

    private UserRoutes() {
    }

    static void register(ApiServer server) {
        Users users = Users.of(server);

        // LoginService
        post(server, users, "user/v1/code", req -> {
            String phone = req.required("phone");
            if (!Users.isPhone(phone)) {
                throw new ApiError(ApiError.BAD_REQUEST, "手机号格式不正确");
            }
            // No text message is sent here; the code is only written to the server log for a
            // tester to read, whereas a real sign-in service texts it to the phone.
            server.log("SMS code for " + phone + ": " + users.newCode(phone));
            return new LinkedHashMap<>();
        });
        post(server, users, "user/v1/login", req -> {
            String phone = req.required("phone");
            users.useCode(phone, req.required("code"));
            return signInByPhone(users, req, phone);
        });
        post(server, users, "user/v1/login/mobile", req -> {
            // The number token stands for the SIM's number, which a carrier would give for it. With no
            // carrier to ask, the stand-in reads the number that the token carries.
            Matcher m = PHONE_IN_TOKEN.matcher(req.required("accessToken"));
            if (!m.find()) {
                throw new ApiError(ApiError.BAD_REQUEST, "本机号码认证失败");
            }
            return signInByPhone(users, req, m.group());
        });
        post(server, users, "user/v1/login/third", req -> {
            String key = req.required("third") + ":" + req.required("oauthId");
            Users.User user = users.byThird(key);
            int isNew = 0;
            if (user == null) {
                user = users.create(req.param("name", "用户"));
                user.avatar = req.param("avatarUrl", "");
                user.gender = req.param("gender");
                users.linkThird(user, key);
                isNew = 1;
            }
            return login(users, req, user, isNew);
        });
        post(server, users, "user/v1/name", req -> {
            Users.User user = users.requireToken(req);
            String name = req.required("name").trim();
            user.name = name;
            return new LinkedHashMap<>();
        });
        post(server, users, "user/v1/avatar", req -> {
            Users.User user = users.requireToken(req);
            String avatar = req.param("url");
            if (avatar == null || avatar.isEmpty()) {
                avatar = imageDataUri(req.required("data"));
            }
            user.avatar = avatar;
            return new LinkedHashMap<>();
        });

        // UserInfoService
        get(server, users, "user/v1/detail", req -> detail(users.requireToken(req)));
        get(server, users, "user/v1/history", req -> {
            Users.User user = users.requireViewer(req);
            List<String> ids = new ArrayList<>(user.history.keySet());
            List<Object> books = new ArrayList<>();
            for (int i = ids.size() - 1; i >= 0; i--) {
                Catalog.Book book = server.catalog().findBook(ids.get(i));
                if (book != null) {
                    Map<String, Object> json = new LinkedHashMap<>(CatalogRoutes.cover(server, book));
                    json.put("readTime", user.history.get(book.id));
                    books.add(json);
                }
            }
            return req.paging(10).slice(books);
        });
        post(server, users, "user/v1/item", req -> {
            Users.User user = users.requireViewer(req);
            String name = req.required("name").trim();
            Users.BookList list = new Users.BookList("l" + server.store().nextId(), user.id, name, System.currentTimeMillis());
            users.bookLists.put(list.id, list);
            return listJson(server, list);
        });
        get(server, users, "user/v1/item", req -> req.paging(20).slice(listsOf(server, users, users.requireViewer(req))));
        get(server, users, "user/v1/item/{id}", req -> {
            Users.BookList list = users.bookLists.get(req.path("id"));
            if (list == null) {
                throw new ApiError(ApiError.NOT_FOUND, "书单不存在");
            }
            return listJson(server, list);
        });
        delete(server, users, "user/v1/item/{id}", req -> {
            Users.User user = users.requireViewer(req);
            Users.BookList list = ownList(users, user, req.path("id"));
            users.bookLists.remove(list.id);
            return listsOf(server, users, user);
        });
        post(server, users, "user/v1/item/book", req -> {
            Users.User user = users.requireViewer(req);
            Users.BookList list = ownList(users, user, req.required("id"));
            Catalog.Book book = server.catalog().book(req.required("bookId"));
            if (list.bookIds.contains(book.id)) {
                throw new ApiError(ApiError.BAD_REQUEST, "书单里已有这本书");
            }
            list.bookIds.add(book.id);
            return listJson(server, list);
        });
        delete(server, users, "user/v1/item/book", req -> {
            Users.User user = users.requireViewer(req);
            Users.BookList list = ownList(users, user, req.required("id"));
            String bookId = req.required("bookId");
            if (!list.bookIds.remove(bookId)) {
                throw new ApiError(ApiError.NOT_FOUND, "书单里没有这本书");
            }
            return listsOf(server, users, user);
        });

        // ChangePhoneNumService
        post(server, users, "user/v1/check", req -> {
            Users.User user = users.requireToken(req);
            String phone = req.required("phone");
            if (user.phone == null || !user.phone.equals(phone)) {
                throw new ApiError(ApiError.BAD_REQUEST, "手机号与当前绑定的不一致");
            }
            users.useCode(phone, req.required("code"));
            user.phoneChecked = true;
            return new LinkedHashMap<>();
        });
        ApiServer.Handler bind = req -> {
            Users.User user = users.requireToken(req);
            String phone = req.required("phone");
            if (!Users.isPhone(phone)) {
                throw new ApiError(ApiError.BAD_REQUEST, "手机号格式不正确");
            }
            if (user.phone != null && !user.phoneChecked) {
                throw new ApiError(ApiError.BAD_REQUEST, "请先验证原手机号");
            }
            Users.User owner = users.byPhone(phone);
            if (owner != null) {
                throw new ApiError(ApiError.BAD_REQUEST, owner == user ? "新手机号与原手机号相同" : "该手机号已绑定其他账号");
            }
            users.useCode(phone, req.required("code"));
            users.setPhone(user, phone);
            user.phoneChecked = false;
            return new LinkedHashMap<>();
        };
        post(server, users, "user/v1/reset", bind);
        post(server, users, "user/v1/phone", bind);
    }

    // Every user path runs under the lock of the accounts, so each sees and leaves them whole.
    private static void post(ApiServer server, Users users, String pattern, ApiServer.Handler handler) {
        server.post(pattern, locked(users, handler));
    }

    private static void get(ApiServer server, Users users, String pattern, ApiServer.Handler handler) {
        server.get(pattern, locked(users, handler));
    }

    private static void delete(ApiServer server, Users users, String pattern, ApiServer.Handler handler) {
        server.delete(pattern, locked(users, handler));
    }

    private static ApiServer.Handler locked(Users users, ApiServer.Handler handler) {
        return req -> {
            synchronized (users) {
                return handler.handle(req);
            }
        };
    }

    private static Map<String, Object> signInByPhone(Users users, Req req, String phone) {
        Users.User user = users.byPhone(phone);
        int isNew = 0;
        if (user == null) {
            user = users.create("用户" + phone.substring(phone.length() - 4));
            users.setPhone(user, phone);
            isNew = 1;
        }
        return login(users, req, user, isNew);
    }

    /** The LoginResultmodel answer: the new token as value, isNew, and the user. */
    private static Map<String, Object> login(Users users, Req req, Users.User user, int isNew) {
        Map<String, Object> model = new LinkedHashMap<>();
        model.put("value", users.signIn(user, req));
        model.put("isNew", isNew);
        model.put("user", detail(user));
        return model;
    }

    private static Map<String, Object> detail(Users.User user) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", user.id);
        json.put("name", user.name);
        json.put("avatar", user.avatar);
        json.put("phone", user.phone);
        json.put("gender", user.gender);
        json.put("historyBookCount", user.history.size());
        return json;
    }

    /** An uploaded image (base64, or already a data URI) as a data URI the app's image loader shows. */
    private static String imageDataUri(String data) throws ApiError {
        if (data.startsWith("data:image/")) {
            return data;
        }
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "头像数据不是base64");
        }
        String type;
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            type = "png";
        } else if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) {
            type = "jpeg";
        } else {
            throw new ApiError(ApiError.BAD_REQUEST, "头像不是PNG或JPEG图片");
        }
        return "data:image/" + type + ";base64," + Base64.getEncoder().encodeToString(bytes);
    }

    private static Users.BookList ownList(Users users, Users.User user, String id) throws ApiError {
        Users.BookList list = users.bookLists.get(id);
        if (list == null || !list.ownerId.equals(user.id)) {
            throw new ApiError(ApiError.NOT_FOUND, "书单不存在");
        }
        return list;
    }

    private static List<Object> listsOf(ApiServer server, Users users, Users.User user) {
        List<Object> json = new ArrayList<>();
        for (Users.BookList list : users.bookLists.values()) {
            if (list.ownerId.equals(user.id)) {
                json.add(listJson(server, list));
            }
        }
        return json;
    }

    /** A CreateBookListBean: type 1 (a list the user made), count and the books as BooksBean. */
    private static Map<String, Object> listJson(ApiServer server, Users.BookList list) {
        List<Object> books = new ArrayList<>();
        for (String id : list.bookIds) {
            Catalog.Book book = server.catalog().findBook(id);
            if (book == null) {
                continue;
            }
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("bookId", book.id);
            json.put("name", book.name);
            json.put("author", book.author);
            json.put("description", book.intro);
            json.put("subGenre", book.subGenre);
            json.put("imgUrl", book.cover);
            books.add(json);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", list.id);
        json.put("name", list.name);
        json.put("type", 1);
        json.put("count", books.size());
        json.put("createTime", list.createTime);
        json.put("books", books);
        return json;
    }
}
