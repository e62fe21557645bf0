/*
 * Part of the API server stand-in (see ApiServer): the accounts it keeps while it runs: users, their tokens,
 * the SMS codes it sent, which user signed in last on a device, reading history and book lists.
 *
 * Who is asking: the app sends the "token" header only through RetrofitFactory.getInstanceToken() and only when
 * logged in; RetrofitFactory.getInstance() sends the device's "udid" header and no token. So paths the app calls
 * with a token need it (requireToken), and paths it calls without one take the user who signed in last on the
 * device (requireViewer).
 */
package com.dalrador.wanzi.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public final class Users {

    /** One account. */
    static final class User {
        final String id;
        String name;
        String avatar = "";
        String phone;
        String gender;
        /** The current phone was confirmed with a code (user/v1/check), so it may be changed. */
        boolean phoneChecked;
        /** Book id to the time it was last read, most recent last. */
        final LinkedHashMap<String, Long> history = new LinkedHashMap<>();

        User(String id) {
            this.id = id;
        }
    }

    /** One user book list. */
    static final class BookList {
        final String id;
        final String ownerId;
        final String name;
        final long createTime;
        final List<String> bookIds = new ArrayList<>();

        BookList(String id, String ownerId, String name, long createTime) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
            this.createTime = createTime;
        }
    }

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private final ApiServer server;
    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> userByPhone = new LinkedHashMap<>();
    private final Map<String, String> userByThird = new LinkedHashMap<>();
    private final Map<String, String> userByToken = new LinkedHashMap<>();
    private final Map<String, String> userByDevice = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    final Map<String, BookList> bookLists = new LinkedHashMap<>();

    private Users(ApiServer server) {
        this.server = server;
    }

    /** The accounts of this server. */
    public static Users of(ApiServer server) {
        return server.store().bucket("users", () -> new Users(server));
    }

    /**
     * Records that the user of the request's token read the book (called by the chapter and cover paths).
     * Requests without a known token record nothing.
     */
    public static void recordRead(ApiServer server, Req req, String bookId) {
        Users users = of(server);
        synchronized (users) {
            User user = users.byToken(req.token());
            if (user != null) {
                user.history.remove(bookId);
                user.history.put(bookId, System.currentTimeMillis());
            }
        }
    }

    static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** A new 6-digit code for the phone, kept until it is used; it replaces an earlier one. */
    synchronized String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        return code;
    }

    /** Uses up the code sent to the phone; an ApiError when it is not the code sent. */
    synchronized void useCode(String phone, String code) throws ApiError {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code)) {
            throw new ApiError(ApiError.BAD_REQUEST, "验证码错误");
        }
        codes.remove(phone);
    }

    synchronized User byPhone(String phone) {
        String id = userByPhone.get(phone);
        return id == null ? null : users.get(id);
    }

    synchronized User byThird(String key) {
        String id = userByThird.get(key);
        return id == null ? null : users.get(id);
    }

    synchronized User byToken(String token) {
        String id = token == null ? null : userByToken.get(token);
        return id == null ? null : users.get(id);
    }

    synchronized User create(String name) {
        User user = new User("u" + server.store().nextId());
        user.name = name;
        users.put(user.id, user);
        return user;
    }

    synchronized void setPhone(User user, String phone) {
        if (user.phone != null) {
            userByPhone.remove(user.phone);
        }
        user.phone = phone;
        userByPhone.put(phone, user.id);
    }

    synchronized void linkThird(User user, String key) {
        userByThird.put(key, user.id);
    }

    /** A new token for the user; the request's device now belongs to the user. */
    synchronized String signIn(User user, Req req) {
        String token = UUID.randomUUID().toString().replace("-", "");
        userByToken.put(token, user.id);
        String udid = device(req);
        if (udid != null) {
            userByDevice.put(udid, user.id);
        }
        return token;
    }

    /** The user of the request's token; an ApiError when the token is missing or unknown. */
    User requireToken(Req req) throws ApiError {
        if (req.token() == null) {
            throw new ApiError(ApiError.UNAUTHORIZED, "请先登录");
        }
        User user = byToken(req.token());
        if (user == null) {
            throw new ApiError(ApiError.UNAUTHORIZED, "登录已失效，请重新登录");
        }
        return user;
    }

    /**
     * The user of the request's token, or without a token the user who signed in last on the request's
     * device; an ApiError when there is neither.
     */
    User requireViewer(Req req) throws ApiError {
        if (req.token() != null) {
            return requireToken(req);
        }
        User user = null;
        String udid = device(req);
        synchronized (this) {
            if (udid != null && userByDevice.containsKey(udid)) {
                user = users.get(userByDevice.get(udid));
            }
        }
        if (user == null) {
            throw new ApiError(ApiError.UNAUTHORIZED, "请先登录");
        }
        return user;
    }

    /** Like requireViewer, but null when nobody is signed in. */
    User viewerOrNull(Req req) {
        try {
            return requireViewer(req);
        } catch (ApiError e) {
            return null;
        }
    }

    private static String device(Req req) {
        String udid = req.udid();
        return udid == null || udid.isEmpty() || "null".equals(udid) ? null : udid;
    }

    /** The author of a comment or reply as the app reads it: name and avatar. */
    Map<String, Object> publicJson(String userId) {
        User user;
        synchronized (this) {
            user = users.get(userId);
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("id", userId);
        json.put("name", user == null ? "" : user.name);
        json.put("avatar", user == null ? "" : user.avatar);
        return json;
    }
}
