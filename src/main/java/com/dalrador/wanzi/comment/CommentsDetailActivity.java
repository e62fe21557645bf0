/*
 * Shows the replies under one comment as a paged list and lets the user like, dislike, answer or
 * report each reply. init reads commentId, chapterName and chapterId from the launching intent,
 * and the accessor overrides hand those values and replyId to the base list activity. loadData
 * fetches one page of replies for commentId and passes it to setListData, which fills the
 * inherited list that the CommentDetailAdapter wraps. Each vote helper sends its request and, when
 * the server returns code 0, writes the returned count into the row at the tapped position and
 * redraws the whole list.
 */
package com.dalrador.wanzi.comment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.toast.ToastUtils;
import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.Configuration;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.comment.adapter.CommentDetailAdapter;
import com.dalrador.wanzi.comment.bean.CommentListBean;
import com.dalrador.wanzi.comment.bean.CommentsBean;
import com.dalrador.wanzi.comment.bean.HotRepliesBean;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.ui.login.LoginActivity;

import java.util.List;

public class CommentsDetailActivity extends BaseCommentListActivity<CommentsBean> {

    /**
     * The parent comment whose replies are listed, taken from the "commentId" extra and 0 when
     * that extra is absent.
     */
    private int commentId;
    /**
     * Starts at 0 and changes only when a row's comment button is tapped, becoming that reply's
     * id.
     */
    private int replyId;
    /**
     * chapterName and chapterId come from string extras and are null when the intent lacks them.
     */
    private String chapterName;

    private String chapterId;

    @Override
    protected int commentId() {
        return commentId;
    }


    @Override
    protected String chapterName() {
        return chapterName;
    }

    @Override
    protected String chapterId() {
        return chapterId;
    }

    /**
     * Reports the reply last chosen through the comment button, or 0 before any was chosen.
     */
    @Override
    protected int replyId() {
        return replyId;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
       // The adapter is built on the inherited list itself, so rows written by setListData and the
       // vote callbacks are what it draws.
       return new CommentDetailAdapter(list);
    }

    @Override
    protected void init() {
        commentId = getIntent().getIntExtra("commentId", 0);
        chapterName = getIntent().getStringExtra("chapterName");
        chapterId = getIntent().getStringExtra("chapterId");
    }

    @Override
    protected String getActivityTitle() {
        return "";
    }


    @Override
    protected void setAdapterClickListener(BaseQuickAdapter adapter) {
        // Only these four child ids are registered, so taps on any other child view never reach
        // the listener below.
        adapter.addChildClickViewIds(R.id.likeLayout, R.id.unlikeLayout, R.id.commentLayout, R.id.more);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            // Every row is read as a HotRepliesBean; a null item makes the tap do nothing.
            HotRepliesBean item = ((HotRepliesBean) adapter1.getItem(position));
            if (item != null) {
                if (R.id.likeLayout == view.getId()) {
                    // When logged out, the tap opens the login screen and leaves the bean as it
                    // was.
                    if (Configuration.LoginStatus){
                        // The flag flips in the bean before the request goes out. For example,
                        // isLike 0 becomes 1 and like() is sent, whose callback sets it again and
                        // stores the new count on code 0. Like and dislike are separate flags, so
                        // setting one never clears the other.
                        if (item.getIsLike() == 0) {
                            item.setIsLike(1);
                            like(item.getId(), position);
                        } else {
                            item.setIsLike(0);
                            Unlike(item.getId(), position);
                        }
                    }else{
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }

                }
                // Mirrors the like branch using isDislike, with dislike() and cancelDislike().
                if (R.id.unlikeLayout == view.getId()) {
                    if (Configuration.LoginStatus){
                        if (item.getIsDislike() == 0) {
                            item.setIsDislike(1);
                            dislike(item.getId(), position);
                        } else {
                            item.setIsDislike(0);
                            cancelDislike(item.getId(), position);

                        }
                    }else{
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    }

                }
                // isItem is cleared and replyId set before the input board opens, so replyId()
                // returns this reply while the user types.
                if (R.id.commentLayout == view.getId()) {
                    isItem = false;
                    replyId = item.getId();
                    keyBoardPannel.showSoftInputBoard();
                }
                if (R.id.more == view.getId()) {
                    // A new popup view is inflated on every tap of the more button; its report
                    // button sends policeReplyIdComment with this reply's id.
                    View parent = View.inflate(App.getContext(), R.layout.responsepoupwindos, null);
                    View viewById = parent.findViewById(R.id.report);
                    viewById.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RetrofitFactory.getInstance()
                                    .createComment()
                                    .policeReplyIdComment(item.getId())
                                    .enqueue(new Callback<CommentListBean>() {
                                        @Override
                                        public void onResponse(AppCall<CommentListBean> call, AppRespEntity<CommentListBean> appRespEntity) {
                                            // Login is checked only once the report response
                                            // arrives; code 0 shows a success toast and any other
                                            // code shows the server's message.
                                            if (Configuration.LoginStatus){
                                                if (appRespEntity.getBody().getCode() == 0){
                                                    ToastUtils.show("反馈成功");
                                                }else{
                                                    ToastUtils.show(appRespEntity.getBody().getMessage());
                                                }
                                            }else{
                                                Intent intent = new Intent(CommentsDetailActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onFailure(AppCall<CommentListBean> call, Throwable t) {
                                            super.onFailure(call, t);
                                        }
                                    });
                        }
                    });
                    // Built non-focusable and then made focusable on the next line.
                    final PopupWindow popWindow = new PopupWindow(parent,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, false);

                    //使其聚焦
                    popWindow.setFocusable(true);
                    // A background is set together with outside-touchable so a tap outside the
                    // popup can dismiss it.
                    popWindow.setBackgroundDrawable(new BitmapDrawable());
                    //设置允许在外点击消失
                    popWindow.setOutsideTouchable(true);
                    // 测量弹窗的宽高，用于定位在点击控件的左上方
                    parent.measure(0, 0);
                    // showAsDropDown puts the popup's top-left corner at the anchor's bottom-left
                    // plus the offset. With a 200 by 120 px popup the offset is (-200, -120), so
                    // the popup's bottom-right corner meets the anchor's bottom-left corner.
                    popWindow.showAsDropDown(view, -parent.getMeasuredWidth(), -parent.getMeasuredHeight());
                }
            }

        });
    }

    @Override
    protected void loadData(int page) {
        // The page number goes straight to the request. A response whose model is null leaves the
        // list untouched, and failures are passed to the base callback.
        RetrofitFactory.getInstance()
                .createComment()
                .getCommentChlidDetail(commentId, page)
                .enqueue(new Callback<List<HotRepliesBean>>() {
                    @Override
                    public void onResponse(AppCall<List<HotRepliesBean>> call, AppRespEntity<List<HotRepliesBean>> appRespEntity) {
                        if (appRespEntity.getBody().getModel() != null) {
                            List<HotRepliesBean> listData = appRespEntity.getBody().getModel();
                            setListData(listData);
                        }
                    }

                    @Override
                    public void onFailure(AppCall<List<HotRepliesBean>> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });

    }

    /**
     * position is the index captured at tap time; on code 0 the row at that index gets isLike 1
     * and the count the server returned.
     */
    private void like(int id, int position) {
        RetrofitFactory.getInstance()
                .createComment()
                .likeReplyIdComment(id)
                .enqueue(new Callback<CommentsBean>() {
                    @Override
                    public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> appRespEntity) {
                        // On a non-zero code the server message is toasted and the flag keeps the
                        // value set at tap time.
                        if (appRespEntity.getBody().getCode() == 0){
                            list.get(position).setIsLike(1);
                            list.get(position).setLikeCount(appRespEntity.getBody().getModel().getCount());
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.show(appRespEntity.getBody().getMessage());
                        }
                    }
                });
    }

    /**
     * Reverses like(): on code 0 the row gets isLike 0 and the returned like count.
     */
    private void Unlike(int id,int position) {
        RetrofitFactory.getInstance()
                .createComment()
                .cancelLikeReplyIdComment(id)
                .enqueue(new Callback<CommentsBean>() {
                    @Override
                    public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> appRespEntity) {
                        if (appRespEntity.getBody().getCode() == 0){
                            list.get(position).setIsLike(0);
                            list.get(position).setLikeCount(appRespEntity.getBody().getModel().getCount());
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.show(appRespEntity.getBody().getMessage());
                        }
                    }
                });
    }

    /**
     * On code 0 the row at position gets isDislike 1 and the server's dislike count; otherwise the
     * message is toasted.
     */
    private void dislike(int id,int position) {
        RetrofitFactory.getInstance()
                .createComment()
                .disReplyComment(id)
                .enqueue(new Callback<CommentsBean>() {
                    @Override
                    public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> appRespEntity) {
                        if (appRespEntity.getBody().getCode() == 0){
                            list.get(position).setIsDislike(1);
                            list.get(position).setDislikeCount(appRespEntity.getBody().getModel().getCount());
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.show(appRespEntity.getBody().getMessage());
                        }
                    }
                });
    }

    /**
     * Reverses dislike(): on code 0 the row gets isDislike 0 and the returned dislike count.
     */
    private void cancelDislike(int id,int position) {
        RetrofitFactory.getInstance()
                .createComment()
                .cancelDisReplyComment(id)
                .enqueue(new Callback<CommentsBean>() {
                    @Override
                    public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> appRespEntity) {
                        if (appRespEntity.getBody().getCode() == 0){
                            list.get(position).setIsDislike(0);
                            list.get(position).setDislikeCount(appRespEntity.getBody().getModel().getCount());
                            adapter.notifyDataSetChanged();
                        }else{
                            ToastUtils.show(appRespEntity.getBody().getMessage());
                        }
                    }
                });
    }

}
