package com.dalrador.wanzi.comment.bean;

/**
 * JSON body of a reply: its text (or sticker code).
 */
public class SendReplyCommentBean {

    private String content;

    public SendReplyCommentBean(String content) {
        this.content = content;
    }
}
