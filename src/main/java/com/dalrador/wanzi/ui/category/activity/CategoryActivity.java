/*
 * Shows a paged list of books for one category, whose name and gender arrive as intent extras,
 * filtered by four rows of tabs inside a list header: order, style, word count and status.
 * initView sends a first request, builds the header through initHeader, and wires scrolling and
 * load-more. Every tab change goes through initHttp, which restarts at page 1 and replaces the
 * list. The list field is shared with the adapter and changed in place, current holds the page
 * that load-more asks for, and requestId keeps the id of the latest response for item clicks and
 * log uploads.
 */
package com.dalrador.wanzi.ui.category.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.tablayouts.CategoryTabLayout;
import com.flyco.tablayouts.listener.CustomTabEntity;
import com.flyco.tablayouts.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.ui.book.BookDetailActivity;
import com.dalrador.wanzi.ui.category.adapter.FilterCategoryAdapter;
import com.dalrador.wanzi.ui.category.utils.TabItemutils;
import com.dalrador.wanzi.ui.search.livedata.SearchCategoreResult;
import com.dalrador.wanzi.util.AliLogUpload;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表
 */
public class CategoryActivity extends AppCompatActivity implements View.OnClickListener, OnItemClickListener {

    private TextView commonName;
    /**
     * Filled from the genre response with "全部" inserted at index 0, so style tab position i always
     * names model.get(i); it stays null until that response arrives.
     */
    private List<String> model;/*风格列表*/
    private String gender;/*分类性别*/
    private String name;/*标题名*/
    private AppCall<SearchCategoreResult> resultAppCall;
    /**
     * The adapter is built on this same list object, so each callback edits it in place and then
     * calls notifyDataSetChanged instead of handing the adapter a new list.
     */
    private List<SearchCategoreResult.BooksBean> list = new ArrayList<SearchCategoreResult.BooksBean>();
    private FilterCategoryAdapter mFilterCategoryAdapter;
    private RecyclerView mFilterSearchtList;
    private ImageView commonBack;
    private TextView sortTitle;
    /**
     * The running sum of every vertical scroll delta, in pixels, so it tracks the offset from the
     * top since the list was created.
     */
    private int mDistance;/*顶部滑动的距离*/
    private SmartRefreshLayout srlSearchBook;/*刷新*/
    /**
     * The four filter rows are found in the header view, so they are only set when name is
     * non-empty and initHeader runs.
     */
    private CategoryTabLayout newsTabLayout, tabLayoutStyle, tabLayoutWordCount, tabLayoutState;
    private List<CustomTabEntity> tabList = new ArrayList<>();
    /**
     * Labels are resolved from the application context when the activity object is built; index i
     * matches tab i of newsTabLayout, so titleList[newsTabLayout.getCurrentTab()] gives the
     * selected order label.
     */
    private String[] titleList = {App.getContext().getResources().getString(R.string.popular),
            App.getContext().getResources().getString(R.string.score),
            App.getContext().getResources().getString(R.string.recently_updated),
            App.getContext().getResources().getString(R.string.upToChange)};
    /**
     * Same index rule for tabLayoutWordCount; the selected label is later turned into a request
     * value by TabItemutils.getWordCount.
     */
    private String[] titleCountList = {App.getContext().getResources().getString(R.string.all),
            App.getContext().getResources().getString(R.string.less_100),
            App.getContext().getResources().getString(R.string.between100to300),
            App.getContext().getResources().getString(R.string.above300)};
    /**
     * Same index rule for tabLayoutState, read through TabItemutils.getStatus.
     */
    private String[] titleStatusList = {App.getContext().getResources().getString(R.string.all),
            App.getContext().getResources().getString(R.string.serialize),
            App.getContext().getResources().getString(R.string.endWith),
            App.getContext().getResources().getString(R.string.endWithinThreeDays),
            App.getContext().getResources().getString(R.string.endWithinSevenDays)};
    /**
     * 1-based page number: initHttp resets it to 1 and each load-more raises it before the
     * request, so the first load-more asks for page 2.
     */
    private int current = 1;
    private String sortName;/*传入的风格名*/
    /**
     * Created in initView but only enqueued later, either in initStyle or in the other branch of
     * initHeader.
     */
    private AppCall<List<String>> genre;
    private View footerViewNew;
    /**
     * Overwritten by every response, both book pages and genre lists, so it always holds the id of
     * whichever response came last.
     */
    private String requestId;
    /**
     * Part of the header view, so it scrolls with the list and shows above the books when a page
     * comes back empty.
     */
    private View emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        initData();
    }

    private void initData() {
        srlSearchBook = findViewById(R.id.srl_search_book);
        // Pull-to-refresh is off; the layout is only used for load-more paging.
        srlSearchBook.setEnableRefresh(false);
        commonBack = findViewById(R.id.common_back);
        commonName = findViewById(R.id.common_name);
        sortTitle = findViewById(R.id.common_name2);
        sortTitle.setOnClickListener(this);
        commonBack.setOnClickListener(this);
        mFilterSearchtList = findViewById(R.id.filter_sort_result_list);
        gender = getIntent().getStringExtra("gender");
        name = getIntent().getStringExtra("name");
        /*传入的风格，非空时默认选中*/
        sortName = getIntent().getStringExtra("sortName");
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initView();
    }

    private void initView() {
        // Inflated once; it is added when the last page arrives and removed again whenever
        // initHttp starts a new filter.
        footerViewNew = LayoutInflater.from(this).inflate(R.layout.footerviewnew, null);
        mFilterSearchtList.setLayoutManager(new LinearLayoutManager(this));
        mFilterSearchtList.setHasFixedSize(true);
        mFilterCategoryAdapter = new FilterCategoryAdapter(list, this);
        mFilterCategoryAdapter.setOnItemClickListener(this);
        mFilterSearchtList.setAdapter(mFilterCategoryAdapter);
        // With no name, no request is sent and no header is added, so the list stays empty.
        if (!TextUtils.isEmpty(name)) {
            commonName.setText(name);
            /*小说列表*/
            resultAppCall = RetrofitFactory.getInstance().createSearch().getCategoryGen(name, 3, "", "", "", current, 10);
            // Only built here; enqueuing happens in initHeader or initStyle, which run after this.
            genre = RetrofitFactory.getInstance().createCategory().getGenre(name);
            resultAppCall.enqueue(new Callback<SearchCategoreResult>() {
                @Override
                public void onResponse(AppCall<SearchCategoreResult> call, AppRespEntity<SearchCategoreResult> response) {
                    // Kept so that a later item click and the log upload can pass on the id of
                    // this response.
                    requestId = response.getBody().getRequestId();
                    // A null model and a null or empty books list count as no result. The empty view
                    // is shown and the list is cleared, so a previous page never stays on screen.
                    if (response.getBody().getModel() != null && response.getBody().getModel().getBooks() != null && response.getBody().getModel().getBooks().size() > 0) {
                        // emptyLayout is assigned below the enqueue call, so this callback depends
                        // on running after initView has reached that assignment.
                        emptyLayout.setVisibility(View.GONE);
                        list.clear();
                        list.addAll(response.getBody().getModel().getBooks());
                        // Normalises gender: "man" or "MALE" become "MALE", and any other value,
                        // null included, becomes "FEMALE"; since the field is overwritten, later
                        // checks only ever see one of these two.
                        if ("man".equals(gender) || "MALE".equals(gender)) {
                            gender = "MALE";
                        } else {
                            gender = "FEMALE";
                        }
                        // A show event is uploaded only when the first page has books, tagged with
                        // the normalised gender and the category name.
                        AliLogUpload aliLogUpload = new AliLogUpload(CategoryActivity.this, requestId);
                        aliLogUpload.getToken()
                                .setShowMap("130201", "发现-分类-列表页", gender, name);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        list.clear();
                    }
                    mFilterCategoryAdapter.notifyDataSetChanged();
                }
            });
        }
        // The header is inflated even without a name, because emptyLayout is looked up inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.view_header_category, null);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        if (!TextUtils.isEmpty(name)) {
            initHeader(view);
            mFilterCategoryAdapter.addHeaderView(view);
        }

        mFilterSearchtList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Shows the summary title once the total scroll reaches the height of the first
                // visible item: with an item 200 pixels high and mDistance 250, 250 / 200 = 1.25
                // reaches 1 and the title appears; scrolling back to mDistance 150 gives 0.75 and
                // hides it again.
                LinearLayoutManager layoutManager = (LinearLayoutManager) mFilterSearchtList.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View firstVisibleChildView = layoutManager.findViewByPosition(position);
                int itemHeight = firstVisibleChildView.getHeight();
                mDistance += dy;
                float baseHeight = itemHeight;
                float scrollY = mDistance;
                if (Math.abs(scrollY * 1.0f / baseHeight) >= 1) {
                    sortTitle.setVisibility(View.VISIBLE);
                    // Builds a label such as order|style|word count from the current tabs, using
                    // the localized all text while model is still null; the status row is not part
                    // of it.
                    sortTitle.setText(titleList[newsTabLayout.getCurrentTab()] + "|" + (model == null ? getString(R.string.all) : model.get(tabLayoutStyle.getCurrentTab()))
                            + "|" + titleCountList[tabLayoutWordCount.getCurrentTab()]);
                } else {
                    sortTitle.setVisibility(View.GONE);
                }
            }
        });
        srlSearchBook.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so a load-more uses the next page while
                // current keeps that value afterwards.
                current++;
                // Unlike the first request, load-more reads all four filters from the current
                // tabs, so it pages through whatever filter is shown.
                resultAppCall = RetrofitFactory.getInstance().createSearch().getCategoryGen(name,
                        TabItemutils.getStyle(CategoryActivity.this, titleList[newsTabLayout.getCurrentTab()]), TabItemutils.getSubGenre(tabLayoutStyle.getTab()),
                        TabItemutils.getWordCount(CategoryActivity.this, titleCountList[tabLayoutWordCount.getCurrentTab()]), TabItemutils.getStatus(CategoryActivity.this, titleStatusList[tabLayoutState.getCurrentTab()]), current, 10);
                resultAppCall.enqueue(new Callback<SearchCategoreResult>() {
                    @Override
                    public void onResponse(AppCall<SearchCategoreResult> call, AppRespEntity<SearchCategoreResult> response) {
                        requestId = response.getBody().getRequestId();
                        List<SearchCategoreResult.BooksBean> books = response.getBody().getModel() == null ? null : response.getBody().getModel().getBooks();
                        // A null model or null books list leaves the list as it is.
                        if (books != null) {
                            // The page size is 10, so a short page ends paging: 7 books close
                            // load-more with no more data and add the footer, while exactly 10
                            // leave load-more open for another page.
                            if (books.size() < 10) {
                                srlSearchBook.finishLoadMoreWithNoMoreData();
                                mFilterCategoryAdapter.addFooterView(footerViewNew);
                            } else {
                                srlSearchBook.finishLoadMore();
                            }
                            // Appended after the existing items, since load-more only extends the
                            // list.
                            list.addAll(books);
                            mFilterCategoryAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    private void initHeader(View view) {
        // One tabList is reused for every row: it is cleared and refilled before each setTabData
        // call.
        tabList.clear();
        newsTabLayout = view.findViewById(R.id.news_tab_layout);
        // Each entry captures its own index in finalI, so getTabTitle returns the label at that
        // position.
        for (int i = 0; i < titleList.length; i++) {
            int finalI = i;
            tabList.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return titleList[finalI];
                }

                @Override
                public Bitmap getTabSelected() {
                    return null;
                }

                @Override
                public int getTabSelectedIcon() {
                    // Every row uses the same selected icon and no unselected icon.
                    return R.drawable.navbar_icon_pitchon;
                }

                @Override
                public Bitmap getTabUnselected() {
                    return null;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        // The cast holds because tabList is created as an ArrayList.
        newsTabLayout.setTabData((ArrayList<CustomTabEntity>) tabList);
        newsTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The order row passes its new position and reads the other three rows as they are
                // currently selected.
                initHttp(titleList[position], tabLayoutStyle.getTab(), titleCountList[tabLayoutWordCount.getCurrentTab()], titleStatusList[tabLayoutState.getCurrentTab()]);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayoutStyle = view.findViewById(R.id.tab_layout_style);
        // With a style passed in, initStyle loads the genres and preselects it; otherwise the
        // genres are only loaded into the row and nothing is requested until a tab changes.
        if (!TextUtils.isEmpty(sortName)) {
            initStyle();
        } else {
            tabLayoutStyle.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // The style value comes from tabLayoutStyle.getTab() instead of from model,
                    // and TabItemutils.getSubGenre turns it into the request value.
                    initHttp(titleList[newsTabLayout.getCurrentTab()], tabLayoutStyle.getTab(), titleCountList[tabLayoutWordCount.getCurrentTab()], titleStatusList[tabLayoutState.getCurrentTab()]);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Same genre loading as initStyle, without the search for a preselected style.
            genre.enqueue(new Callback<List<String>>() {
                @Override
                public void onResponse(AppCall<List<String>> call, AppRespEntity<List<String>> response) {
                    requestId = response.getBody().getRequestId();
                    model = response.getBody().getModel();
                    if (model != null) {
                        // The inserted first entry makes style tab 0 an all option and shifts
                        // every genre by one, which keeps tab positions equal to model indexes.
                        model.add(0, "全部");
                        tabList.clear();
                        for (int i = 0; i < model.size(); i++) {
                            int finalI = i;
                            tabList.add(new CustomTabEntity() {
                                @Override
                                public String getTabTitle() {
                                    return model.get(finalI);
                                }

                                @Override
                                public Bitmap getTabSelected() {
                                    return null;
                                }

                                @Override
                                public int getTabSelectedIcon() {
                                    return R.drawable.navbar_icon_pitchon;
                                }

                                @Override
                                public Bitmap getTabUnselected() {
                                    return null;
                                }

                                @Override
                                public int getTabUnselectedIcon() {
                                    return 0;
                                }
                            });
                        }
                        tabLayoutStyle.setTabData((ArrayList<CustomTabEntity>) tabList);
                    }
                }
            });
        }
        tabLayoutWordCount = view.findViewById(R.id.tab_layout_wordCount);
        // Cleared again so the word count row gets only its own labels.
        tabList.clear();
        for (int i = 0; i < titleCountList.length; i++) {
            int finalI = i;
            tabList.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return titleCountList[finalI];
                }

                @Override
                public Bitmap getTabSelected() {
                    return null;
                }

                @Override
                public int getTabSelectedIcon() {
                    return R.drawable.navbar_icon_pitchon;
                }

                @Override
                public Bitmap getTabUnselected() {
                    return null;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        tabLayoutWordCount.setTabData((ArrayList<CustomTabEntity>) tabList);
        // Same pattern as the order row: the word count position comes from the event, the rest
        // from the other rows.
        tabLayoutWordCount.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                initHttp(titleList[newsTabLayout.getCurrentTab()], tabLayoutStyle.getTab(), titleCountList[position], titleStatusList[tabLayoutState.getCurrentTab()]);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabLayoutState = view.findViewById(R.id.tab_layout_status);
        // Cleared again so the status row gets only its own labels.
        tabList.clear();
        for (int i = 0; i < titleStatusList.length; i++) {
            int finalI = i;
            tabList.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return titleStatusList[finalI];
                }

                @Override
                public Bitmap getTabSelected() {
                    return null;
                }

                @Override
                public int getTabSelectedIcon() {
                    return R.drawable.navbar_icon_pitchon;
                }

                @Override
                public Bitmap getTabUnselected() {
                    return null;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return 0;
                }
            });
        }
        tabLayoutState.setTabData((ArrayList<CustomTabEntity>) tabList);
        tabLayoutState.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The status position comes from the event and the other three filters from their
                // rows.
                initHttp(titleList[newsTabLayout.getCurrentTab()], tabLayoutStyle.getTab(), titleCountList[tabLayoutWordCount.getCurrentTab()], titleStatusList[position]);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Fills the style row from the genre response, selects the tab whose name equals sortName and
     * requests that filter; the listener below handles later taps.
     */
    private void initStyle() {
        genre.enqueue(new Callback<List<String>>() {
            @Override
            public void onResponse(AppCall<List<String>> call, AppRespEntity<List<String>> response) {
                requestId = response.getBody().getRequestId();
                model = response.getBody().getModel();
                if (model != null) {
                    model.add(0, "全部");
                    tabList.clear();
                    for (int i = 0; i < model.size(); i++) {
                        int finalI = i;
                        tabList.add(new CustomTabEntity() {
                            @Override
                            public String getTabTitle() {
                                return model.get(finalI);
                            }

                            @Override
                            public Bitmap getTabSelected() {
                                return null;
                            }

                            @Override
                            public int getTabSelectedIcon() {
                                return R.drawable.navbar_icon_pitchon;
                            }

                            @Override
                            public Bitmap getTabUnselected() {
                                return null;
                            }

                            @Override
                            public int getTabUnselectedIcon() {
                                return 0;
                            }
                        });
                    }
                    tabLayoutStyle.setTabData((ArrayList<CustomTabEntity>) tabList);
                }
                // Runs only after the tabs are set, so setCurrentTab has a matching tab to select.
                for (int i = 0; model != null && i < model.size(); i++) {
                    // An exact, case-sensitive match; if sortName is absent nothing is selected or
                    // requested, and if it appears twice initHttp runs once for each match and the
                    // last selection wins.
                    if (model.get(i).equals(sortName)) {
                        tabLayoutStyle.setCurrentTab(i);
                        initHttp(titleList[newsTabLayout.getCurrentTab()], tabLayoutStyle.getTab(), titleCountList[tabLayoutWordCount.getCurrentTab()], titleStatusList[tabLayoutState.getCurrentTab()]);
                    }
                }
            }
        });
        tabLayoutStyle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                initHttp(titleList[newsTabLayout.getCurrentTab()], tabLayoutStyle.getTab(), titleCountList[tabLayoutWordCount.getCurrentTab()], titleStatusList[tabLayoutState.getCurrentTab()]);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Restarts the list for a new filter: page 1, paging state reset, and the first page replaces
     * the whole list.
     */
    public void initHttp(String title, String sub, String word_count, String status) {
        current = 1;
        // The list's request still in flight (a first page or a next page of the old filters) is
        // dropped, and a load-more it leaves open is closed.
        resultAppCall.cancel();
        // Ends any pending load-more and clears the no-more-data flag, so paging can continue for
        // the new filter.
        srlSearchBook.finishLoadMore();
        srlSearchBook.setNoMoreData(false);
        // Drops the end-of-list footer that an earlier short page may have added.
        mFilterCategoryAdapter.removeAllFooterView();
        resultAppCall = RetrofitFactory.getInstance().createSearch().getCategoryGen(name,
                TabItemutils.getStyle(CategoryActivity.this, title), TabItemutils.getSubGenre(sub),
                TabItemutils.getWordCount(CategoryActivity.this, word_count), TabItemutils.getStatus(CategoryActivity.this, status), current, 10);
        resultAppCall.enqueue(new Callback<SearchCategoreResult>() {
            @Override
            public void onResponse(AppCall<SearchCategoreResult> call, AppRespEntity<SearchCategoreResult> response) {
                requestId = response.getBody().getRequestId();
                // Same empty handling as the first request, but with no gender normalisation or
                // show log.
                if (response.getBody().getModel() != null && response.getBody().getModel().getBooks() != null && response.getBody().getModel().getBooks().size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    list.clear();
                    list.addAll(response.getBody().getModel().getBooks());
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    list.clear();
                }
                mFilterCategoryAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the back button and the summary title, the two views given this listener in
        // initData.
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                // Runs after finish(); the page counter is reset to 1.
                current = 1;
                break;
            case R.id.common_name2:
                // Tapping the summary title scrolls back to the header, where the filter rows are.
                mFilterSearchtList.smoothScrollToPosition(0);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter returns the clicked item, cast to a book entry, so its id can be passed on.
        SearchCategoreResult.BooksBean booksBean = (SearchCategoreResult.BooksBean) adapter.getItem(position);
        // Opens the book detail with the latest requestId, which may come from a genre response if
        // one arrived after the last book page.
        BookDetailActivity.Companion.start(this, booksBean.getBookId(), requestId);
        // Same gender normalisation as the first page, so the click log gets "MALE" or "FEMALE".
        if ("man".equals(gender) || "MALE".equals(gender)) {
            gender = "MALE";
        } else {
            gender = "FEMALE";
        }
        // Logs a book click with the request id and the book id.
        AliLogUpload aliLogUpload = new AliLogUpload(CategoryActivity.this, requestId, booksBean.getBookId());
        aliLogUpload.getToken()
                .setMoudleMap("发现-分类-列表页", "130201", "BOOK_CLICK",
                        gender);
    }
}
