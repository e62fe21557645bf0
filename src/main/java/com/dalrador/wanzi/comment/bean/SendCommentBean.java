package com.dalrador.wanzi.comment.bean;

/**
 * JSON body of a new paragraph comment: the chapter, the text (or sticker code) and the paragraph
 * number.
 */
public class SendCommentBean {

    private String chapterId;
    private String content;
    private int segment;

    public SendCommentBean(String chapterId, String content, int segment) {
        this.chapterId = chapterId;
        this.content = content;
        this.segment = segment;
    }
}
