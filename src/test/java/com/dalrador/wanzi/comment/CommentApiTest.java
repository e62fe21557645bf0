package com.dalrador.wanzi.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dalrador.wanzi.TestUsers;
import com.dalrador.wanzi.comment.bean.CommentListBean;
import com.dalrador.wanzi.comment.bean.CommentsBean;
import com.dalrador.wanzi.comment.bean.HotRepliesBean;
import com.dalrador.wanzi.comment.bean.SendCommentBean;
import com.dalrador.wanzi.comment.bean.SendReplyCommentBean;
import com.dalrador.wanzi.http.RequestUtils;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.http.service.CommentService;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Paragraph comments (CommentService) against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentApiTest {
    private static final String CHAPTER = "5d48f1e57ca71012317d0089";

    @After
    public void signOut() {
        TestUsers.signOut();
    }

    private static okhttp3.RequestBody json(Object bean) {
        return RequestUtils.genJsonRequestBody(new Gson().toJson(bean));
    }

    @Test
    public void commentsRepliesAndLikesAreKept() throws Exception {
        TestUsers.signOut();
        assertNotEquals(0, RetrofitFactory.getInstanceToken(false).createComment()
                .sendComment(json(new SendCommentBean(CHAPTER, "好看", 3))).execute().getBody().getCode());

        TestUsers.signIn("13900000031");
        CommentService comments = RetrofitFactory.getInstanceToken(false).createComment();
        CommentsBean sent = comments.sendComment(json(new SendCommentBean(CHAPTER, "好看", 3))).execute().getBody().getModel();
        CommentsBean sticker = comments.magnetComment(json(new SendCommentBean(CHAPTER, "赞", 3))).execute().getBody().getModel();
        assertEquals(1, sticker.getType());
        assertEquals("赞", sticker.getMagnetCode());
        assertEquals(1, comments.sendLike(sent.getId()).execute().getBody().getModel().getCount());

        HotRepliesBean reply = comments.sendChildComment(sent.getId(), json(new SendReplyCommentBean("同意"))).execute().getBody().getModel();
        HotRepliesBean answer = comments.sendReplyComment(reply.getId(), json(new SendReplyCommentBean("+1"))).execute().getBody().getModel();
        assertEquals("同意", answer.getToReply().getContent());

        // the liked comment leads as hot; the sticker is among the others
        CommentListBean page = comments.getCommentList(CHAPTER, 3, 1).execute().getBody().getModel();
        CommentsBean hot = page.getHotComments().get(0);
        assertEquals(sent.getId(), hot.getId());
        assertEquals(1, hot.getIsLike());
        assertEquals(2, hot.getReplyCount());
        assertEquals(sticker.getId(), page.getComments().get(0).getId());

        assertEquals(0, comments.cancelLike(sent.getId()).execute().getBody().getModel().getCount());
        assertNotEquals(0, comments.getCommentDetail(-1).execute().getBody().getCode());
    }
}
