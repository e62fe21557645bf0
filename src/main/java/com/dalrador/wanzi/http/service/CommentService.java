/*
 * Declares the paragraph comment endpoints. Top-level comments live under
 * comment/v1/segment/{commentId} and replies live under comment/v1/segment/reply/{replyId}, and
 * both get the same like, dislike and report actions. A reaction is set with POST and undone with
 * DELETE on the same path, so each pair must use matching ids. The caller builds the RequestBody
 * objects, and this interface does not shape them.
 */
package com.dalrador.wanzi.http.service;

import com.ixnovan.base.retrofit.call.AppCall;
import com.dalrador.wanzi.comment.bean.CommentListBean;
import com.dalrador.wanzi.comment.bean.CommentsBean;
import com.dalrador.wanzi.comment.bean.HotRepliesBean;
import com.dalrador.wanzi.comment.bean.MagnetBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CommentService {

    /**
     * 评论段落
     *
     */
    @POST("comment/v1/segment")
    AppCall<CommentsBean> sendComment(@Body RequestBody body);


    /**
     * 评论段落
     *
     */
    @POST("comment/v1/segment/magnet")
    AppCall<CommentsBean> magnetComment(@Body RequestBody body);
    /**
     * Replies to an existing reply by its replyId, whereas sendChildComment replies to a top-level
     * comment by its commentId.
     */
    @POST("comment/v1/segment/reply/{replyId}")
    AppCall<HotRepliesBean> sendReplyComment(@Path("replyId") int replyId, @Body RequestBody body);

    /**
     * Pages through the replies of one comment, with page passed as given.
     */
    @GET("comment/v1/segment/{commentId}/reply")
    AppCall<List<HotRepliesBean>> getCommentChlidDetail(@Path("commentId") int commentId, @Query("page") int page);
    /**
     * POST adds the like and cancelLike removes it on the same path; both return a CommentsBean.
     */
    @POST("comment/v1/segment/{commentId}/like")
    AppCall<CommentsBean> sendLike(@Path("commentId") int commentId);

    //取消点赞
    @DELETE("comment/v1/segment/{commentId}/like")
    AppCall<CommentsBean> cancelLike(@Path("commentId") int commentId);



    //取消点赞
    @DELETE("comment/v1/segment/reply/{replyId}/like")
    AppCall<CommentsBean> cancelLikeReplyIdComment(@Path("replyId") int replyId);
    /**
     * Undoes disComment by sending DELETE to the same path.
     */
    @DELETE("comment/v1/segment/{commentId}/dislike")
    AppCall<CommentsBean> cancelDisComment(@Path("commentId") int commentId);

    //取消点踩
    @DELETE("comment/v1/segment/reply/{replyId}/dislike")
    AppCall<CommentsBean> cancelDisReplyComment(@Path("replyId") int replyId);


    @POST("comment/v1/segment/{commentId}/dislike")
    AppCall<CommentsBean> disComment(@Path("commentId") int commentId);


    @POST("comment/v1/segment/reply/{replyId}/dislike")
    AppCall<CommentsBean> disReplyComment(@Path("replyId") int replyId);


    /**
     * The two magnet reply calls take the same ids and body as sendChildComment and
     * sendReplyComment but post to paths ending in magnet.
     */
    @POST("comment/v1/segment/{commentId}/reply/magnet")
    AppCall<HotRepliesBean> sendChildCommentMagent(@Path("commentId") int commentId, @Body RequestBody body);

    @POST("comment/v1/segment/reply/{replyId}/magnet")
    AppCall<HotRepliesBean> sendReplyCommentMagent(@Path("replyId") int replyId, @Body RequestBody body);

    @POST("comment/v1/segment/{commentId}/reply")
    AppCall<HotRepliesBean> sendChildComment(@Path("commentId") int commentId, @Body RequestBody body);
    //点赞评论
    @POST("comment/v1/segment/reply/{replyId}/like")
    AppCall<CommentsBean> likeReplyIdComment(@Path("replyId") int replyId);

    //评论详情
    @GET("comment/v1/segment/{commentId}")
    AppCall<CommentsBean> getCommentDetail(@Path("commentId") int commentId);

    //获取评论
    @GET("comment/v1/segment")
    AppCall<CommentListBean> getCommentList(@Query("chapterId") String chapterId, @Query("segment") int segment, @Query("page") int page);


    //举报评论
    @POST("comment/v1/segment/{commentId}/police")
    AppCall<CommentListBean> policeComment(@Path("commentId") int commentId);

    //举报评论
    @POST("comment/v1/segment/reply/{replyId}/police")
    AppCall<CommentListBean> policeReplyIdComment(@Path("replyId") int replyId);

    /**
     * Takes no arguments and returns a single MagnetBean.
     */
    @GET("magnet/v1")
    AppCall<MagnetBean> magnet();


}
