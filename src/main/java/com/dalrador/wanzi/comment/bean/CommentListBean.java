package com.dalrador.wanzi.comment.bean;

import java.util.List;

/**
 * One page of a paragraph's comments. hotComments are the most liked ones, sent with page 1 only.
 */
public class CommentListBean {

    private List<CommentsBean> hotComments;
    private List<CommentsBean> comments;

    public List<CommentsBean> getHotComments() {
        return hotComments;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }
}
