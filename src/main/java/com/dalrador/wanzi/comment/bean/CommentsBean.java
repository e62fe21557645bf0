package com.dalrador.wanzi.comment.bean;

import java.util.List;

/**
 * One paragraph comment. type 0 is text; any other type is a sticker whose code is magnetCode and
 * whose description is content. isLike and isDislike are 0 or 1 for the current user. count is the
 * like or dislike total that the like/dislike calls answer with.
 */
public class CommentsBean {

    private int id;
    private String bookId;
    private UserBean user;
    private int type;
    private String content;
    private String magnetCode;
    private long createTime;
    private int isLike;
    private int isDislike;
    private int likeCount;
    private int dislikeCount;
    private int replyCount;
    private List<HotRepliesBean> hotReplies;
    private int count;

    public int getId() {
        return id;
    }

    public String getBookId() {
        return bookId;
    }

    public UserBean getUser() {
        return user;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getMagnetCode() {
        return magnetCode;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getIsDislike() {
        return isDislike;
    }

    public void setIsDislike(int isDislike) {
        this.isDislike = isDislike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public List<HotRepliesBean> getHotReplies() {
        return hotReplies;
    }

    public int getCount() {
        return count;
    }

    /**
     * The author of a comment or reply.
     */
    public static class UserBean {

        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
