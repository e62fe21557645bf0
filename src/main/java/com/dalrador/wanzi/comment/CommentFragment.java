/*
 * Shows the comments for one segment of a chapter, and lets the user post text or sticker comments
 * and like or unlike entries. initView reads chapterId, chapterName and segment from the fragment
 * arguments, wires the keyboard panel and the list, and fetches page 1. Scrolling to the end
 * fetches further pages through loadData, which appends to the same list the adapter holds. Each
 * post or like goes through RetrofitFactory, changes that shared list and then calls
 * notifyDataSetChanged. After a successful post the chapter's segment info is fetched again,
 * stored through BookRepository and announced with a CommentEvent to the host activity, which is
 * registered on EventBus while the view exists.
 */
package com.dalrador.wanzi.comment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bifan.txtreaderlib.utils.DisPlayUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.GsonBuilder;
import com.hjq.toast.ToastUtils;
import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.ixnovan.base.ui.BaseLazyFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.Configuration;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.book.novel.page.BookRepository;
import com.dalrador.wanzi.comment.adapter.CommentListAdapter;
import com.dalrador.wanzi.comment.bean.CommentEvent;
import com.dalrador.wanzi.comment.bean.CommentListBean;
import com.dalrador.wanzi.comment.bean.CommentsBean;
import com.dalrador.wanzi.comment.bean.SendCommentBean;
import com.dalrador.wanzi.http.RequestUtils;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.keyboard.InputAwareLayout;
import com.dalrador.wanzi.keyboard.KeyBoardPannel;
import com.dalrador.wanzi.keyboard.KeyboardAwareLinearLayout;
import com.dalrador.wanzi.ui.book.SegmentsBean;
import com.dalrador.wanzi.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class CommentFragment extends BaseLazyFragment implements
        KeyboardAwareLinearLayout.OnKeyboardShownListener,
        KeyboardAwareLinearLayout.OnKeyboardHiddenListener {

    /**
     * Overlay that is made visible when the keyboard or input panel opens; tapping it hides both
     * and the overlay itself.
     */
    private View view;
    /**
     * One-based page number for loadData. It is reset to 1 in initView and pre-incremented by
     * load-more, so the n-th scroll asks for page n+1.
     */
    private int current = 1;
    private String chapterId;
    private String chapterName;
    private SmartRefreshLayout mSmartRefresh;
    private RecyclerView commentRv;
    private KeyBoardPannel keyBoardPannel;
    /**
     * Segment index within the chapter, read from the arguments. It is sent with every list
     * request and every new comment, and forwarded to the detail screen.
     */
    private int segment;
    private CommentListAdapter commentListAdapter;
    /**
     * Backing list handed to commentListAdapter at construction, so every add or clear here must
     * be followed by notifyDataSetChanged before it shows on screen.
     */
    private ArrayList<CommentsBean> list = new ArrayList<>();
    /**
     * Close icon looked up from the layout; no listener is attached to it in this class.
     */
    private ImageView cancal;


    @Override
    protected int setContentView() {
        return R.layout.fragment_comment;
    }

    @Override
    public void initView() {
        // Clearing the list and resetting the page makes a re-created view start from page 1
        // instead of appending to entries kept in the field.
        list.clear();
        current = 1;
        // The arguments must be present and carry these keys. A missing segment reads as 0 from
        // getInt.
        chapterId = getArguments().getString("chapterId");
        chapterName = getArguments().getString("chapterName");
        segment = getArguments().getInt("segment");
        mSmartRefresh = findViewById(R.id.smart_refresh);
        // Pull-to-refresh is off; the layout is used only for its load-more footer.
        mSmartRefresh.setEnableRefresh(false);
        commentRv = findViewById(R.id.commentRv);
        view = findViewById(R.id.view);
        cancal = findViewById(R.id.cancal);
        keyBoardPannel = findViewById(R.id.keyBoardPannel);
        InputAwareLayout inputLayout = findViewById(R.id.detail_short_video_layout);
        // Panel callbacks: show and hide adjust the overlay and the bottom margin, cancel
        // dismisses the screen, and posting text or a sticker requires login.
        keyBoardPannel.setKeyBoardCallback(new KeyBoardPannel.KeyBoardCallback() {
            @Override
            public void show() {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void cancel() {
                // Closes the input first, then lets the host handle back. The same pair dismisses
                // the screen from an item tap and from a tap on the refresh layout.
                keyBoardPannel.collapseInput();
                getActivity().onBackPressed();
            }

            @Override
            public void setComment(String content) {
                // A logged-out user is sent to LoginActivity and the typed content is not sent.
                if (!Configuration.LoginStatus) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    sendComment(content);

                }
            }

            @Override
            public void onStickerSelected(String sticker, String stickerName) {
                if (!Configuration.LoginStatus) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    sendMagnet(sticker);
                }
            }

            @Override
            public void hide() {
                // Lifts the panel 32dp above the bottom, the same margin onKeyboardHidden sets;
                // onKeyboardShown sets it back to 0.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) keyBoardPannel.getLayoutParams();
                layoutParams.bottomMargin = DisPlayUtil.dip2px(getActivity(), 32.0F);
                keyBoardPannel.setLayoutParams(layoutParams);
            }
        });


        keyBoardPannel.init(getActivity(), inputLayout, true);
        // The fragment also listens for the soft keyboard on the same layout, so the overlay and
        // the margin follow the keyboard as well as the panel.
        inputLayout.addOnKeyboardShownListener(this);
        inputLayout.addOnKeyboardHiddenListener(this);

        commentListAdapter = new CommentListAdapter(list, getActivity());
        commentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentRv.setAdapter(commentListAdapter);
        // current is 1 here, so the response clears the list and puts the hot comments first.
        loadData(chapterId, segment, current);

        commentListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                keyBoardPannel.collapseInput();
                getActivity().onBackPressed();
            }
        });

        // Only taps on these four child ids reach the child click listener below. Taps elsewhere
        // in a row fall to onItemClick, which closes the screen.
        commentListAdapter.addChildClickViewIds(R.id.likeLayout, R.id.commentLayout, R.id.item_content, R.id.look_all_tv);

        commentListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes the list the adapter shares with this fragment.
            CommentsBean model = (CommentsBean) adapter.getItem(position);

            if (R.id.likeLayout == view.getId()) {
                if (!Configuration.LoginStatus) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    // The local flag is flipped at once, before the request. like or Unlike set it
                    // again and store the new count when the server answers with code 0. For
                    // example, isLike 0 becomes 1 and then like(id, position) is called.
                    if (model.getIsLike() == 0) {
                        model.setIsLike(1);
                        like(model.getId(), position);
                    } else {
                        model.setIsLike(0);
                        Unlike(model.getId(), position);
                    }
                }
            }
            // Opening the detail screen through the comment icon requires login. Taps on
            // item_content and look_all_tv open the same screen without that check.
            if (R.id.commentLayout == view.getId()) {
                if (!Configuration.LoginStatus) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getActivity(), CommentsDetailActivity.class);
                    intent.putExtra("commentId", model.getId());
                    intent.putExtra("segment", segment);
                    intent.putExtra("chapterId", chapterId);
                    intent.putExtra("chapterName", chapterName);
                    startActivity(intent);
                }
            }
            if (R.id.item_content == view.getId()) {
                Intent intent = new Intent(getActivity(), CommentsDetailActivity.class);
                intent.putExtra("commentId", model.getId());
                intent.putExtra("segment", segment);
                intent.putExtra("chapterId", chapterId);
                intent.putExtra("chapterName", chapterName);
                startActivity(intent);
            }
            if (R.id.look_all_tv == view.getId()) {
                Intent intent = new Intent(getActivity(), CommentsDetailActivity.class);
                intent.putExtra("commentId", model.getId());
                intent.putExtra("segment", segment);
                intent.putExtra("chapterId", chapterId);
                intent.putExtra("chapterName", chapterName);
                startActivity(intent);
            }


        });
        mSmartRefresh.setOnLoadMoreListener(refreshLayout -> {

            // The pre-increment updates the field before the call, so the response's check on
            // CommentFragment.this.current sees the new page. After page 1 the value is 2, and the
            // results are appended rather than replacing the list.
            loadData(chapterId, segment, ++current);
        });
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the panel's extra inputs and the soft keyboard, then the overlay, which
                // undoes what onKeyboardShown and the show callback did.
                keyBoardPannel.allHide();
                keyBoardPannel.hideSoftInputBoard();
                view.setVisibility(View.GONE);

            }
        });

        mSmartRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyBoardPannel.collapseInput();
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * The current parameter shadows the field and is only the page sent to the server; the
     * response branches on the field. For example, page 1 with 5 hot and 10 regular comments gives
     * a list of 15 with load-more left on. Page 2 with 4 comments then gives 19 and turns
     * load-more off.
     */
    public void loadData(String chapterId, int segment, int current) {
        RetrofitFactory.getInstanceToken(false)
                .createComment()
                .getCommentList(chapterId, segment, current)
                .enqueue(new Callback<CommentListBean>() {
                    @Override
                    public void onResponse(AppCall<CommentListBean> call, AppRespEntity<CommentListBean> response) {
                        CommentListBean model = response.getBody().getModel();
                        if (response.getBody().getModel() != null) {
                            // first page starts over and shows the hot comments on top
                            if (CommentFragment.this.current == 1) {
                                list.clear();
                                if (model.getHotComments() != null) {
                                    list.addAll(model.getHotComments());
                                }

                            }
                            if (model.getComments() != null) {
                                // a page shorter than 10 is the last one
                                if (model.getComments().size() == 10) {
                                    mSmartRefresh.finishLoadMore();
                                } else {
                                    mSmartRefresh.finishLoadMore();
                                    mSmartRefresh.setEnableLoadMore(false);
                                }
                                list.addAll(model.getComments());
                                commentListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // A null model is treated as the end of the comments, and the footer
                            // is disabled.
                            mSmartRefresh.setEnableLoadMore(false);
                        }
                    }
                });
    }

    @Override
    public void onKeyboardShown() {
        // Shows the overlay and drops the panel onto the keyboard edge with a zero bottom margin.
        view.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) keyBoardPannel.getLayoutParams();
        layoutParams.bottomMargin = 0;
        keyBoardPannel.setLayoutParams(layoutParams);
    }

    @Override
    public void onKeyboardHidden() {
        // Hides the overlay and restores the 32dp gap used while no keyboard is shown.
        view.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) keyBoardPannel.getLayoutParams();
        layoutParams.bottomMargin = DisPlayUtil.dip2px(getActivity(), 32.0F);
        keyBoardPannel.setLayoutParams(layoutParams);
    }

    private void sendComment(String comment) {

        // Gson serialises a SendCommentBean of chapterId, the text and the segment into the JSON
        // request body.
        String commentStr = new GsonBuilder().create().toJson(new SendCommentBean(chapterId, comment, segment));

        RequestBody requestBody = RequestUtils.genJsonRequestBody(commentStr);
        Log.e("123123", segment + "");
        RetrofitFactory.getInstanceToken(false).createComment().sendComment(requestBody).enqueue(new Callback<CommentsBean>() {
            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                CommentsBean model = response.getBody().getModel();
                // Code 0 means success; any other code shows the server's message. The
                // notifyDataSetChanged at the end runs in both cases.
                if (response.getBody().getCode() == 0) {

                    if (model != null) {
                        if (list != null) {
                            // The new comment goes at index 0, above the hot comments and all
                            // loaded pages.
                            list.add(0, model);
                        }
                        // refresh the cached segment info of this chapter
                        RetrofitFactory.getInstanceToken(false).createBook().getChapterSegment(chapterId).enqueue(new Callback<List<SegmentsBean>>() {
                            @Override
                            public void onResponse(AppCall<List<SegmentsBean>> call, AppRespEntity<List<SegmentsBean>> response) {
                                List<SegmentsBean> segmentsBeans = response.getBody().getModel();
                                if (segmentsBeans != null) {
                                    // Stored under the book id of the returned comment, with the
                                    // key "segment" followed by the chapter name, as a fastjson
                                    // string of the list.
                                    BookRepository.getInstance(App.getContext()).saveChapterInfo(model.getBookId(), "segment" + chapterName, JSON.toJSONString(segmentsBeans));
                                    EventBus.getDefault().post(new CommentEvent());
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.show(response.getBody().getMessage());
                }
                commentListAdapter.notifyDataSetChanged();
            }
        });
    }

    private void sendMagnet(String sticker) {
        // Same request shape as sendComment, with the sticker string as the content, posted to the
        // magnetComment endpoint instead.
        String magnetStr = new GsonBuilder().create().toJson(new SendCommentBean(chapterId, sticker, segment));

        RequestBody requestBody = RequestUtils.genJsonRequestBody(magnetStr);

        RetrofitFactory.getInstanceToken(false).createComment().magnetComment(requestBody).enqueue(new Callback<CommentsBean>() {
            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                if (response.getBody().getCode() == 0) {
                    ToastUtils.show("发布成功");
                    CommentsBean model = response.getBody().getModel();

                    // The segment refresh is only queued here; the insert below runs without
                    // waiting for its answer.
                    RetrofitFactory.getInstanceToken(false).createBook().getChapterSegment(chapterId).enqueue(new Callback<List<SegmentsBean>>() {
                        @Override
                        public void onResponse(AppCall<List<SegmentsBean>> call, AppRespEntity<List<SegmentsBean>> response) {
                            List<SegmentsBean> segmentsBeans = response.getBody().getModel();
                            if (segmentsBeans != null && model != null) {
                                // model is captured from the outer response and read here when the
                                // segment call returns; without one there is no book to save under.
                                BookRepository.getInstance(App.getContext()).saveChapterInfo(model.getBookId(), "segment" + chapterName, JSON.toJSONString(segmentsBeans));
                                EventBus.getDefault().post(new CommentEvent());
                            }
                        }
                    });
                    // The returned sticker comment is shown at the top only when the server
                    // returned a model.
                    if (model != null && list != null) {
                        list.add(0, model);
                    }

                    commentListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(response.getBody().getMessage());
                }

            }
        });
    }

    /**
     * position is the one captured at click time. On code 0 the flag is set and the like count is
     * taken from the response model's count.
     */
    private void like(int commentId, int position) {
        RetrofitFactory.getInstanceToken(false).createComment().sendLike(commentId).enqueue(new Callback<CommentsBean>() {

            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                if (response.getBody().getCode() == 0) {
                    list.get(position).setIsLike(1);
                    list.get(position).setLikeCount(response.getBody().getModel().getCount());
                    commentListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(response.getBody().getMessage());
                }

            }
        });
    }

    /**
     * Mirror of like using cancelLike. On code 0 the flag goes back to 0 and the count is replaced
     * with the server's value.
     */
    private void Unlike(int commentId, int position) {
        RetrofitFactory.getInstanceToken(false).createComment().cancelLike(commentId).enqueue(new Callback<CommentsBean>() {
            @Override
            public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                if (response.getBody().getCode() == 0) {
                    list.get(position).setIsLike(0);
                    list.get(position).setLikeCount(response.getBody().getModel().getCount());
                    commentListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.show(response.getBody().getMessage());
                }

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers the host activity rather than this fragment, so the CommentEvent subscriber
        // methods must live on the activity. The unregister in onDestroyView keeps the
        // registration tied to the view's lifetime. EventBus rejects a second registration of the
        // same subscriber, so the two calls must stay paired.
        EventBus.getDefault().register(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(getActivity());
    }
}
