/*
 * Shows one comment and its replies: a header built from the comment's detail, a paged reply list
 * below it, and a keyboard panel for posting text or sticker replies. Subclasses supply the title,
 * adapter, click handlers, commentId(), replyId() and loadData(page), and each page must come back
 * through setListData, which fills the shared list and drives the adapter. The header detail and
 * the first page are requested one after the other without waiting, so whichever answers first
 * decides whether hot replies get merged. The like, dislike and report controls in the header act
 * on the header comment.
 */
package com.dalrador.wanzi.comment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.pandaq.emoticonlib.PandaEmoTranslator;
import com.pandaq.emoticonlib.sticker.StickerCategory;
import com.pandaq.emoticonlib.sticker.StickerManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.Configuration;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.book.novel.bean.StringUtils;
import com.dalrador.wanzi.comment.bean.CommentListBean;
import com.dalrador.wanzi.comment.bean.CommentsBean;
import com.dalrador.wanzi.comment.bean.HotRepliesBean;
import com.dalrador.wanzi.comment.bean.SendReplyCommentBean;
import com.dalrador.wanzi.http.RequestUtils;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.keyboard.InputAwareLayout;
import com.dalrador.wanzi.keyboard.KeyBoardPannel;
import com.dalrador.wanzi.keyboard.KeyboardAwareLinearLayout;
import com.dalrador.wanzi.ui.login.LoginActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

public abstract class BaseListActivity<T> extends AppCompatActivity implements KeyboardAwareLinearLayout.OnKeyboardShownListener, KeyboardAwareLinearLayout.OnKeyboardHiddenListener{
    protected KeyBoardPannel keyBoardPannel;
    protected RecyclerView mRecyclerView;
    /**
     * Rows below the header. New posts go in at index 0 and each loaded page is appended, so the
     * list size also feeds the reply count text.
     */
    protected List<HotRepliesBean> list = new ArrayList<>();
    /**
     * Comes from getAdapter(), and headView is added to it as the header.
     */
    protected BaseQuickAdapter adapter;

    private SmartRefreshLayout mSmartRefresh;
    /**
     * Header comment detail; it stays null until the detail request answers with a model.
     */
    private CommentsBean model;
    private View view;

    private View headView;
    private CircleImageView tvAvatar;
    private TextView name;

    private TextView time;
    private TextView content;
    private TextView likeNum;
    private TextView unlikeNum;
    private TextView commentNum;
    private ImageView magnetImg;
    private TextView magnetDes;
    private ImageView more;
    /**
     * True sends input against commentId() and false against replyId(). Tapping the header's
     * comment button resets it to true.
     */
    protected boolean isItem=true;
    private TextView commentCount;
    private View footerViewNew ;
    /**
     * One-based page number. The load-more listener increments it before calling loadData, and
     * setListData reads it to tell the first page from later ones.
     */
    private int current = 1;
    private ImageView likeImg;
    private ImageView unlikeImg;
    private View likeLayout;
    private View unlikeLayout;
    private View commentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kernelcore_list_layout);
        ImmersionBar.with(this).statusBarDarkFont(true,0.2f).init();
        // Runs before any view lookup or adapter creation, so subclass setup done here is in place
        // when getAdapter() is called below.
        init();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView)findViewById(R.id.title)).setText(getActivityTitle());
        //头布局
        headView =getLayoutInflater().inflate(R.layout.comment_detail_head_view,null);
        // Inflated once and added as the adapter footer when a page shows the list has ended.
        footerViewNew =LayoutInflater.from(this).inflate(R.layout.footerviewnew,null);
        keyBoardPannel = findViewById(R.id.keyBoardPannel);
        view = findViewById(R.id.view);
        InputAwareLayout rootView = (InputAwareLayout) findViewById(R.id.detail_short_video_layout);
        keyBoardPannel.setKeyBoardCallback(new KeyBoardPannel.KeyBoardCallback() {
            @Override
            public void show() {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void cancel() {
            }

            @Override
            public void setComment(String content) {
                // Logged-out users are sent to login and nothing is posted.
                if (!Configuration.LoginStatus){
                    startActivity(new Intent(BaseListActivity.this, LoginActivity.class));

                }else if(isItem){
                    sendChildComment(commentId(),content);
                }else{
                    sendReplyComment(replyId(),content);
                }
            }

            @Override
            public void onStickerSelected(String category, String code) {
                // Stickers follow the same login check and isItem routing as text; the category
                // string is what gets posted.
                if (!Configuration.LoginStatus){
                    startActivity(new Intent(BaseListActivity.this, LoginActivity.class));

                }else if (isItem){
                    sendChildCommentMagent(commentId(),category);
                }else{
                    sendReplyCommentMagent(replyId(),category);
                }
            }
        });
        // The panel is set up and the soft keyboard hidden before the root's keyboard listeners
        // are added, and those listeners then show and hide the overlay view.
        keyBoardPannel.init(this,rootView,false);
        keyBoardPannel.hideSoftInputBoard();
        rootView.addOnKeyboardShownListener(this);
        rootView.addOnKeyboardHiddenListener(this);
        mSmartRefresh = findViewById(R.id.smart_refresh);
        mRecyclerView =  findViewById(R.id.recycler_view);
        // Pull-to-refresh is off; only load-more at the bottom is used.
        mSmartRefresh.setEnableRefresh(false);
        mRecyclerView.setLayoutManager(getLayoutManager());
        adapter = getAdapter();
        // Returning here skips the header fetch, the first-page load and the overlay click
        // handler.
        if (adapter == null){
            ToastUtils.show("adapter == null 请设置adapter");
            return ;
        }
        mRecyclerView.setAdapter(adapter);
        adapter.addHeaderView(headView);
        // Pre-increment, so the first load-more asks for page 2.
        mSmartRefresh.setOnLoadMoreListener(refreshLayout -> loadData(++current));
        setAdapterClickListener(adapter);
        //动态评论头布局
        RetrofitFactory.getInstance().createComment().getCommentDetail(commentId()).enqueue(new Callback<CommentsBean>() {
            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                // With no model the header stays unbound, so commentCount stays null and the reply
                // count text is never written.
                if (response.getBody().getModel()==null)return;
                model=response.getBody().getModel();
                getHeadView(model);
            }
        });

        loadFirstPageData();
        // Tapping the overlay closes both the panel and the soft keyboard.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyBoardPannel.allHide();
                keyBoardPannel.hideSoftInputBoard();
                BaseListActivity.this.view.setVisibility(View.GONE );
            }
        });
    }

    protected  abstract void init();
    protected  abstract String getActivityTitle();
    protected  abstract BaseQuickAdapter getAdapter();
    protected  abstract void loadData(int page);
    protected  abstract  int commentId();
    protected  abstract  int replyId();

    /**
     * Starts from page 1 only when nothing is listed yet, resetting current in case it moved.
     */
    private void loadFirstPageData() {
        if (list.size() == 0){
            current = 1;
            loadData(current);
        }
    }


    /**
     * Expects pages of 10: a full page keeps load-more on, and a shorter page ends paging and adds
     * the footer. Example: page 1 brings 10 with 2 hot replies known, so the list holds 12 and the
     * whole adapter refreshes. Page 2 then brings 4, so the insert starts at position 13 (12 rows
     * plus 1 header) for 4 rows, and load-more is switched off.
     */
    protected void setListData(List<HotRepliesBean> data) {
        if (data != null) {
            // On the first page the list is rebuilt from scratch, with hot replies first.
            if (current == 1) {
                list.clear();
                if (model!=null && model.getHotReplies()!=null) {
                    for (int i = 0; i < model.getHotReplies().size(); i++) {
                        // Inserting each at index 0 reverses their order: hot replies [a, b] end
                        // up as [b, a].
                        list.add(0, model.getHotReplies().get(i));
                    }
                }
            }
            // 分页
            if (data.size()==10){
                mSmartRefresh.finishLoadMore();
            }else {
                mSmartRefresh.finishLoadMore();
                mSmartRefresh.setEnableLoadMore(false);
                 adapter.addFooterView(footerViewNew);
            }
            // Taken before addAll, so it is the adapter position of the first new row, header
            // included.
            int scrollPosition = list.size() + adapter.getHeaderLayoutCount();
            list.addAll(data);

            // commentCount exists only after getHeadView has run.
            if (list.size()>0 && commentCount != null){
                commentCount.setText("共回复"+list.size()+"条");
            }

            if (current == 1) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(scrollPosition,data.size());
            }
        } else {
            // A null page is treated as the end of the list.
            mSmartRefresh.setEnableLoadMore(false);
            adapter.addFooterView(footerViewNew);
        }
    }


    protected  abstract void setAdapterClickListener(BaseQuickAdapter adapter);

    /**
     * Vertical list by default; subclasses may override this.
     */
    protected RecyclerView.LayoutManager getLayoutManager(){
        return new LinearLayoutManager(this);
    }

    /**
     * Binds the header views to model and wires its buttons. It is called from the detail
     * callback, so the view lookups happen there rather than in onCreate.
     */
    private void getHeadView(CommentsBean model) {
        unlikeLayout = headView.findViewById(R.id.unlikeLayout);
        commentLayout = headView.findViewById(R.id.commentLayout);
        likeLayout = headView.findViewById(R.id.likeLayout);
        tvAvatar = headView.findViewById(R.id.tv_avatar);
        name = headView.findViewById(R.id.name);
        time = headView.findViewById(R.id.time);
        content = headView.findViewById(R.id.content);
        likeNum = headView.findViewById(R.id.likeNum);
        unlikeNum = headView.findViewById(R.id.unlikeNum);
        commentNum = headView.findViewById(R.id.commentNum);
        magnetImg = headView.findViewById(R.id.magnetImg);
        likeImg = headView.findViewById(R.id.likeImg);
        unlikeImg = headView.findViewById(R.id.unlikeImg);
        magnetDes = headView.findViewById(R.id.magnetDes);
        commentCount = headView.findViewById(R.id.commentCount);
        more = headView.findViewById(R.id.more);
        name.setText(model.getUser().getName());
        Glide.with(this).load(model.getUser().getAvatar())
                .into( tvAvatar);
        time.setText(StringUtils.stampToDate(String.valueOf(model.getCreateTime())));
        // Type 0 is plain text with emoji spans. Any other type is a sticker post, whose content
        // becomes the caption.
        if(model.getType()==0){
            content.setText(PandaEmoTranslator.getInstance().makeEmojiSpannable(model.getContent()));
            magnetDes.setVisibility(View.GONE);
            magnetImg.setVisibility(View.GONE);
        }else {
            content.setVisibility(View.GONE);
            magnetDes.setVisibility(View.VISIBLE);
            magnetImg.setVisibility(View.VISIBLE);
            magnetDes.setText(model.getContent());
            // Searches every category for a sticker whose title equals the magnet code. Each match
            // starts a Glide load into the same view, so the last match is the one shown.
            List<StickerCategory> allSticker = StickerManager.getInstance().getStickerCategories();
            if (allSticker.size()>0){
                for (int i=0;i<allSticker.size();i++){
                    for (int j=0;j<allSticker.get(i).getStickers().size();j++){
                        if (allSticker.get(i).getStickers().get(j).getTitle()!=null
                                && allSticker.get(i).getStickers().get(j).getTitle().equals(model.getMagnetCode())){
                            String imgPath = allSticker.get(i).getStickers().get(j).getSourcePath();
                            // Swaps the last four characters for .gif, so stickers/cat/wave.png
                            // becomes stickers/cat/wave.gif.
                            imgPath = imgPath.substring(0, imgPath.length()-4)+".gif";
                            Glide.with(App.getContext()).asGif()
                                    .load(imgPath).centerCrop().into(magnetImg);
                        }
                    }
                }
            }

        }
        // Icons show the current like and dislike state, and the taps below change them again once
        // the server confirms.
        if (model.getIsLike()==0){
            likeImg.setBackgroundResource(R.drawable.icon_1_60);
        }else{
            likeImg.setBackgroundResource(R.drawable.icon_1_36);

        }
        if (model.getIsDislike()==0){
            unlikeImg.setBackgroundResource(R.drawable.icon_1_59);
        }else{
            unlikeImg.setBackgroundResource(R.drawable.icon_1_63);

        }
        likeNum.setText(String.valueOf(model.getLikeCount()));
        unlikeNum.setText(String.valueOf(model.getDislikeCount()));
        commentNum.setText(String.valueOf(model.getReplyCount()));
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(view,model.getId());
            }
        });
        // The model flag flips at once, so the next tap sends the opposite request. The icon and
        // count change only when the answer has code 0.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Configuration.LoginStatus){
                    startActivity(new Intent(BaseListActivity.this, LoginActivity.class));
                }else if (model.getIsLike()==0){
                    model.setIsLike(1);
                    like(model.getId());
                }else{
                    model.setIsLike(0);
                    Unlike(model.getId());
                }
            }
        });
        // Same toggle scheme as the like button, applied to dislikes.
        unlikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Configuration.LoginStatus){
                    startActivity(new Intent(BaseListActivity.this, LoginActivity.class));
                }else if (model.getIsDislike()==0){
                    model.setIsDislike(1);
                    disComment(model.getId());
                }else{
                    model.setIsDislike(0);
                    cancelDisComment(model.getId());
                }
            }
        });
        // Switches routing back to the comment itself before opening the keyboard.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isItem=true;
                keyBoardPannel.showSoftInputBoard();
            }
        });
    }

    /**
     * 点击按钮弹出popupWindow
     */
    public void click(View view,int id) {
        // Builds a popup with a report button for id. The content is measured with unspecified
        // specs, so its natural width and height can shift the popup up and to the left of the
        // anchor.
        View contentView= View.inflate(App.getContext(), R.layout.responsepoupwindos,null);
        contentView.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login status is checked when the answer arrives, after the report has already
                // been sent.
                RetrofitFactory.getInstance().createComment().policeComment(id).enqueue(new Callback<CommentListBean>() {
                    @Override
                    public void onResponse(AppCall<CommentListBean> call, AppRespEntity<CommentListBean> response) {
                        if (!Configuration.LoginStatus){
                            startActivity(new Intent(BaseListActivity.this, LoginActivity.class));

                        }else if (response.getBody().getCode()==0){
                            ToastUtils.show("反馈成功");
                        }else{
                            ToastUtils.show(response.getBody().getMessage());
                        }
                    }
                });
            }
        });
        //创建popupWindow
        PopupWindow popupWindow=new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        //设置popupWindow是否可以获取焦点
        popupWindow.setFocusable(true);
        //设置popupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置popupWindow是否可以被外部点击去除
        popupWindow.setOutsideTouchable(true);
        // 测量View
        contentView.measure(0,0);
        //让popupWindow显示在view组件的左上方
        popupWindow.showAsDropDown(view,-contentView.getMeasuredWidth(),-contentView.getMeasuredHeight());
    }

    /**
     * Posts a like. On code 0 the liked icon is shown and the count is taken from the returned
     * model; otherwise the server message is toasted.
     */
    private void like(int id) {
        RetrofitFactory.getInstance().createComment().sendLike(id).enqueue(new Callback<CommentsBean>() {
            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                if (response.getBody().getCode() == 0){
                    likeImg.setBackgroundResource(R.drawable.icon_1_36);
                    likeNum.setText(""+response.getBody().getModel().getCount());
                }else {
                    ToastUtils.show(response.getBody().getMessage());
                }

            }
        });
    }
    /**
     * Removes the like using the same pattern, and restores the unliked icon on success.
     */
    private void Unlike(int id) {
        RetrofitFactory.getInstance().createComment().cancelLike(id).enqueue(new Callback<CommentsBean>() {
            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                if (response.getBody().getCode() == 0){
                    likeImg.setBackgroundResource(R.drawable.icon_1_60);
                    likeNum.setText(""+response.getBody().getModel().getCount());
                }else {
                    ToastUtils.show(response.getBody().getMessage());
                }
            }
        });
    }
    /**
     * Dislike request, with the same success and error handling as like, applied to the dislike
     * icon and count.
     */
    private void disComment(int id) {
        RetrofitFactory.getInstance().createComment().disComment(id).enqueue(new Callback<CommentsBean>() {
            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                if (response.getBody().getCode() == 0){
                    unlikeImg.setBackgroundResource(R.drawable.icon_1_63);
                    unlikeNum.setText(""+response.getBody().getModel().getCount());
                }else {
                    ToastUtils.show(response.getBody().getMessage());
                }
            }
        });
    }
    /**
     * Removes the dislike and restores the default dislike icon on success.
     */
    private void cancelDisComment(int id) {
        RetrofitFactory.getInstance().createComment().cancelDisComment(id).enqueue(new Callback<CommentsBean>() {
            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                if (response.getBody().getCode() == 0){
                    unlikeImg.setBackgroundResource(R.drawable.icon_1_59);
                    unlikeNum.setText(""+response.getBody().getModel().getCount());
                }else {
                    ToastUtils.show(response.getBody().getMessage());
                }
            }
        });
    }
    @Override
    public void onKeyboardShown() {
        // The overlay is shown while the keyboard is up, so a tap outside the keyboard closes it.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyboardHidden() {
        // The overlay is hidden again when the keyboard goes away by any route.
        view.setVisibility(View.GONE);

    }



    /**
     * Wraps the text in SendReplyCommentBean, serialises it to JSON and posts it as a child of
     * comment id.
     */
    private void sendChildComment(int id, String comment) {

        Gson gson = new GsonBuilder().create();
        String requestJson = gson.toJson(new SendReplyCommentBean(comment));
        RequestBody body = RequestUtils.genJsonRequestBody(requestJson);
        RetrofitFactory.getInstance().createComment().sendChildComment(id,body).enqueue(new Callback<HotRepliesBean>() {
            @Override
            public void onResponse(AppCall<HotRepliesBean> call, AppRespEntity<HotRepliesBean> response) {
                // The new reply goes to the top of the list. The full refresh also covers the
                // header offset. The response code is not checked here, only that a reply came back.
                if (response!=null && list!=null && response.getBody().getModel()!=null){
                    list.add(0,response.getBody().getModel());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Works like sendChildComment, but posts against the reply target from replyId().
     */
    private void sendReplyComment(int target, String comment) {

        Gson gson = new GsonBuilder().create();
        String requestJson = gson.toJson(new SendReplyCommentBean(comment));
        RequestBody body = RequestUtils.genJsonRequestBody(requestJson);
        RetrofitFactory.getInstance().createComment().sendReplyComment(target,body).enqueue(new Callback<HotRepliesBean>() {
            @Override
            public void onResponse(AppCall<HotRepliesBean> call, AppRespEntity<HotRepliesBean> response) {
                if (response!=null && list!=null && response.getBody().getModel()!=null){
                    list.add(0,response.getBody().getModel());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sticker version of a child comment. It uses the token-based factory and, unlike the text
     * path, checks for code 0 before inserting the returned reply at the top; otherwise it toasts
     * the server message.
     */
    private void sendChildCommentMagent(int id,String code) {
        Gson gson = new GsonBuilder().create();
        String requestJson = gson.toJson(new SendReplyCommentBean(code));
        RequestBody body = RequestUtils.genJsonRequestBody(requestJson);
        RetrofitFactory.getInstanceToken(false).createComment().sendChildCommentMagent(id,body).enqueue(new Callback<HotRepliesBean>() {
            @Override
            public void onResponse(AppCall<HotRepliesBean> call, AppRespEntity<HotRepliesBean> response) {
                if (response != null){
                    if (response.getBody().getCode() == 0){
                        ToastUtils.show("发布成功");
                        if (list!=null){
                            list.add(0,response.getBody().getModel());
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.show(response.getBody().getMessage());
                    }
                }
            }
        });
    }
    /**
     * Sticker reply against a reply target, with the same code check and insert at the top as the
     * child sticker path.
     */
    private void sendReplyCommentMagent(int id, String code) {
        Gson gson = new GsonBuilder().create();
        String requestJson = gson.toJson(new SendReplyCommentBean(code));
        RequestBody body = RequestUtils.genJsonRequestBody(requestJson);
        RetrofitFactory.getInstanceToken(false).createComment().sendReplyCommentMagent(id,body).enqueue(new Callback<HotRepliesBean>() {
            @Override
            public void onResponse(AppCall<HotRepliesBean> call, AppRespEntity<HotRepliesBean> response) {
                if (response != null){
                    if (response.getBody().getCode() == 0){
                        ToastUtils.show("发布成功");
                        if (list!=null){
                            list.add(0,response.getBody().getModel());
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.show(response.getBody().getMessage());
                    }
                }
            }
        });
    }
}
