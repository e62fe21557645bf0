/*
 * Runs a search screen. Typing in the title bar's field asks the view model for word suggestions,
 * while submitting, tapping a suggestion or tapping a history tag starts a paged book search.
 * Every LiveData reply is routed by searchWordsOrBooks (SEARCH_NULL, SEARCH_WORDS or SEARCH_BOOK),
 * which decides whether rvSearchResult shows the suggestion adapter, the book result adapter or
 * the empty-result adapter. Keyword history is kept in SharedPreferences as one '&'-joined string
 * and copied into searchHistoryArrayList for the tag layout. init must call its helpers in order:
 * initSearchTitle builds searchBookNew and the footers, initFlowLayout creates the list that
 * initSearchHistory fills, and initHotWords creates searchNewBlankAdapter before initUpLog
 * attaches listeners to it.
 */
package com.dalrador.wanzi.ui.search

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jarvis.util.NavUtils
import com.ixnovan.base.livedata.ProgressLiveDataBean
import com.ixnovan.base.retrofit.BaseInterceptor
import com.ixnovan.base.ui.BaseFragment
import com.maning.mndialoglibrary.MProgressDialog
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.dalrador.wanzi.Constants
import com.dalrador.wanzi.R
import com.dalrador.wanzi.databinding.SearchFragmentBinding
import com.dalrador.wanzi.ui.search.adapter.SearchEmptyBookResultAdapter
import com.dalrador.wanzi.ui.search.adapter.SearchNewBlankAdapter
import com.dalrador.wanzi.ui.search.adapter.SearchNewBookResultAdapter
import com.dalrador.wanzi.ui.search.adapter.SearchWordsResultAdapter
import com.dalrador.wanzi.ui.search.livedata.HotWordsNew
import com.dalrador.wanzi.ui.search.livedata.SearchBookResult
import com.dalrador.wanzi.ui.search.livedata.SearchEmptyBookResultBean
import com.dalrador.wanzi.ui.search.livedata.SearchNewBlankResult
import com.dalrador.wanzi.ui.search.livedata.SearchResultNew
import com.dalrador.wanzi.ui.search.model.SearchViewModel
import com.dalrador.wanzi.util.AliLogUpload
import com.dalrador.wanzi.widget.dialog.DialogFactory
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zyyoona7.popup.EasyPopup

import java.util.ArrayList

/**
 * Fragment bound to search_fragment (see getLayoutId). Its views are reached through
 * BaseFragment's dataBinding, and all wiring happens in init.
 */
class SearchFragment : BaseFragment<SearchFragmentBinding>() {
    // The views of search_fragment, read through its binding.
    private val titleBarSearch get() = dataBinding.titleBarSearch
    private val clSearchHistoryGroup get() = dataBinding.clSearchHistoryGroup
    private val tvSearchHistoryTitle get() = dataBinding.tvSearchHistoryTitle
    private val ivSearchHistoryDelete get() = dataBinding.ivSearchHistoryDelete
    private val tflSearchHistory get() = dataBinding.tflSearchHistory
    private val rvSearchHot get() = dataBinding.rvSearchHot
    private val srlSearchBook get() = dataBinding.srlSearchBook
    private val rvSearchResult get() = dataBinding.rvSearchResult
    /**
     * Bottom popup that asks before clearing the history. It is built in initSearchHistory, and
     * its confirm button calls deleteSearchHistory.
     */
    lateinit var deleteHistory: EasyPopup
    /**
     * Holds the last token read by the duplicate check in searchBook. It is read after that loop
     * ends.
     */
    private lateinit var historyKeyWord: String
    /**
     * Backing list of flowLayoutAdapter, handed to it by reference in initFlowLayout. It must be
     * changed in place and followed by notifyDataChanged, not replaced.
     */
    private lateinit var searchHistoryArrayList: ArrayList<String>
    private lateinit var headerRecommendTitle: View
    private lateinit var headEmptyTitle: View
    /**
     * Opened in initSearchHistory. The same preference key is written by searchBook and by
     * deleteSearchHistory.
     */
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * History, newest first, joined by '&', holding at most five entries once searchBook has
     * written it, for example "f&a&b&c&d". It is empty when there is no history.
     */
    private lateinit var historyKeyWords: String
    /**
     * Draws each entry of searchHistoryArrayList as one tag in tflSearchHistory.
     */
    private lateinit var flowLayoutAdapter: TagAdapter<String>
    private lateinit var footerFedBack: View
    /**
     * Footer whose click navigates to the bookstore destination.
     */
    private lateinit var footerToBookstore: View
    /**
     * Shown when a book search returns no books. Its two fixed rows, gusYouLike and otherSame, are
     * filled later by the recommendLiveData observer.
     */
    private lateinit var searchEmptyBookResultAdapter: SearchEmptyBookResultAdapter
    /**
     * One footer view shared by searchBookNew, searchEmptyBookResultAdapter and
     * searchNewBlankAdapter. A view can have only one parent, so each addFooterView is preceded by
     * detaching it from its current parent, which is cast to LinearLayout.
     */
    private lateinit var footerViewNew: View
    /**
     * Type of the last first-page book result. The values 1, 2 and 3 each trigger a different
     * follow-up request in the book result observer.
     */
    var type: Int = 0
    var moduleCode: String = ""
    /**
     * Scratch builder reused by searchBook when rebuilding a five-entry history. It is cleared
     * before each use.
     */
    val sb = StringBuilder()
    /**
     * Page numbers are 1-based. A page with fewer than pageSize (10) books is treated as the last
     * page.
     */
    private var page = 1
    private val pageSize = 10
    /**
     * Keyword of the current book search. It is set from the edit text in searchBook, from a
     * tapped suggestion, or from a history tag.
     */
    var keyWords = ""
    lateinit var searchViewModel: SearchViewModel
    var searchKeyWords = ""
    var categoreRequestId = ""

    //热门搜索
    private lateinit var searchNewBlankAdapter: SearchNewBlankAdapter
    var hotWordsRequestId = ""
    /**
     * Book result adapter backed by list, which is the same ArrayList instance the observers
     * clear, fill and notify by hand.
     */
    lateinit var searchBookNew: SearchNewBookResultAdapter
    val list = ArrayList<SearchBookResult.BooksBean>()
    /**
     * Rows 0 and 1 of searchNewBlankAdapter. The observers in initHotWords fill their data and
     * pass them back with setData at the same index.
     */
    private val hotWordNewItme = SearchNewBlankResult(null, 0, null)
    private val GoodBookNewItme = SearchNewBlankResult(null, 1, null)
    /**
     * Rows 0 and 1 of searchEmptyBookResultAdapter. They are filled from the GUSYOULIKE and
     * OTHERSAME recommendation replies.
     */
    private val gusYouLike = SearchEmptyBookResultBean(0, null, null)
    private val otherSame = SearchEmptyBookResultBean(1, null, null)
    /**
     * Screen mode. Observers drop replies while it is SEARCH_NULL, which is set by onBackPressed.
     */
    private var searchWordsOrBooks = SEARCH_NULL
    /**
     * Set to true just before the code calls setText on the search field, so that afterTextChanged
     * skips one suggestion request. afterTextChanged resets it to false.
     */
    private var autoFill = false
    val builder = BaseInterceptor.Builder()

    override fun init() {
        // Keeps the soft keyboard hidden when the screen opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // The view model is built with its constructor. All of its LiveData observers below are
        // bound to this fragment as lifecycle owner.
        searchViewModel = SearchViewModel()
        searchViewModel.progressLiveDataPoint.observe(
            this,
            object : Observer<ProgressLiveDataBean> {
                override fun onChanged(progressLiveDataBean: ProgressLiveDataBean) {
                    // Only the book-search progress point is handled here. State 1 shows the
                    // progress dialog, and state 2 hides it and ends any running refresh or
                    // load-more animation of srlSearchBook.
                    if (progressLiveDataBean.point == SearchViewModel.PROGRESS_POINT_SEARCH_BOOK) {
                        if (progressLiveDataBean.state == 1) {
                            MProgressDialog.showProgress(context)
                        } else if (progressLiveDataBean.state == 2) {
                            MProgressDialog.dismissProgress()
                            srlSearchBook.finishRefresh()
                            srlSearchBook.finishLoadMore()
                        }
                    }
                }
            }
        )
        titleBarSearch.centerSearchEditText.setHint(R.string.search_edit_text_hint)
        // Order matters: the later helpers use adapters, lists and footers that the earlier ones
        // create.
        initSearchTitle()
        initFlowLayout()
        initSearchHistory()
        initHotWords()
        initUpLog()
        // This local type shadows the Int field of the same name. A non-empty "type" argument acts
        // as a preset label: it is passed to hostLable, put into the field and searched at once,
        // and the hot list and history are hidden. setText fires afterTextChanged first (autoFill
        // is false), so searchBook then moves the mode from SEARCH_WORDS to SEARCH_BOOK.
        val type = arguments?.getString("type")
        if (!TextUtils.isEmpty(type)) {
            searchViewModel.hostLable(type!!)
            titleBarSearch.centerSearchEditText.setText(type)
            searchBook()
            rvSearchHot.visibility = View.INVISIBLE
            tvSearchHistoryTitle.visibility = View.INVISIBLE
            tflSearchHistory.visibility = View.INVISIBLE
        }
    }

    /**
     * Builds the result list's adapters, headers and footers, then registers the title bar, text
     * watcher, result observers, paging listener and suggestion click. The book result observer
     * here decides which adapter rvSearchResult shows.
     */
    private fun initSearchTitle() {
        val searchBook = ArrayList<SearchEmptyBookResultBean?>()
        searchBook.add(gusYouLike)
        searchBook.add(otherSame)
        searchEmptyBookResultAdapter =
            SearchEmptyBookResultAdapter(
                searchBook,
                context,
                categoreRequestId
            )

        // The back arrow goes through onBackPressed, so it gets the same reset-or-finish logic as
        // the system back key.
        titleBarSearch.leftImageButton.setOnClickListener {
            onBackPressed()
        }
        rvSearchResult.layoutManager = LinearLayoutManager(context)

        // Inflated with rvSearchResult only for layout params (attach is false). The adapters
        // later add these views as headers or footers.
        footerFedBack = LayoutInflater.from(context).inflate(
            R.layout.search_view_footer_fed_back, rvSearchResult,
            false
        )

        footerFedBack.setOnClickListener {
            DialogFactory.showFedBackBookDialog(context!!)

        }

        headerRecommendTitle = LayoutInflater.from(context).inflate(
            R.layout.search_view_header_recommend_title, rvSearchResult,
            false
        )

        headEmptyTitle = LayoutInflater.from(context).inflate(
            R.layout.head_empty_title, rvSearchResult,
            false
        )
        // The feedback link in the empty-result header starts FeedBackBookActivity for a result,
        // using request code FAGREQUESTCODE.
        headEmptyTitle.findViewById<TextView>(R.id.tv_fankui).setOnClickListener {
            Log.e("TAG", "initSearchTitle: 点击了反馈")
            val fagIntent = Intent(context, FeedBackBookActivity::class.java)
            //forresult返回
            startActivityForResult(fagIntent, Constants.App.FAGREQUESTCODE)

        }
        footerToBookstore = LayoutInflater.from(context).inflate(
            R.layout.search_view_footer_to_book_store, rvSearchResult,
            false
        )
        footerViewNew = LayoutInflater.from(context).inflate(
            R.layout.footerviewnew, rvSearchResult,
            false
        )

        footerToBookstore.setOnClickListener {
            NavUtils.start(
                findNavController(),
                R.id.action_searchFragment_to_bookstoreFragment,
                null
            )
        }

        // Local to this method, so only the listeners and observers below, which capture it, can
        // reach the suggestion adapter. It is the first adapter rvSearchResult shows.
        val searchWordsResultAdapter = SearchWordsResultAdapter()
        searchBookNew = SearchNewBookResultAdapter(
            list, context,
            categoreRequestId
        )
        rvSearchResult.adapter = searchWordsResultAdapter
        // Delete clears the field, which also triggers a suggestion request through the watcher,
        // and brings back the hot list. Submit from the keyboard runs searchBook.
        titleBarSearch.setListener { view, action, extra ->
            if (action == CommonTitleBar.ACTION_SEARCH_DELETE) {
                titleBarSearch.centerSearchEditText.setText(null)
                searchWordsOrBooks = SEARCH_WORDS
                rvSearchHot.visibility = View.VISIBLE
            } else if (action == CommonTitleBar.ACTION_SEARCH_SUBMIT) {
                searchBook()
            }
        }
        searchBookNew.setOnItemClickListener(SearchBookClickListener(this))

        // searchBook sets keyWords from the field first, so the logged keyword is the one just
        // searched, sent with module code 1402.
        titleBarSearch.rightImageButton.setOnClickListener {

            searchBook()
            AliLogUpload(activity).getToken().setMoudleMap(
                "搜索-主动搜索",//模块名称
                "1402",//模块CODE
                "SEARCH_CLICK",
                "",
                keyWords
            )
        }

        titleBarSearch.centerSearchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any user edit switches to suggestion mode, requests suggestions for the new text and
            // empties the book list. Clearing searchKeyWords lets searchBook run again even for an
            // unchanged keyword. For example, tapping a suggestion sets autoFill to true, so its
            // setText skips this block once and autoFill goes back to false.
            override fun afterTextChanged(s: Editable?) {
                if (!autoFill) {
                    searchWordsOrBooks = SEARCH_WORDS
                    searchKeyWords = ""
                    searchViewModel.searchWordsNew(s.toString())
                    searchWordsResultAdapter.searchWords = s.toString()
                    list.clear()
                    searchBookNew.notifyDataSetChanged()
                }
                autoFill = false
            }
        })
        // Author-brief and category replies are handled by separate observer classes that hold
        // this fragment.
        searchViewModel.authorBriefLiveData.observe(this,
            AuthorBriefObserver(this)
        )
        searchViewModel.categoreResultLiveData.observe(this,
            CategoreResultObserver(this))
        // Handles both first pages and later pages of a book search. On the first page,
        // searchBookNew's headers are rebuilt from scratch, while footers are always stripped and
        // added again only where an end marker is needed.
        searchViewModel.searchBookResultLiveData.observe(this,
            object : Observer<SearchBookResult?> {
                override fun onChanged(searchBookResult: SearchBookResult?) {
                    if (searchWordsOrBooks != SEARCH_NULL) {
                        if (page == 1) {
                            searchBookNew.removeAllHeaderView()
                        }
                        searchBookNew.removeAllFooterView()
                        searchWordsResultAdapter.removeAllHeaderView()
                        searchWordsResultAdapter.removeAllFooterView()
                        if (searchWordsOrBooks == SEARCH_WORDS) {
                            // In word mode, a non-null book reply empties list and keeps the
                            // suggestion adapter in place. The refresh layout is shown only while
                            // the field has text. With list just cleared, notifyItemRangeInserted
                            // gets a count of 0.
                            if (searchBookResult != null) {
                                list.clear()
                                val i = list.size + searchBookNew.headerLayoutCount +
                                    searchBookNew.footerLayoutCount
                                searchBookNew.notifyItemRangeInserted(i, list.size)
                                if (!TextUtils.isEmpty(titleBarSearch.centerSearchEditText.text)) {
                                    searchWordsResultAdapter.setNewData(null)
                                    rvSearchResult.adapter = searchWordsResultAdapter
                                    srlSearchBook.visibility = View.VISIBLE
                                } else {
                                    srlSearchBook.visibility = View.GONE
                                    rvSearchResult.adapter = searchWordsResultAdapter
                                }
                            } else {
                                // searchBookResult is null here, so the cast gives null and the
                                // suggestion adapter is given no data.
                                srlSearchBook.visibility = View.GONE
                                rvSearchResult.adapter = searchWordsResultAdapter
                                searchWordsResultAdapter.setNewData(searchBookResult as MutableList<SearchResultNew>?)
                            }
                        }
                        if (searchWordsOrBooks == SEARCH_BOOK) {
                            searchEmptyBookResultAdapter.removeAllFooterView()
                            // searchBook compares the typed text with this value and skips the
                            // request when they are equal. It is set only once a book result has
                            // come back. Back press and typing clear it, so the same keyword can be
                            // searched again.
                            searchKeyWords = keyWords//完成搜索后才将key赋值
                            srlSearchBook.visibility = View.VISIBLE
                            // Every book gets item type 100. This sets search hits apart from the
                            // recommendation items, which get type 200 in the GUSYOUSEARCH branch.
                            if (searchBookResult?.books != null && searchBookResult.books.size > 0) {
                                for (i in 0 until searchBookResult.books.size) {
                                    searchBookResult.books[i].itemType = 100
                                    if (i == searchBookResult.books.size - 1) {
                                        break
                                    }
                                }
                                if (page == 1) {
                                    searchEmptyBookResultAdapter.removeAllHeaderView()
                                    // A short first page, for example 7 books when pageSize is 10,
                                    // means there are no more pages: load-more is disabled and the
                                    // shared footer marks the end.
                                    if (searchBookResult.books != null && searchBookResult.books.size < pageSize) {
                                        srlSearchBook.setEnableLoadMore(false)
                                        searchBookNew.removeAllFooterView()
                                        if (footerViewNew.parent != null) {
                                            (footerViewNew.parent as LinearLayout).removeView(
                                                footerViewNew
                                            )
                                        }
                                        searchBookNew.addFooterView(footerViewNew)
                                    } else {
                                        if (searchBookResult.books.size < pageSize) {
                                            srlSearchBook.finishLoadMoreWithNoMoreData()
                                            searchBookNew.removeAllFooterView()
                                            if (footerViewNew.parent != null) {
                                                (footerViewNew.parent as LinearLayout).removeView(
                                                    footerViewNew
                                                )
                                            }
                                            searchBookNew.addFooterView(footerViewNew)
                                            srlSearchBook.setEnableLoadMore(false)
                                        } else {
                                            srlSearchBook.finishLoadMore()
                                        }
                                        searchBookNew.removeAllFooterView()
                                    }

                                    // Type 1 asks for an author brief for keyWords, and types 2
                                    // and 3 ask for page 1 with four items of category or label
                                    // data. Any other value is just recorded in type.
                                    if (searchBookResult.type == 1) {
                                        type = searchBookResult.type
                                        searchViewModel.getAuthorBrief(keyWords)
                                    } else if (searchBookResult.type == 2) {
                                        type = searchBookResult.type
                                        searchViewModel.getCategoryGen(
                                            keyWords,
                                            1,
                                            4
                                        )//只展示4个
                                    } else if (searchBookResult.type == 3) {
                                        type = searchBookResult.type
                                        searchViewModel.getCategoryLable(
                                            keyWords,
                                            1,
                                            4
                                        )//只展示4个
                                    } else {
                                        type = searchBookResult.type
                                    }
                                    // Asks for four GUSYOUSEARCH recommendations seeded with the
                                    // first hit's bookId. The reply is merged into list by the
                                    // recommendLiveData observer in initHotWords.
                                    searchViewModel.getReommedModule(
                                        GUSYOUSEARCH,
                                        searchBookResult.books[0].bookId,
                                        4
                                    )
                                    // The result adapter takes over, and list is refilled in
                                    // place. For 10 books, one header and no footer, the inserted
                                    // range starts at 11 with a count of 10.
                                    rvSearchResult.adapter = searchBookNew
                                    list.clear()
                                    list.addAll(searchBookResult.books)
                                    val i = list.size + searchBookNew.headerLayoutCount +
                                        searchBookNew.footerLayoutCount
                                    searchBookNew.notifyItemRangeInserted(i, list.size)
                                } else {
                                    // A later page is appended. If it is short, for example 3
                                    // books, paging ends and the footer is added under the
                                    // results.
                                    searchBookNew.addData(searchBookResult.books)
                                    if (searchBookResult.books.size < pageSize) {
                                        if (footerViewNew.parent != null) {
                                            (footerViewNew.parent as LinearLayout).removeView(
                                                footerViewNew
                                            )
                                        }
                                        searchBookNew.removeAllFooterView()
                                        searchBookNew.addFooterView(footerViewNew)
                                        srlSearchBook.setEnableLoadMore(false)
                                    } else {
                                        srlSearchBook.finishLoadMore()
                                    }
                                }
                            } else {
                                // No books on the first page switches to the empty-result adapter
                                // with its header and footer, and requests four GUSYOULIKE and
                                // eight OTHERSAME books for its two rows.
                                if (page == 1) {
                                    if (footerViewNew.parent != null) {
                                        (footerViewNew.parent as LinearLayout).removeView(
                                            footerViewNew
                                        )
                                    }
                                    searchEmptyBookResultAdapter.removeAllFooterView()
                                    searchEmptyBookResultAdapter.removeAllHeaderView()
                                    searchViewModel.getReommedModule(
                                        GUSYOULIKE,
                                        4
                                    )
                                    searchViewModel.getReommedModule(
                                        OTHERSAME,
                                        8
                                    )
                                    rvSearchResult.adapter = searchEmptyBookResultAdapter
                                    searchEmptyBookResultAdapter.addHeaderView(headEmptyTitle)
                                    searchEmptyBookResultAdapter.addFooterView(footerViewNew)
                                    srlSearchBook.setEnableLoadMore(false)
                                } else {
                                    // An empty later page only adds the end-marker footer under
                                    // the results already shown.
                                    searchBookNew.removeAllFooterView()
                                    if (footerViewNew.parent != null) {
                                        (footerViewNew.parent as LinearLayout).removeView(
                                            footerViewNew
                                        )
                                    }
                                    searchBookNew.addFooterView(footerViewNew)
                                }
                            }
                        }
                    }
                }
            })
        searchViewModel.searchResultNewLiveData.observe(this,
            object : Observer<List<SearchResultNew>?> {
                // Suggestion replies are applied only in word mode. In both branches the
                // suggestion adapter becomes current and load-more is turned off, because
                // suggestions are not paged.
                override fun onChanged(searchBookResult: List<SearchResultNew>?) {
                    if (searchWordsOrBooks != SEARCH_NULL) {
                        searchBookNew.removeAllHeaderView()
                        searchBookNew.removeAllFooterView()
                        searchWordsResultAdapter.removeAllHeaderView()
                        searchWordsResultAdapter.removeAllFooterView()
                        if (searchWordsOrBooks == SEARCH_WORDS) {
                            if (searchBookResult != null) {
                                if (!TextUtils.isEmpty(titleBarSearch.centerSearchEditText.text)) {
                                    searchWordsResultAdapter.setNewData(null)
                                    rvSearchResult.adapter = searchWordsResultAdapter
                                    searchWordsResultAdapter.setNewData(searchBookResult.toMutableList())
                                    srlSearchBook.visibility = View.VISIBLE
                                } else {
                                    srlSearchBook.visibility = View.GONE
                                    rvSearchResult.adapter = searchWordsResultAdapter
                                    searchWordsResultAdapter.setNewData(searchBookResult.toMutableList())
                                }
                                srlSearchBook.setEnableLoadMore(false)
                            } else {
                                srlSearchBook.visibility = View.GONE
                                rvSearchResult.adapter = searchWordsResultAdapter
                                searchWordsResultAdapter.setNewData(searchBookResult as MutableList<SearchResultNew>?)
                            }
                        }
                    }
                }
            })
        // Pull-to-refresh reloads page 1 with load-more turned back on. Load-more raises page
        // before the request and passes true as the fourth argument.
        srlSearchBook.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                srlSearchBook.setEnableLoadMore(true)
                searchViewModel.searchBookNew(keyWords, page, pageSize)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                searchViewModel.searchBookNew(keyWords, page, pageSize, true)
            }
        })
        // A tapped suggestion goes straight to searchBookNew without calling searchBook, so it
        // adds no history entry and skips the searchKeyWords check. If getItem returns null,
        // toString on the null word gives the text "null". The event is logged with module code
        // 1401.
        searchWordsResultAdapter.setOnItemClickListener(
            OnItemClickListener { adapter, view, position ->
                keyWords = searchWordsResultAdapter.getItem(position)?.word.toString()
                autoFill = true
                titleBarSearch.centerSearchEditText.setText(keyWords)
                page = 1
                srlSearchBook.setEnableLoadMore(true)
                searchViewModel.searchBookNew(keyWords, page, pageSize)
                searchWordsOrBooks = SEARCH_BOOK
                AliLogUpload(activity).getToken().setMoudleMap(
                    "搜索-联想搜索",//模块名称
                    "1401",//模块CODE
                    "SEARCH_CLICK",
                    "",
                    keyWords
                )
            })
    }


    /**
     * Starts a book search for the field's text unless it is empty or equals searchKeyWords, the
     * last completed search, and then records the keyword in the history. The request goes out
     * before the history is updated, so an early return in the duplicate checks still leaves the
     * search running.
     */
    fun searchBook() {
        keyWords = titleBarSearch.centerSearchEditText.text.toString()
        if (!TextUtils.isEmpty(keyWords) && keyWords != searchKeyWords) {
            list.clear()
            searchBookNew.removeAllFooterView()
            // list was just cleared, so the range count is 0.
            val i = list.size + searchBookNew.headerLayoutCount + searchBookNew
                .footerLayoutCount
            searchBookNew.notifyItemRangeInserted(i, list.size)
            searchEmptyBookResultAdapter.removeAllFooterView()
            rvSearchHot.visibility = View.GONE
            srlSearchBook.setEnableLoadMore(true)
            searchWordsOrBooks = SEARCH_BOOK
            page = 1
            searchViewModel.searchBookNew(keyWords, page, pageSize)
            searchHistoryArrayList.clear()
            // With no history yet, the keyword becomes the only entry, for example "a".
            if (TextUtils.isEmpty(historyKeyWords)) {
                historyKeyWords = keyWords
            } else {
                // At five or more entries, the oldest is dropped and the rest are rebuilt into sb.
                // For example, "a&b&c&d&e" plus "f" gives "f&a&b&c&d". Only the kept entries are
                // checked for duplicates, so searching "e" gives "e&a&b&c&d".
                if (historyKeyWords.split("&").size >= 5) {
                    sb.clear()
                    val substring = historyKeyWords.split("&").dropLast(1)
                    if (substring != null && substring.isNotEmpty()) {
                        for (j in substring.indices) {
                            if (substring[j] == keyWords) {
                                return
                            }
                            if (j < substring.size - 1) {
                                sb.append(substring[j] + "&")
                            } else {
                                sb.append(substring[j])
                            }
                        }
                    }
                    historyKeyWords =
                        keyWords + "&" + sb.toString()
                } else {
                    // With fewer than five entries, a match anywhere returns without saving.
                    // Otherwise the keyword is put in front, for example "a&b" plus "c" gives
                    // "c&a&b".
                    for (key in historyKeyWords.split("&")) {
                        historyKeyWord = key
                        if (historyKeyWord == keyWords) {
                            return
                        }
                    }
                    if (historyKeyWord != keyWords) {
                        historyKeyWords =
                            keyWords + "&" +
                                historyKeyWords
                    }
                }
            }
            // The whole string is saved under the same key that initSearchHistory reads.
            val edit = sharedPreferences.edit()
            edit.putString(
                "perfect_reader_shared_preference_key_search_history_words",
                historyKeyWords
            ).apply()
            // The tag list is rebuilt in the same order as the string, so tag positions match the
            // tokens of historyKeyWords.split("&").
            for (key in historyKeyWords.split("&")) {
                searchHistoryArrayList.add(key)
            }
            flowLayoutAdapter.notifyDataChanged()

            clSearchHistoryGroup.visibility = View.VISIBLE
        }
        showToast("")
    }

    /**
     * Builds the delete-confirm popup, then loads saved history into the tag list. This needs
     * searchHistoryArrayList and flowLayoutAdapter from initFlowLayout.
     */
    private fun initSearchHistory() {

        deleteHistory =
            EasyPopup.create()
                .setContentView(context, R.layout.deletehistory)
                .setFocusAndOutsideEnable(true)
                .setAnimationStyle(R.style.BottomPopAnim)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .apply()

        deleteHistory.findViewById<TextView>(R.id.tvcancle).setOnClickListener {
            if (deleteHistory.isShowing) {
                deleteHistory.dismiss()
            }
        }
        deleteHistory.findViewById<TextView>(R.id.tvdeletesure).setOnClickListener {
            if (deleteHistory.isShowing) {
                deleteSearchHistory()
                deleteHistory.dismiss()
            }
        }
        // The !! throws if the fragment has no context at this point.
        sharedPreferences = context?.getSharedPreferences(
            "perfect_reader_default_sp_name",
            Context.MODE_PRIVATE
        )!!
        // The "" default means a missing key gives an empty string rather than null.
        historyKeyWords =
            sharedPreferences.getString(
                "perfect_reader_shared_preference_key_search_history_words",
                ""
            )!!
        // Checked first because splitting an empty string would yield one empty tag.
        if (!TextUtils.isEmpty(historyKeyWords)) {
            clSearchHistoryGroup.visibility = View.VISIBLE
            for (key in historyKeyWords.split("&")) {
                searchHistoryArrayList.add(key)
            }
        }
        flowLayoutAdapter.notifyDataChanged()
        // The trash icon only opens the popup. Deletion happens on its confirm button.
        ivSearchHistoryDelete.setOnClickListener {
            deleteHistory.showAtLocation(ivSearchHistoryDelete, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * 删除搜索历史记录
     */
    private fun deleteSearchHistory() {
        sharedPreferences.edit()
            .putString(
                "perfect_reader_shared_preference_key_search_history_words",
                ""
            )
            .apply()
        searchHistoryArrayList.clear()
        historyKeyWords = ""
        flowLayoutAdapter.notifyDataChanged()
        clSearchHistoryGroup.visibility = View.GONE

    }

    /**
     * Creates the tag list before initSearchHistory fills it. Each tag is a plain 14sp TextView
     * showing one keyword.
     */
    private fun initFlowLayout() {

        searchHistoryArrayList = ArrayList()
        flowLayoutAdapter =
            object : TagAdapter<String>(searchHistoryArrayList) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    history: String
                ): View {
                    val textView = TextView(context)
                    textView.textSize = 14f
                    textView.setTextColor(Color.parseColor("#6E6F76"))
                    textView.text = history
                    return textView
                }
            }
        tflSearchHistory.adapter = flowLayoutAdapter
        // The keyword is taken at the tapped position from a fresh split of historyKeyWords, which
        // lines up with the tag order. autoFill stops setText from requesting suggestions, and
        // searchBook then runs unless the keyword equals searchKeyWords.
        tflSearchHistory.setOnTagClickListener { view, position, parent ->
            val historyList = historyKeyWords.split("&")
            if (historyList.isNotEmpty()) {
                for (j in historyList.indices) {
                    keyWords = historyList[position]
                    autoFill = true
                    titleBarSearch.centerSearchEditText.setText(keyWords)
                }
                searchBook()
            }
            true
        }
    }

    /**
     * Fills the blank-state list: row 0 with hot words and row 1 with six GOODBOOKREM books. Its
     * recommendLiveData observer also serves the result and empty-result screens.
     */
    private fun initHotWords() {

        val searchBookBlankList = ArrayList<SearchNewBlankResult>()
        searchBookBlankList.add(hotWordNewItme)
        searchBookBlankList.add(GoodBookNewItme)
        searchViewModel.getHotWords()
        searchViewModel.getReommedModule(GOODBOOKREM, 6)
        searchNewBlankAdapter =
            SearchNewBlankAdapter(
                searchBookBlankList,
                context,
                categoreRequestId
            )
        rvSearchHot.layoutManager = LinearLayoutManager(context)
        rvSearchHot.adapter = searchNewBlankAdapter

        searchViewModel.hotWordsLiveData.observe(this,
            object : Observer<List<HotWordsNew>?> {
                override fun onChanged(hotWordsNews: List<HotWordsNew>?) {
                    // A null or empty hot-word reply leaves the hot list as it is.
                    if (hotWordsNews == null || hotWordsNews.isEmpty()) return
                    rvSearchHot.visibility = View.VISIBLE
                    hotWordNewItme.hotWordsNew = hotWordsNews
                    searchNewBlankAdapter.setData(0, hotWordNewItme)
                }
            })

        searchViewModel.recommendLiveData.observe(this,
            object : Observer<SearchBookResult?> {
                // recommendLiveData carries every getReommedModule reply, and the reply's name
                // (one of the companion constants) picks the target. A reply whose books are null
                // is dropped.
                override fun onChanged(bookRommedBlankResult: SearchBookResult?) {
                    if (bookRommedBlankResult?.books == null) return
                    if (bookRommedBlankResult.name == GOODBOOKREM) {

                        // Fills the good-book row and moves the shared footer under the
                        // blank-state list.
                        GoodBookNewItme.books = bookRommedBlankResult.books
                        searchNewBlankAdapter.setData(1, GoodBookNewItme)
                        searchNewBlankAdapter.removeAllFooterView()
                        if (footerViewNew.parent != null) {
                            (footerViewNew.parent as LinearLayout).removeView(footerViewNew)
                        }
                        searchNewBlankAdapter.addFooterView(footerViewNew)
                    } else if (bookRommedBlankResult.name == GUSYOUSEARCH && list.isNotEmpty()) {
                        // Reads list[0], so this relies on the first page of books already being
                        // in list. The request is sent only when that page has at least one book,
                        // and the books are added to list right after it. A reply that comes after
                        // back or typing has emptied list is dropped.
                        searchViewModel.setkeyWorld(keyWords, list[0].bookId)
                        // Every recommendation gets item type 200, and its first book is placed
                        // into list. With more than four results it goes at index 4, for example
                        // after the fourth of ten hits. Otherwise it goes just before the last
                        // item, for example at index 2 of three hits.
                        if (list.size > 4) {
                            for (i in 0 until bookRommedBlankResult.books.size) {
                                bookRommedBlankResult.books.get(i).setItemType(200)
                                if (i == bookRommedBlankResult.books.size - 1) {
                                    break
                                }

                            }
                            searchBookNew.setList(bookRommedBlankResult.books)
                            list.add(4, bookRommedBlankResult.books[0])
                            searchBookNew.notifyDataSetChanged()
                        } else {
                            for (i in 0 until bookRommedBlankResult.books.size) {
                                bookRommedBlankResult.books.get(i).setItemType(200)
                                if (i == bookRommedBlankResult.books.size - 1) {
                                    break
                                }
                            }
                            searchBookNew.setList(bookRommedBlankResult.books)
                            if (list.size > 0) {
                                list.add(list.size - 1, bookRommedBlankResult.books[0])
                                searchBookNew.notifyDataSetChanged()
                            }
                        }
                    } else if (bookRommedBlankResult.name == GUSYOULIKE) {
                        // These two replies fill the empty-result rows set up in initSearchTitle,
                        // at indexes 0 and 1.
                        gusYouLike.booksYouLike = bookRommedBlankResult.books
                        searchEmptyBookResultAdapter.setData(0, gusYouLike)
                    } else if (bookRommedBlankResult.name == OTHERSAME) {
                        otherSame.booksOthorSame = bookRommedBlankResult.books
                        searchEmptyBookResultAdapter.setData(1, otherSame)
                    }
                }
            })
    }

    /**
     * Does nothing while the view is missing, but always returns true. With a preset "type"
     * argument, or when no results are shown, it finishes the activity. Otherwise it goes back to
     * the blank state. setText(null) fires a suggestion request, but SEARCH_NULL is set
     * afterwards, so that reply is ignored.
     */
    override fun onBackPressed(): Boolean {
        val type = arguments?.getString("type")
        val view = view
        if (view?.findViewById<SmartRefreshLayout>(R.id.srlSearchBook) != null) {
            if (!TextUtils.isEmpty(type)) {
                activity?.finish()
            } else {
                if (srlSearchBook.visibility == View.VISIBLE) {
                    page = 1
                    titleBarSearch.centerSearchEditText.setText(null)
                    srlSearchBook.visibility = View.GONE
                    rvSearchHot.visibility = View.VISIBLE
                    searchKeyWords = ""
                    searchWordsOrBooks = SEARCH_NULL
                    list.clear()
                } else {
                    activity?.finish()
                }
            }
        }
        return true
    }

    private fun initUpLog() {
        searchNewBlankAdapter.setOnHotWordClickListener(HotWordClickListener(this))
        // A mutable holder whose element starts empty. It lets RecommendClickListener keep a
        // request id between clicks.
        val recommendRequestId = kotlin.jvm.internal.Ref.ObjectRef<String>().apply { element = "" }
        searchNewBlankAdapter.setOnRecommendBookClickListener(
            RecommendClickListener(
                this,
                recommendRequestId
            )
        )
        // Needs searchBookNew from initSearchTitle and searchNewBlankAdapter from initHotWords.
        searchBookNew.setOnGuessBookClickListener(UpLogItemClickListener(this))
    }

    override fun getLayoutId(): Int {
        return R.layout.search_fragment
    }

    companion object {
        /**
         * Values of searchWordsOrBooks.
         */
        const val SEARCH_WORDS = 1
        const val SEARCH_BOOK = 2
        const val SEARCH_NULL = 0
        /**
         * Module names passed to getReommedModule. They are compared with the reply's name to
         * route recommendLiveData.
         */
        const val GOODBOOKREM = "好书推荐"
        const val GUSYOUSEARCH = "猜你想搜"
        const val GUSYOULIKE = "猜你喜欢"
        const val OTHERSAME = "和你相同品味的人都在看"
    }
}
