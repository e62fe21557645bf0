/*
 * Part of the API server stand-in (see ApiServer): the paragraph comments (CommentService): comments on a
 * chapter's segment (0 is the chapter title, 1..n its paragraphs), replies to them and to replies, likes,
 * dislikes, reports, and stickers ("magnets", listed by magnet/v1 from data/magnets.json, each set's zip at
 * magnet/v1/<name>.zip). A sticker comment
 * has type 1, the sticker's code as magnetCode and its name as content; a text comment has type 0.
 */
package com.dalrador.wanzi.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class CommentRoutes {

    /** What comments and replies share: author, text or sticker, and who liked, disliked or reported it. */
    private abstract static class Post {
        int id;
        String userId;
        int type;
        String content;
        String magnetCode;
        long createTime;
        final Set<String> likes = new HashSet<>();
        final Set<String> dislikes = new HashSet<>();
        final Set<String> reports = new HashSet<>();
    }

    private static final class Comment extends Post {
        String bookId;
        String chapterId;
        int segment;
        final List<Reply> replies = new ArrayList<>();
    }

    private static final class Reply extends Post {
        Comment comment;
        Reply toReply;
        int replyCount;
    }

    /** The comments of one server. */
    private static final class State {
        final Map<Integer, Comment> comments = new LinkedHashMap<>();
        final Map<Integer, Reply> replies = new LinkedHashMap<>();
        /** Sticker code to its name, from data/magnets.json. */
        final Map<String, String> stickers = new LinkedHashMap<>();
        final JsonElement magnets = Data.json("magnets.json");

        State() {
            for (JsonElement category : magnets.getAsJsonObject().getAsJsonArray("categories")) {
                for (JsonElement sticker : category.getAsJsonObject().getAsJsonArray("stickers")) {
                    JsonObject s = sticker.getAsJsonObject();
                    stickers.put(s.get("code").getAsString(), s.get("name").getAsString());
                }
            }
        }
    }

    private static final int PAGE_SIZE = 10;
    private static final int HOT = 3;

    private CommentRoutes() {
    }

    private static State state(ApiServer server) {
        return server.store().bucket("comments", State::new);
    }

    /** How many comments the segment of the chapter has (for the chapter segment paths). */
    public static int commentCount(ApiServer server, String chapterId, int segment) {
        State state = state(server);
        synchronized (state) {
            int n = 0;
            for (Comment c : state.comments.values()) {
                if (c.chapterId.equals(chapterId) && c.segment == segment) {
                    n++;
                }
            }
            return n;
        }
    }

    static void register(ApiServer server) {
        State state = state(server);
        Users users = Users.of(server);

        get(server, state, "comment/v1/segment", req -> {
            Catalog.Chapter chapter = server.catalog().chapter(req.required("chapterId"));
            int segment = segment(chapter, req.intParam("segment", 0));
            Users.User viewer = users.viewerOrNull(req);
            List<Comment> all = new ArrayList<>();
            for (Comment c : state.comments.values()) {
                if (c.chapterId.equals(chapter.id) && c.segment == segment) {
                    all.add(c);
                }
            }
            all.sort(NEWEST);
            List<Comment> hot = new ArrayList<>();
            for (Comment c : sorted(all, MOST_LIKED)) {
                if (hot.size() < HOT && !c.likes.isEmpty()) {
                    hot.add(c);
                }
            }
            all.removeAll(hot);
            Paging paging = req.paging(PAGE_SIZE);
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("hotComments", paging.page == 1 ? commentsJson(users, hot, viewer) : new ArrayList<>());
            model.put("comments", commentsJson(users, paging.slice(all), viewer));
            return model;
        });
        post(server, state, "comment/v1/segment", req -> {
            Users.User user = users.requireToken(req);
            return commentJson(users, newComment(server, state, user, req, 0), user);
        });
        post(server, state, "comment/v1/segment/magnet", req -> {
            Users.User user = users.requireToken(req);
            return commentJson(users, newComment(server, state, user, req, 1), user);
        });
        get(server, state, "comment/v1/segment/{commentId}", req ->
                commentJson(users, comment(state, req), users.viewerOrNull(req)));

        post(server, state, "comment/v1/segment/{commentId}/reply", req -> {
            Users.User user = users.requireToken(req);
            return replyJson(users, newReply(server, state, user, req, comment(state, req), null, 0), user);
        });
        post(server, state, "comment/v1/segment/{commentId}/reply/magnet", req -> {
            Users.User user = users.requireToken(req);
            return replyJson(users, newReply(server, state, user, req, comment(state, req), null, 1), user);
        });
        post(server, state, "comment/v1/segment/reply/{replyId}", req -> {
            Users.User user = users.requireToken(req);
            Reply to = reply(state, req);
            return replyJson(users, newReply(server, state, user, req, to.comment, to, 0), user);
        });
        post(server, state, "comment/v1/segment/reply/{replyId}/magnet", req -> {
            Users.User user = users.requireToken(req);
            Reply to = reply(state, req);
            return replyJson(users, newReply(server, state, user, req, to.comment, to, 1), user);
        });
        get(server, state, "comment/v1/segment/{commentId}/reply", req -> {
            Comment comment = comment(state, req);
            Users.User viewer = users.viewerOrNull(req);
            List<Reply> rest = sorted(comment.replies, NEWEST);
            rest.removeAll(hotReplies(comment));
            List<Object> json = new ArrayList<>();
            for (Reply r : req.paging(PAGE_SIZE).slice(rest)) {
                json.add(replyJson(users, r, viewer));
            }
            return json;
        });

        // The app sends the token for a comment's like, dislike and report, but not for a reply's.
        post(server, state, "comment/v1/segment/{commentId}/like", req ->
                vote(users, comment(state, req), users.requireToken(req), true, true));
        delete(server, state, "comment/v1/segment/{commentId}/like", req ->
                vote(users, comment(state, req), users.requireToken(req), true, false));
        post(server, state, "comment/v1/segment/{commentId}/dislike", req ->
                vote(users, comment(state, req), users.requireToken(req), false, true));
        delete(server, state, "comment/v1/segment/{commentId}/dislike", req ->
                vote(users, comment(state, req), users.requireToken(req), false, false));
        post(server, state, "comment/v1/segment/reply/{replyId}/like", req ->
                vote(users, reply(state, req), users.requireViewer(req), true, true));
        delete(server, state, "comment/v1/segment/reply/{replyId}/like", req ->
                vote(users, reply(state, req), users.requireViewer(req), true, false));
        post(server, state, "comment/v1/segment/reply/{replyId}/dislike", req ->
                vote(users, reply(state, req), users.requireViewer(req), false, true));
        delete(server, state, "comment/v1/segment/reply/{replyId}/dislike", req ->
                vote(users, reply(state, req), users.requireViewer(req), false, false));
        post(server, state, "comment/v1/segment/{commentId}/police", req ->
                report(server, comment(state, req), "comment", users.requireToken(req)));
        post(server, state, "comment/v1/segment/reply/{replyId}/police", req ->
                report(server, reply(state, req), "reply", users.requireViewer(req)));

        get(server, state, "magnet/v1", req -> {
            JsonObject magnets = state.magnets.deepCopy().getAsJsonObject();
            for (JsonElement category : magnets.getAsJsonArray("categories")) {
                JsonObject c = category.getAsJsonObject();
                c.addProperty("url", server.baseUrl() + "magnet/v1/" + c.get("name").getAsString() + ".zip");
            }
            return magnets;
        });
        get(server, state, "magnet/v1/{zip}", req -> {
            for (JsonElement category : state.magnets.getAsJsonObject().getAsJsonArray("categories")) {
                if (req.path("zip").equals(category.getAsJsonObject().get("name").getAsString() + ".zip")) {
                    return new ApiServer.Raw("application/zip", zip(category.getAsJsonObject()));
                }
            }
            throw new ApiError(ApiError.NOT_FOUND, "no sticker set " + req.path("zip"));
        });
    }

    /**
     * A sticker set as the app unpacks it: <name>/config.xml (the Catalog with an Emoticon per sticker, the
     * first sticker's picture also as the set's TabCover) and one picture per sticker, a disc in its colour.
     */
    private static byte[] zip(JsonObject category) {
        String name = category.get("name").getAsString();
        StringBuilder config = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Catalog Title=\"")
                .append(category.get("title").getAsString()).append("\">\n");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            int i = 0;
            for (JsonElement sticker : category.getAsJsonArray("stickers")) {
                JsonObject s = sticker.getAsJsonObject();
                String file = ++i + ".png";
                if (i == 1) {
                    config.append("  <Emoticon Tag=\"TabCover\" File=\"").append(file).append("\"/>\n");
                }
                config.append("  <Emoticon Tag=\"").append(s.get("code").getAsString())
                        .append("\" File=\"").append(file).append("\"/>\n");
                BufferedImage picture = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = picture.createGraphics();
                g.setColor(Color.decode(s.get("color").getAsString()));
                g.fillOval(4, 4, 56, 56);
                g.dispose();
                zip.putNextEntry(new ZipEntry(name + "/" + file));
                ImageIO.write(picture, "png", zip);
            }
            zip.putNextEntry(new ZipEntry(name + "/config.xml"));
            zip.write(config.append("</Catalog>\n").toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private static final Comparator<Post> NEWEST = Comparator.comparingLong((Post p) -> p.createTime)
            .thenComparingInt(p -> p.id).reversed();
    private static final Comparator<Post> MOST_LIKED = Comparator.comparingInt((Post p) -> p.likes.size())
            .reversed().thenComparing(NEWEST);

    private static <T extends Post> List<T> sorted(List<T> posts, Comparator<Post> order) {
        List<T> list = new ArrayList<>(posts);
        list.sort(order);
        return list;
    }

    /** The replies shown with a comment: the most liked three, newest first among equals. */
    private static List<Reply> hotReplies(Comment comment) {
        List<Reply> list = sorted(comment.replies, MOST_LIKED);
        return new ArrayList<>(list.subList(0, Math.min(HOT, list.size())));
    }

    private static int segment(Catalog.Chapter chapter, int segment) throws ApiError {
        if (segment < 0 || segment > chapter.segments.size()) {
            throw new ApiError(ApiError.BAD_REQUEST, "章节没有第" + segment + "段");
        }
        return segment;
    }

    private static Comment comment(State state, Req req) throws ApiError {
        Comment comment = state.comments.get(id(req, "commentId"));
        if (comment == null) {
            throw new ApiError(ApiError.NOT_FOUND, "评论不存在");
        }
        return comment;
    }

    private static Reply reply(State state, Req req) throws ApiError {
        Reply reply = state.replies.get(id(req, "replyId"));
        if (reply == null) {
            throw new ApiError(ApiError.NOT_FOUND, "回复不存在");
        }
        return reply;
    }

    private static int id(Req req, String name) throws ApiError {
        try {
            return Integer.parseInt(req.path(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, name + " is not a number: " + req.path(name));
        }
    }

    /** Fills a new post from the body's content: text for type 0, a sticker code for type 1. */
    private static void fill(ApiServer server, State state, Post post, Users.User user, Req req, int type) throws ApiError {
        String content = req.required("content").trim();
        post.id = (int) server.store().nextId();
        post.userId = user.id;
        post.type = type;
        post.createTime = System.currentTimeMillis();
        if (type == 0) {
            post.content = content;
        } else {
            if (!state.stickers.containsKey(content)) {
                throw new ApiError(ApiError.BAD_REQUEST, "没有这个贴纸: " + content);
            }
            post.magnetCode = content;
            post.content = state.stickers.get(content);
        }
    }

    private static Comment newComment(ApiServer server, State state, Users.User user, Req req, int type) throws ApiError {
        Catalog.Chapter chapter = server.catalog().chapter(req.required("chapterId"));
        Comment comment = new Comment();
        comment.segment = segment(chapter, req.intParam("segment", 0));
        fill(server, state, comment, user, req, type);
        comment.bookId = chapter.book.id;
        comment.chapterId = chapter.id;
        state.comments.put(comment.id, comment);
        return comment;
    }

    private static Reply newReply(ApiServer server, State state, Users.User user, Req req, Comment comment, Reply to,
            int type) throws ApiError {
        Reply reply = new Reply();
        fill(server, state, reply, user, req, type);
        reply.comment = comment;
        reply.toReply = to;
        if (to != null) {
            to.replyCount++;
        }
        comment.replies.add(reply);
        state.replies.put(reply.id, reply);
        return reply;
    }

    /** Sets or removes the user's like (or dislike); answers the post with count = the new total. */
    private static Map<String, Object> vote(Users users, Post post, Users.User user, boolean like, boolean set) {
        Set<String> votes = like ? post.likes : post.dislikes;
        if (set) {
            votes.add(user.id);
        } else {
            votes.remove(user.id);
        }
        Map<String, Object> json = post instanceof Comment
                ? commentJson(users, (Comment) post, user) : replyJson(users, (Reply) post, user);
        json.put("count", votes.size());
        return json;
    }

    private static Object report(ApiServer server, Post post, String kind, Users.User user) {
        if (post.reports.add(user.id)) {
            server.log("report: " + kind + " " + post.id + " by " + user.id + " (" + post.reports.size() + " reports)");
        }
        return null;
    }

    private static void postJson(Users users, Post post, Users.User viewer, Map<String, Object> json) {
        json.put("id", post.id);
        json.put("user", users.publicJson(post.userId));
        json.put("type", post.type);
        json.put("content", post.content);
        json.put("magnetCode", post.magnetCode);
        json.put("createTime", post.createTime);
        json.put("isLike", viewer != null && post.likes.contains(viewer.id) ? 1 : 0);
        json.put("isDislike", viewer != null && post.dislikes.contains(viewer.id) ? 1 : 0);
        json.put("likeCount", post.likes.size());
        json.put("dislikeCount", post.dislikes.size());
    }

    private static Map<String, Object> commentJson(Users users, Comment comment, Users.User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        postJson(users, comment, viewer, json);
        json.put("bookId", comment.bookId);
        json.put("chapterId", comment.chapterId);
        json.put("segment", comment.segment);
        json.put("replyCount", comment.replies.size());
        List<Object> hot = new ArrayList<>();
        for (Reply r : hotReplies(comment)) {
            hot.add(replyJson(users, r, viewer));
        }
        json.put("hotReplies", hot);
        return json;
    }

    private static List<Object> commentsJson(Users users, List<Comment> comments, Users.User viewer) {
        List<Object> json = new ArrayList<>();
        for (Comment c : comments) {
            json.add(commentJson(users, c, viewer));
        }
        return json;
    }

    /** A reply; toReply is the reply it answers, given with its author and content. */
    private static Map<String, Object> replyJson(Users users, Reply reply, Users.User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        postJson(users, reply, viewer, json);
        json.put("commentId", reply.comment.id);
        json.put("replyCount", reply.replyCount);
        if (reply.toReply != null) {
            Map<String, Object> to = new LinkedHashMap<>();
            to.put("id", reply.toReply.id);
            to.put("user", users.publicJson(reply.toReply.userId));
            to.put("type", reply.toReply.type);
            to.put("content", reply.toReply.content);
            json.put("toReply", to);
        }
        return json;
    }

    // Every comment path runs under the lock of the comments, so each sees and leaves them whole.
    private static void post(ApiServer server, State state, String pattern, ApiServer.Handler handler) {
        server.post(pattern, locked(state, handler));
    }

    private static void get(ApiServer server, State state, String pattern, ApiServer.Handler handler) {
        server.get(pattern, locked(state, handler));
    }

    private static void delete(ApiServer server, State state, String pattern, ApiServer.Handler handler) {
        server.delete(pattern, locked(state, handler));
    }

    private static ApiServer.Handler locked(State state, ApiServer.Handler handler) {
        return req -> {
            synchronized (state) {
                return handler.handle(req);
            }
        };
    }
}
