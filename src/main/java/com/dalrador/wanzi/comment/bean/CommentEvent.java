package com.dalrador.wanzi.comment.bean;

/**
 * EventBus event: a chapter's comments changed, so the reader redraws its page. Has no members.
 */
public class CommentEvent {

}
