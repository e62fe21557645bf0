/*
 * Holds one reply as parsed data, read through getters. Only the like and dislike flags and their
 * two counts have setters, so those four are the only fields that can change after parsing. A
 * reply can point at another reply of the same type through toReply.
 */
package com.dalrador.wanzi.comment.bean;

/**
 * One reply to a comment. toReply is the reply it answers, or null when it answers the comment
 * itself. type, magnetCode and the like/dislike fields mean the same as in CommentsBean.
 */
public class HotRepliesBean {

    private int id;
    private CommentsBean.UserBean user;
    /**
     * Of the same type, so it may itself carry a toReply.
     */
    private HotRepliesBean toReply;
    private int type;
    private String content;
    private String magnetCode;
    private long createTime;
    /**
     * 0 or 1 for the current user, as in CommentsBean.
     */
    private int isLike;
    private int isDislike;
    private int likeCount;
    private int dislikeCount;
    /**
     * Read-only here, unlike the like and dislike counts.
     */
    private int replyCount;

    public int getId() {
        return id;
    }

    public CommentsBean.UserBean getUser() {
        return user;
    }

    public HotRepliesBean getToReply() {
        return toReply;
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

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
