/*
 * Shows one comment with its paged replies and lets the user reply with text or a sticker, like,
 * dislike or report it. onCreate builds a header view and the keyboard panel, requests the comment
 * detail to fill the header, and asks the subclass for page 1 through loadData. The subclass must
 * hand each page back to setListData, which appends it to the shared list. Each load-more raises
 * current before the next call. A successful reply is put at the top of that list, then the
 * chapter's segments are fetched again, cached through BookRepository, and a CommentEvent is
 * posted on the default EventBus. The isItem flag decides whether a reply goes to the commentId()
 * or the replyId() endpoints.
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

import com.alibaba.fastjson.JSON;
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
import com.dalrador.wanzi.book.novel.page.BookRepository;
import com.dalrador.wanzi.comment.bean.CommentEvent;
import com.dalrador.wanzi.comment.bean.CommentListBean;
import com.dalrador.wanzi.comment.bean.CommentsBean;
import com.dalrador.wanzi.comment.bean.HotRepliesBean;
import com.dalrador.wanzi.comment.bean.SendReplyCommentBean;
import com.dalrador.wanzi.http.RequestUtils;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.keyboard.InputAwareLayout;
import com.dalrador.wanzi.keyboard.KeyBoardPannel;
import com.dalrador.wanzi.keyboard.KeyboardAwareLinearLayout;
import com.dalrador.wanzi.ui.book.SegmentsBean;
import com.dalrador.wanzi.ui.login.LoginActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Abstract base for a comment detail screen. It listens for keyboard show and hide events so it
 * can display the overlay that closes the input panel.
 */
public abstract class BaseCommentListActivity<T> extends AppCompatActivity implements KeyboardAwareLinearLayout.OnKeyboardShownListener, KeyboardAwareLinearLayout.OnKeyboardHiddenListener {
    private SmartRefreshLayout mSmartRefresh;
    protected RecyclerView mRecyclerView;
    private View headView;
    private View footerViewNew;
    /**
     * Supplied by getAdapter(). A header view sits above the data rows, so adapter positions are
     * offset by getHeaderLayoutCount().
     */
    protected BaseQuickAdapter adapter;
    protected KeyBoardPannel keyBoardPannel;
    /**
     * Holds the replies shown below the header. setListData computes insert positions from its
     * size, so the subclass adapter is expected to display this same list.
     */
    protected List<HotRepliesBean> list = new ArrayList<>();
    /**
     * Page number, starting at 1. It is raised before each load-more request, and setListData
     * reads it to tell the first page from later ones.
     */
    private int current = 1;
    private CircleImageView tvAvatar;
    private TextView name;
    private TextView time;
    private TextView content;
    private TextView likeNum;
    private TextView unlikeNum;
    private TextView commentNum;
    private ImageView magnetImg;
    private ImageView likeImg;
    private ImageView unlikeImg;
    private TextView magnetDes;
    private TextView commentCount;
    private View likeLayout;
    private View unlikeLayout;
    private View commentLayout;
    /**
     * Comment detail from getCommentDetail. It stays null until that response arrives, yet
     * setListData and the segment-refresh callbacks read it.
     */
    private CommentsBean model;
    /**
     * Overlay shown while the keyboard or panel is open. Tapping it closes both and hides the
     * overlay again.
     */
    private View view;
    private ImageView more;
    /**
     * Routes new replies. True sends them to commentId() and false sends them to replyId(). It is
     * protected so subclasses can switch it, and the header's comment button sets it back to true.
     */
    protected boolean isItem = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kernelcore_list_layout);
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        // Runs before getActivityTitle, getAdapter and the id getters are called, so any subclass
        // state those methods read can be prepared here.
        init();
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(getActivityTitle());
        // Inflated without a parent and filled in later by getHeadView, once the comment detail
        // has been fetched.
        headView = getLayoutInflater().inflate(R.layout.comment_detail_head_view,null);
        footerViewNew = LayoutInflater.from(this)
                .inflate(R.layout.footerviewnew,null);
        keyBoardPannel = findViewById(R.id.keyBoardPannel);
        view = findViewById(R.id.view);

        InputAwareLayout rl = findViewById(R.id.detail_short_video_layout);

        // setComment and onStickerSelected are the two callbacks that send anything. show only
        // reveals the overlay, and hide and cancel do nothing.
        keyBoardPannel.setKeyBoardCallback(new KeyBoardPannel.KeyBoardCallback() {
            @Override
            public void show() {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void hide() {

            }

            @Override
            public void setComment(String comm) {
                // Without a login the typed text is dropped and the login screen opens instead.
                if(!Configuration.LoginStatus){
                    startActivity(new Intent(BaseCommentListActivity.this,LoginActivity.class));
                }else {
                    if (isItem){
                        sendChildComment(commentId(),comm);
                    }else {
                        sendReplyComment(replyId(),comm);
                    }
                }
            }

            @Override
            public void onStickerSelected(String categoryName, String title) {
                if(!Configuration.LoginStatus){
                    startActivity(new Intent(BaseCommentListActivity.this,LoginActivity.class));
                }else {
                    if (isItem) {
                        // For stickers, the selected category name is what gets sent as the reply
                        // content.
                        sendChildCommentMagent(commentId(), categoryName);
                    }else {
                        sendReplyCommentMagent(replyId(), categoryName);
                    }
                }
            }

            @Override
            public void cancel() {

            }
        });

        // The panel is bound to the root layout and the soft keyboard is hidden, so the screen
        // opens closed. The two listeners then let onKeyboardShown raise the overlay.
        keyBoardPannel.init(this,rl,false);
        keyBoardPannel.hideSoftInputBoard();
        rl.addOnKeyboardShownListener(this);
        rl.addOnKeyboardHiddenListener(this);

        mSmartRefresh = findViewById(R.id.smart_refresh);
        // Pull-to-refresh is off; paging only goes forward through load-more.
        mSmartRefresh.setEnableRefresh(false);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(getLayoutManager());
        adapter = getAdapter();
        // A null adapter shows a toast and ends onCreate here. The detail request, the first page
        // load and the overlay click listener are then never set up.
        if (adapter==null){
            ToastUtils.show("adapter == null 请设置adapter");
            return;
        }
        mRecyclerView.setAdapter(adapter);
        // The header is added before any data, so the first reply sits at adapter position 1.
        adapter.addHeaderView(headView);
        // Pre-increment, so the first load-more asks for page 2.
        mSmartRefresh.setOnLoadMoreListener(refreshLayout -> loadData(++current));
        setAdapterClickListener(adapter);

        // The header is filled only when the response carries a model. This request runs alongside
        // the first page load.
        RetrofitFactory.getInstanceToken(false).createComment().getCommentDetail(commentId()).enqueue(new Callback<CommentsBean>() {
            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                if (response.getBody().getModel()!=null){
                    model = response.getBody().getModel();
                    getHeadView(model);
                }
            }
        });
        // setListData prepends the hot replies on page 1 only if the detail response above has
        // already set model.
        loadFirstPageData();

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyBoardPannel.allHide();
                keyBoardPannel.hideSoftInputBoard();
                view.setVisibility(View.GONE);
            }
        });
    }

    protected abstract void init();

    /**
     * Loads only while the list is empty, and resets current to 1 so setListData treats the result
     * as a fresh first page.
     */
    private void loadFirstPageData(){
        if(list.size()==0) {
            current = 1;
            loadData(current);
        }
    }

    protected abstract void loadData(int page);
    protected abstract String getActivityTitle();
    protected abstract BaseQuickAdapter getAdapter();
    protected abstract void setAdapterClickListener(BaseQuickAdapter baseQuickAdapter);
    protected abstract String chapterId();
    protected abstract String chapterName();
    protected abstract int commentId();
    protected abstract int replyId();

    /**
     * A null result ends paging and shows the footer. Otherwise page 1 clears the list and reseeds
     * it with hot replies, then the page is appended. Insert positions and the header's count text
     * are updated to match.
     */
    protected void setListData(List<HotRepliesBean> result) {
        if(result!=null) {
            if (current==1){
                list.clear();
                if (model!=null&&model.getHotReplies()!=null) {
                    for (int i = 0; i < model.getHotReplies().size(); i++) {
                        // Each hot reply is inserted at index 0, so they end up reversed. For
                        // example, hot replies a, b, c become c, b, a.
                        list.add(0, model.getHotReplies().get(i));
                    }
                }
            }
            // A full page of 10 suggests more may follow. Any other size, including 0, turns off
            // load-more and adds the end footer.
            if(result.size() == 10){
                mSmartRefresh.finishLoadMore();
            }else {
                mSmartRefresh.finishLoadMore();
                mSmartRefresh.setEnableLoadMore(false);
                adapter.addFooterView(footerViewNew);
            }
            // Taken before addAll. For example, with 13 rows already present (3 hot plus 10) and 1
            // header, page 2's rows are inserted starting at adapter position 14.
            int positionStart = list.size() + adapter.getHeaderLayoutCount();
            list.addAll(result);

            // commentCount exists only after getHeadView has run. The count includes the hot
            // replies and any replies prepended after sending.
            if (list.size()>0&&commentCount!=null) {
                commentCount.setText("共回复"+list.size()+"条");
            }
            // Page 1 cleared the list, so the whole adapter is refreshed. Later pages notify only
            // the inserted range.
            if(current == 1){
                adapter.notifyDataSetChanged();
            }else
                adapter.notifyItemRangeInserted(positionStart, result.size());
        }else{
            mSmartRefresh.setEnableLoadMore(false);
            adapter.addFooterView(footerViewNew);
        }
    }

    protected RecyclerView.LayoutManager getLayoutManager(){
        return new LinearLayoutManager(this);
    }

    /**
     * Looks up the header's child views only when the detail arrives. Until then these fields stay
     * null, which setListData checks for commentCount.
     */
    private void getHeadView(CommentsBean model){
        unlikeLayout = headView.findViewById(R.id.unlikeLayout);
        commentLayout = headView.findViewById(R.id.commentLayout);
        likeLayout = headView.findViewById(R.id.likeLayout);
        tvAvatar = headView.findViewById(R.id.tvAvatar);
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
        Glide.with(this).load(model.getUser().getAvatar()).into(tvAvatar);
        time.setText(StringUtils.stampToDate(String.valueOf(model.getCreateTime())));
        // Type 0 is a text comment, shown with emoji spans. Any other type is a sticker comment
        // whose description goes into magnetDes and whose image is looked up by magnetCode.
        if (model.getType() == 0) {
            content.setText(PandaEmoTranslator.getInstance().makeEmojiSpannable(model.getContent()));
            magnetDes.setVisibility(View.GONE);
            magnetImg.setVisibility(View.GONE);
        }else{
            content.setVisibility(View.GONE);
            magnetDes.setVisibility(View.VISIBLE);
            magnetImg.setVisibility(View.VISIBLE);
            magnetDes.setText(model.getContent());
            List<StickerCategory> list = StickerManager.getInstance().getStickerCategories();
            if (list.size()>0){
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < list.get(i).getStickers().size(); j++) {
                        // Every sticker in every category whose title equals magnetCode loads into
                        // magnetImg, so the last match wins. If none match, the image stays empty.
                        if (list.get(i).getStickers().get(j).getTitle()!=null&&list.get(i).getStickers().get(j).getTitle().equals(model.getMagnetCode())){
                            String sourcePath = list.get(i).getStickers().get(j).getSourcePath();
                            // Drops the last four characters of the path and appends .gif. For
                            // example, "s/cat/smile.png" becomes "s/cat/smile.gif".
                            String destStr= sourcePath.substring(0, sourcePath.length() - 4);
                            String resultsStr = destStr + ".gif";
                            Glide.with(App.getContext()).asGif().load(resultsStr).centerCrop().into(magnetImg);
                        }
                    }
                }
            }
        }
        // isLike 0 means not liked and uses icon_1_60. like() switches the icon to icon_1_36 when
        // it succeeds.
        if (model.getIsLike() == 0) {
            likeImg.setBackgroundResource(R.drawable.icon_1_60);
        }else
            likeImg.setBackgroundResource(R.drawable.icon_1_36);
        if (model.getIsDislike() == 0) {
            unlikeImg.setBackgroundResource(R.drawable.icon_1_59);
        }else
            unlikeImg.setBackgroundResource(R.drawable.icon_1_63);
        likeNum.setText(String.valueOf(model.getLikeCount()));
        unlikeNum.setText(String.valueOf(model.getDislikeCount()));
        commentNum.setText(String.valueOf(model.getReplyCount()));
        // Opens the report popup for this comment's id.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(v,model.getId());
            }
        });
        // Toggles the like. The model flag is flipped before the request is sent, while the icon
        // and count change only when the response code is 0.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Configuration.LoginStatus){
                    startActivity(new Intent(BaseCommentListActivity.this,LoginActivity.class));
                }else {
                    if (model.getIsLike() == 0) {
                        model.setIsLike(1);
                        like(model.getId());
                    } else {
                        model.setIsLike(0);
                        Unlike(model.getId());
                    }
                }
            }
        });
        // Same toggle pattern for dislike, using isDislike with disComment and cancelDisComment.
        unlikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Configuration.LoginStatus){
                    startActivity(new Intent(BaseCommentListActivity.this,LoginActivity.class));
                }else {
                    if (model.getIsDislike() == 0) {
                        model.setIsDislike(1);
                        disComment(model.getId());
                    } else {
                        model.setIsDislike(0);
                        cancelDisComment(model.getId());
                    }
                }
            }
        });
        // Replies typed after this tap go to commentId(), because isItem is set to true before the
        // keyboard opens.
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isItem = true;
                keyBoardPannel.showSoftInputBoard();
            }
        });
    }

    /**
     * Builds a non-modal popup whose only action sends a report for id. It then toasts the
     * server's outcome, or opens the login screen if the user is logged out by the time the
     * response arrives.
     */
    public void click(View view, int id){
        View v = View.inflate(App.getContext(), R.layout.responsepoupwindos, null);
        v.findViewById(R.id.report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetrofitFactory.getInstanceToken(false).createComment().policeComment(id).enqueue(new Callback<CommentListBean>() {
                    @Override
                    public void onResponse(AppCall<CommentListBean> call, AppRespEntity<CommentListBean> response) {
                        if(!Configuration.LoginStatus){
                            startActivity(new Intent(BaseCommentListActivity.this,LoginActivity.class));
                        }else {
                            if (response.getBody().getCode() == 0) {
                                ToastUtils.show("反馈成功");
                            } else {
                                ToastUtils.show(response.getBody().getMessage());
                            }
                        }
                    }
                });
            }
        });
        PopupWindow window = new PopupWindow(v,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                false);
        window.setFocusable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        // measure(0, 0) asks for the popup's natural size. The negative offsets then move it left
        // by its own width and up by its own height from the anchor's drop-down spot.
        v.measure(0, 0);
        window.showAsDropDown(view, -v.getMeasuredWidth(), -v.getMeasuredHeight());
    }

    /**
     * like, Unlike, disComment and cancelDisComment share one pattern. On response code 0 they set
     * the state icon and take the new count from the response model's count. Otherwise they toast
     * the server message.
     */
    private void like(int id) {
        RetrofitFactory.getInstanceToken(false).createComment().sendLike(id).enqueue(new Callback<CommentsBean>() {
            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                if (response.getBody().getCode() == 0) {
                    likeImg.setBackgroundResource(R.drawable.icon_1_36);
                    likeNum.setText(response.getBody().getModel().getCount()+"");
                }else{
                    ToastUtils.show(response.getBody().getMessage());

                }
            }

        });
    }

    private void Unlike(int id) {
        RetrofitFactory.getInstanceToken(false).createComment().cancelLike(id).enqueue(new Callback<CommentsBean>() {
            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                if (response.getBody().getCode() == 0) {
                    likeImg.setBackgroundResource(R.drawable.icon_1_60);
                    likeNum.setText(response.getBody().getModel().getCount()+"");
                }else{
                    ToastUtils.show(response.getBody().getMessage());
                }
            }

        });
    }

    private void disComment(int id) {
        RetrofitFactory.getInstanceToken(false).createComment().disComment(id).enqueue(new Callback<CommentsBean>() {
            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                if (response.getBody().getCode() == 0) {
                    unlikeImg.setBackgroundResource(R.drawable.icon_1_63);
                    unlikeNum.setText(response.getBody().getModel().getCount()+"");
                }else{
                    ToastUtils.show(response.getBody().getMessage());
                }
            }

        });
    }

    private void cancelDisComment(int id) {
        RetrofitFactory.getInstanceToken(false).createComment().cancelDisComment(id).enqueue(new Callback<CommentsBean>() {
            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                if (response.getBody().getCode() == 0) {
                    unlikeImg.setBackgroundResource(R.drawable.icon_1_59);
                    unlikeNum.setText(response.getBody().getModel().getCount()+"");
                }else{
                    ToastUtils.show(response.getBody().getMessage());
                }
            }

        });
    }

    @Override
    public void onKeyboardShown() {
        // Only showing is handled. The overlay stays up after the keyboard hides, until the user
        // taps it.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyboardHidden() {

    }

    /**
     * Wraps the text in SendReplyCommentBean, serializes it with Gson, and posts it under
     * commentId. On code 0 the new reply is put at the top of the list, just below the header. The
     * chapter's segments are then refetched and cached under "segment" plus chapterName() for
     * model's book, and a CommentEvent is posted. notifyDataSetChanged runs on both success and
     * failure.
     */
    private void sendChildComment(int commentId,String comment){
        SendReplyCommentBean bean=new SendReplyCommentBean(comment);
        Gson gson=new GsonBuilder().create();
        String jsonString=gson.toJson(bean);
        okhttp3.RequestBody body=RequestUtils.genJsonRequestBody(jsonString);
        RetrofitFactory.getInstanceToken(false).createComment().sendChildComment(commentId,body).enqueue(new Callback<HotRepliesBean>() {
            @Override
            public void onResponse(AppCall<HotRepliesBean> call, AppRespEntity<HotRepliesBean> response) {
                if (response.getBody().getCode()==0){
                    if (response!=null&&list!=null) {
                        list.add(0, response.getBody().getModel());
                    }
                    RetrofitFactory.getInstanceToken(false).createBook().getChapterSegment(chapterId()).enqueue(new Callback<List<SegmentsBean>>() {
                        @Override
                        public void onResponse(AppCall<List<SegmentsBean>> call, AppRespEntity<List<SegmentsBean>> response) {
                            List<SegmentsBean> body= response.getBody().getModel();
                            if (body!=null) {
                                // Reads model.getBookId(), so this path depends on the detail
                                // request having set model.
                                BookRepository.getInstance(App.getContext())
                                        .saveChapterInfo(model.getBookId(), "segment"
                                                + chapterName(), JSON.toJSONString(body));
                                EventBus.getDefault().post(new CommentEvent());
                            }
                        }
                    });
                }else{
                    ToastUtils.show(response.getBody().getMessage());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Same flow as sendChildComment, but posts to the reply endpoint under the id from replyId().
     */
    private void sendReplyComment(int commentId,String comment){
        SendReplyCommentBean bean=new SendReplyCommentBean(comment);
        Gson gson=new GsonBuilder().create();
        String jsonString=gson.toJson(bean);
        okhttp3.RequestBody body=RequestUtils.genJsonRequestBody(jsonString);
        RetrofitFactory.getInstanceToken(false).createComment().sendReplyComment(commentId,body).enqueue(new Callback<HotRepliesBean>() {
            @Override
            public void onResponse(AppCall<HotRepliesBean> call, AppRespEntity<HotRepliesBean> response) {
                if (response.getBody().getCode()==0){
                    if (response!=null) {
                        if (list!=null) {
                            list.add(0, response.getBody().getModel());
                        }
                        RetrofitFactory.getInstanceToken(false).createBook().getChapterSegment(chapterId()).enqueue(new Callback<List<SegmentsBean>>() {
                            @Override
                            public void onResponse(AppCall<List<SegmentsBean>> call, AppRespEntity<List<SegmentsBean>> response) {
                                List<SegmentsBean> body= response.getBody().getModel();
                                if (body!=null) {
                                    BookRepository.getInstance(App.getContext())
                                            .saveChapterInfo(model.getBookId(), "segment"
                                                    + chapterName(), JSON.toJSONString(body));
                                    EventBus.getDefault().post(new CommentEvent());
                                }
                            }
                        });
                    }
                }else{
                    ToastUtils.show(response.getBody().getMessage());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Sticker version of sendChildComment. The sticker value is sent as the content, a success
     * toast is shown, and the segment refresh is queued before the new reply is prepended.
     */
    private void sendChildCommentMagent(int commentId,String id){
        SendReplyCommentBean bean=new SendReplyCommentBean(id);
        Gson gson=new GsonBuilder().create();
        String jsonString=gson.toJson(bean);
        okhttp3.RequestBody body=RequestUtils.genJsonRequestBody(jsonString);
        RetrofitFactory.getInstanceToken(false).createComment().sendChildCommentMagent(commentId,body).enqueue(new Callback<HotRepliesBean>() {
            @Override
            public void onResponse(AppCall<HotRepliesBean> call, AppRespEntity<HotRepliesBean> response) {
                if (response!=null){
                    if (response.getBody().getCode()==0){
                        ToastUtils.show("发布成功");
                        RetrofitFactory.getInstanceToken(false).createBook().getChapterSegment(chapterId()).enqueue(new Callback<List<SegmentsBean>>() {
                            @Override
                            public void onResponse(AppCall<List<SegmentsBean>> call, AppRespEntity<List<SegmentsBean>> response) {
                                List<SegmentsBean> body= response.getBody().getModel();
                                if (body!=null) {
                                    BookRepository.getInstance(App.getContext())
                                            .saveChapterInfo(model.getBookId(), "segment"
                                                    + chapterName(), JSON.toJSONString(body));
                                    EventBus.getDefault().post(new CommentEvent());
                                }
                            }
                        });
                        // The prepend and the adapter refresh happen in this callback, before the
                        // segment response arrives.
                        if (list!=null) {
                            list.add(0, response.getBody().getModel());

                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        ToastUtils.show(response.getBody().getMessage());
                    }
                }
            }
        });
    }

    /**
     * Sticker version of sendReplyComment. It follows the same order as sendChildCommentMagent,
     * but uses the reply endpoint.
     */
    private void sendReplyCommentMagent(int commentId,String id){
        SendReplyCommentBean bean=new SendReplyCommentBean(id);
        Gson gson=new GsonBuilder().create();
        String jsonString=gson.toJson(bean);
        okhttp3.RequestBody body=RequestUtils.genJsonRequestBody(jsonString);
        RetrofitFactory.getInstanceToken(false).createComment().sendReplyCommentMagent(commentId,body).enqueue(new Callback<HotRepliesBean>() {
            @Override
            public void onResponse(AppCall<HotRepliesBean> call, AppRespEntity<HotRepliesBean> response) {
                if (response!=null){
                    if (response.getBody().getCode()==0){
                        ToastUtils.show("发布成功");
                        RetrofitFactory.getInstanceToken(false).createBook().getChapterSegment(chapterId()).enqueue(new Callback<List<SegmentsBean>>() {
                            @Override
                            public void onResponse(AppCall<List<SegmentsBean>> call, AppRespEntity<List<SegmentsBean>> response) {
                                List<SegmentsBean> body= response.getBody().getModel();
                                if (body!=null) {
                                    BookRepository.getInstance(App.getContext())
                                            .saveChapterInfo(model.getBookId(), "segment"
                                                    + chapterName(), JSON.toJSONString(body));
                                    EventBus.getDefault().post(new CommentEvent());
                                }
                            }
                        });
                        if (list!=null) {
                            list.add(0, response.getBody().getModel());
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        ToastUtils.show(response.getBody().getMessage());
                    }
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the panel release what it holds once the activity is destroyed.
        keyBoardPannel.onDestroy();
    }
}
