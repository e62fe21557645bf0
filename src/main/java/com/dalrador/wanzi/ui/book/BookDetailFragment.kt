/*
 * Shows one book's detail page. It reads the book id and request id from the arguments, asks
 * BookDetailViewModel for the detail and BookViewModel for recommendations, and fills the
 * collapsing header, scores, labels and recommendation grid as their LiveData emit. The latest
 * detail is kept in bookDetailLiveData and reused by the read, share and add-to-bookshelf actions,
 * while bookExits tracks whether the bookshelf database already holds the book. Downloads go
 * through DownLoadManager, whose callbacks on this fragment set the download button's states and
 * add the book to the shelf once caching finishes. Clicks and page views are reported to analytics
 * services along the way.
 */
package com.dalrador.wanzi.ui.book

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.baidu.mobstat.StatService
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.ixnovan.base.BR
import com.ixnovan.base.ui.BaseFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.maning.mndialoglibrary.MProgressDialog
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.dalrador.wanzi.App
import com.dalrador.wanzi.Constants
import com.dalrador.wanzi.R
import com.dalrador.wanzi.book.novel.ReadActivity
import com.dalrador.wanzi.book.novel.bean.CollBookBean
import com.dalrador.wanzi.databinding.NewBookFragmentDetailBinding
import com.dalrador.wanzi.download.DownLoadCallback
import com.dalrador.wanzi.download.DownLoadManager
import com.dalrador.wanzi.glide.Transformations
import com.dalrador.wanzi.ui.book.adapter.NewBookRecommendAdapter
import com.dalrador.wanzi.ui.book.livedata.BookDetailLiveData
import com.dalrador.wanzi.ui.book.pop.BookChaptersPop
import com.dalrador.wanzi.ui.book.viewmodel.BookDetailViewModel
import com.dalrador.wanzi.ui.book.viewmodel.BookViewModel
import com.dalrador.wanzi.ui.bookshelf.dao.BookshelfDB
import com.dalrador.wanzi.ui.bookshelf.dao.LastChapter
import com.dalrador.wanzi.ui.bookshelf.livedata.BookshelfLiveData
import com.dalrador.wanzi.ui.bookshelf.viewmodel.BookshelfViewModel
import com.dalrador.wanzi.ui.mine.dao.Book
import com.dalrador.wanzi.util.AliLogUpload
import com.dalrador.wanzi.widget.BlurTransformation
import com.dalrador.wanzi.widget.dialog.BookListBottomDialog
import com.dalrador.wanzi.widget.dialog.DialogFactory
import com.dalrador.wanzi.widget.dialog.ShareDialog

/**
 * Implements DownLoadCallback so the download manager can report start, progress, finish and
 * failure back to this fragment, which updates the download button to match.
 */
class BookDetailFragment : BaseFragment<NewBookFragmentDetailBinding>(), DownLoadCallback {
    /**
     * Built when the fragment is constructed, using the application context; initView registers
     * this fragment as its callback before any download button click can happen.
     */
    private val downLoadManager: DownLoadManager = DownLoadManager(App.getContext())


    /**
     * Built lazily on the first add-to-list tap that finds loaded detail, then reused on later
     * taps.
     */
    private var bookListBottomDialog: BottomPopupView? = null
    private var mDistance = 0

    private lateinit var bookshelfViewModel: BookshelfViewModel
    lateinit var bookViewModel: BookViewModel
    lateinit var requestId: String
    lateinit var bookDetailLiveData: BookDetailLiveData
    lateinit var bookId: String
    private lateinit var recommendsRequestId: String
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Non-null when the bookshelf database already has this book. It is refreshed after the detail
     * loads, after joining the shelf and in onResume, and startReadActivity reads it as the
     * collected flag.
     */
    var bookExits: Book? = null
    private lateinit var viewModel: BookDetailViewModel
    /**
     * Registered on the app bar in initView. It touches dataBinding only inside its callback, so
     * creating it before the view exists does not reach the binding early.
     */
    private val listener: AppBarStateChangeListener =
        object : AppBarStateChangeListener() {
            override fun onStateChanged(
                appBarLayout: AppBarLayout?,
                state: State
            ) {
                // An expanded header over the blurred cover gets light status bar text and white
                // icons, and a collapsed header gets dark text and black icons. Intermediate
                // states leave the last look in place.
                when (state) {
                    State.EXPANDED -> {
                        ImmersionBar.with(this@BookDetailFragment).run {
                            fitsSystemWindows(false)
                            transparentStatusBar()
                            statusBarDarkFont(false)
                            init()
                        }
                        dataBinding.btnBack.setImageResource(R.drawable.icon_white_back)
                        dataBinding.btnAddToList.setImageResource(R.drawable.nbar_icon_add)
                        dataBinding.btnShare.setImageResource(R.drawable.nbar_icon_share)
                    }
                    State.COLLAPSED -> {
                        ImmersionBar.with(this@BookDetailFragment).run {
                            fitsSystemWindows(false)
                            transparentStatusBar()
                            statusBarDarkFont(true)
                            init()
                        }
                        dataBinding.btnBack.setImageResource(R.drawable.icon_blick_back)
                        dataBinding.btnAddToList.setImageResource(R.drawable.nbar_icon_add_black)
                        dataBinding.btnShare.setImageResource(R.drawable.nbar_icon_share_black)
                    }
                    else -> {
                    }
                }
            }
            override fun onDirectionChanged(direction: Direction?, offset: Int) {}
        }

    override fun init() {

        // Starts in the same look as the listener's EXPANDED branch, so the status bar is correct
        // before the first offset callback arrives.
        ImmersionBar.with(this).run {
            fitsSystemWindows(false)
            transparentStatusBar()
            statusBarDarkFont(false)
            init()
        }
        // Missing extras fall back to the empty string instead of failing. bookId has to be read
        // before initView, which checks the download cache with it.
        bookId = arguments!!.getString(BookDetailActivity.EXTRA_BOOK_ID, "")
        requestId = arguments!!.getString(BookDetailActivity.EXTRA_REQUEST_ID, "")

        initView()
        initTitleBar()

        // Created directly rather than through getActivityViewModel, so its detail LiveData
        // belongs to this fragment instance. It must exist before initObserver runs and before any
        // title bar click handler reads it.
        viewModel = BookDetailViewModel()


        bookshelfViewModel = BookshelfViewModel.getInstance(BookshelfDB.getInstance(context!!))
        // Scoped to the host activity. The chapters popup receives this same activity-scoped
        // instance.
        bookViewModel = getActivityViewModel(BookViewModel::class.java)


        val bookshelvesAdapter = NewBookRecommendAdapter(null)
        dataBinding.rvBookTuiJian.adapter = bookshelvesAdapter
        // The recommendation grid shows four books per row.
        dataBinding.rvBookTuiJian.layoutManager =
            GridLayoutManager(context, 4)

        // Both requests start before any observer is attached. LiveData hands its latest value to
        // observers registered later, so a result that arrives early is not lost.
        viewModel.getBookDetail(bookId)
        bookViewModel.getBookRecommends(bookId, 8)
        initRv(bookshelvesAdapter)
        initObserver()
        initListener()

    }

    private fun initView() {

        dataBinding.appBarLayout.addOnOffsetChangedListener(listener)
        downLoadManager.setDownLoadCallback(this)
        //这里需要先判断下本地有没有缓存书籍，如果有就设置为已下载
        if (downLoadManager.getCache(bookId)) {
            dataBinding.tvDownLoad.text = "已下载"
            dataBinding.ivDownLoad.setImageResource(R.drawable.icon_btn_down_load_out)
            dataBinding.tvDownLoad.setTextColor(Color.parseColor("#3328292f"))
            // Only the cached branch disables the button; otherwise it stays clickable so a
            // download can start.
            dataBinding.btnDownLoad.isEnabled = false
        } else {
            dataBinding.tvDownLoad.text = "下载"
            dataBinding.ivDownLoad.setImageResource(R.drawable.icon_btn_down_load)
            dataBinding.tvDownLoad.setTextColor(Color.parseColor("#ff28292f"))
        }

    }


    private fun initListener() {

        //目录点击
        dataBinding.btnChapters.setOnClickListener {
            // The popup receives the book id, the activity-scoped BookViewModel and this fragment.
            // Its send callback does nothing here.
            val bookChaptersPop =
                BookChaptersPop(context, object : BookChaptersPop.OnSendCallBack {
                    override fun onSend(text: String?) {

                    }

                }, bookId, getActivityViewModel(BookViewModel::class.java),
                    this)

            bookChaptersPop.showAtLocation(
                view,
                Gravity.BOTTOM,
                0,
                0
            )
            bookChaptersPop.showComment(view)
        }
        //下载按钮的点击
        dataBinding.btnDownLoad.setOnClickListener {
            // Starts by fetching the chapter list. The manager's callbacks then move the button
            // through its preparing, progress and finished states.
            downLoadManager.getChapterList(bookId)

            AliLogUpload(activity, requestId, bookId).token.setDetailClick("15", "DOWNLOAD_BOOK")
        }

    }

    private fun initRv(bookshelvesAdapter: NewBookRecommendAdapter) {
        // Null emissions are ignored. A non-null list fills the grid and replaces the progress bar
        // with the list.
        bookViewModel.bookRecommendsLiveData.observe(this, Observer { it ->
            if (null == it) return@Observer
            //添加watch推荐数据的上报
            bookViewModel.requestId.observe(this@BookDetailFragment, Observer {
                AliLogUpload(activity, it, bookId).token.setShowMap(
                    "1502",
                    "书籍详情-喜欢这本书的用户也在读"
                )
            })

            bookshelvesAdapter.setNewData(it as MutableList<BookshelfLiveData>)
            dataBinding.rvBookTuiJian.visibility = View.VISIBLE
            dataBinding.progressBar.visibility = View.GONE
        })
        // Keeps the latest recommendation request id so that a recommendation click can pass it on
        // to the next detail page and to its click report.
        bookViewModel.requestId.observe(this, Observer { recommendsRequestId = it })


        bookshelvesAdapter.setOnItemClickListener { adapter, view, position ->
            val liveData: BookshelfLiveData = adapter?.getItem(position) as BookshelfLiveData
            // This local bookId is the clicked recommendation's id, and inside this listener it
            // shadows the fragment's own field.
            val bookId = liveData.bookId
            // Opens another BookDetailActivity for the recommended book, with the same extras that
            // init reads back.
            val bundle = getBundle(bookId, recommendsRequestId)
            val intent = Intent(activity, BookDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)

            val map = HashMap<String, String>()
            map["位置"] = "推荐"
            StatService.onEvent(context, "ENTER_BOOK_DETAIL", "点击书籍进入详情页", 1, map)

            //添加点击事件的上报
            AliLogUpload(activity, recommendsRequestId, liveData.bookId).token.setMoudleMap(
                "详情页-喜欢这本书的用户也在读",
                "1502",
                "BOOK_CLICK"
            )
        }
    }

    /**
     * Called from the detail observer on each non-null emission.
     */
    internal fun upDataView(bookDetail: BookDetailLiveData) {
        Glide.with(this)
            .load(bookDetail.imgUrl)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(15, 12)))
            .into(dataBinding.ivBgBookDetail)

        // Only the exact string FEMALE selects the girl background. Any other value, null
        // included, shows the boy background.
        if ("FEMALE".equals(bookDetail.gender)) {
            dataBinding.ivBgBookDetailGirl.visibility = View.VISIBLE
            dataBinding.ivBgBookDetailBoy.visibility =
                View.GONE
        } else {
            dataBinding.ivBgBookDetailBoy.visibility = View.VISIBLE
            dataBinding.ivBgBookDetailGirl.visibility = View.GONE
        }

        // Formats to one decimal place and adds the unit suffix. For example, a newScore of 8.76
        // shows as 8.8分.
        dataBinding.tvBookDetailScore.text = String.format("%.1f", bookDetail.newScore) + "分"
        // Divided by 10000 so the count reads in units of 万 (ten thousand). A value of 123456.0
        // gives 12.3万, and the same rule applies to the count below.
        dataBinding.tvHotCount.text =
            String.format(
                "%.1f",
                bookDetail.userScore / 10000
            ) + "万"
        dataBinding.tvZhuiCount.text =
            String.format(
                "%.1f",
                bookDetail.bookUserScore / 10000
            ) + "万"
        //标签设置
        if (bookDetail.labels != null && bookDetail.labels!!.size > 0) {
            // Each label gets its own inflated TextView appended to flLable. A null or empty list
            // adds nothing.
            for (s in bookDetail.labels!!) {
                val textView = LayoutInflater.from(context)
                    .inflate(R.layout.item_book_lable, null) as TextView
                textView.text = s
                dataBinding.flLable.addView(textView)
            }
        }

    }

    private fun initTitleBar() {

        // The !! means a fragment with no activity throws here.
        sharedPreferences = activity?.getSharedPreferences(
            "perfect_reader_default_sp_name",
            Context.MODE_PRIVATE
        )!!


        //返回按钮
        dataBinding.btnBack.setOnClickListener { activity?.onBackPressed() }

        // The guide flag defaults to true, so a first visit shows the add-to-list hint anchored to
        // that button.
        if (sharedPreferences.getBoolean(
                "perfect_reader_shared_preference_key_guide_book_detail_add_to_list", true
            )
        ) {
            XPopup.Builder(context)
                .hasShadowBg(true)
                .popupAnimation(
                    PopupAnimation.NoAnimation
                )
                .atView(dataBinding.btnAddToList)
                .asCustom(object : AttachPopupView(context!!) {
                    override fun getImplLayoutId(): Int {
                        // The flag is cleared inside getImplLayoutId. Once XPopup asks for the
                        // guide layout, later visits skip the guide.
                        val edit = sharedPreferences.edit()
                        edit.putBoolean(
                            "perfect_reader_shared_preference_key_guide_book_detail_add_to_list",
                            false
                        )
                        edit.apply()
                        return R.layout.book_dialog_book_detail_add_to_list_guide
                    }

                    // Uses a transparent background so that only the guide layout itself is drawn
                    // over the shadow.
                    override fun getPopupBackground(): Drawable? {
                        return ColorDrawable(
                            ContextCompat.getColor(
                                context,
                                R.color.colorTransparent
                            )
                        )
                    }
                })
                .show()
        }

        //添加到书单的点击回调
        dataBinding.btnAddToList.setOnClickListener {
            val value = viewModel.bookDetailLiveData.value
            // The dialog is built once, from the first loaded detail, and reused on later taps.
            // Before the detail has loaded there is no dialog and a tap shows nothing.
            if (bookListBottomDialog == null && value != null) {
                bookListBottomDialog =
                    BookListBottomDialog(
                        context!!,
                        this@BookDetailFragment,
                        value.bookId!!,
                        1
                    )
            }
            if (bookListBottomDialog != null) XPopup.Builder(context)
                .moveUpToKeyboard(false)
                .asCustom(bookListBottomDialog)
                .show()
            // Reported on every tap, including taps where no dialog could be built yet.
            StatService.onEvent(context, "BOOK_DETAIL_CLICK_ADD_LISTt", "书籍详情点击加书单")

        }

        //加入书架点击
        dataBinding.tvJoinToBookshelf.setOnClickListener {
            JoninToBookShelf()
        }

    }

    //加入到书架的方法
    private fun JoninToBookShelf() {

        // Null until the detail has loaded. In that case only the click report below is sent and
        // nothing is added.
        val value  = viewModel.bookDetailLiveData.value

        AliLogUpload(activity, requestId, bookId).token.setDetailClick("15", "JOIN_BOOKSHELF")
        if (value != null) {
            //加入书架
            val book = Book.genBookshelfEntity(
                value.bookId, value.bookSourceId, value.name, value.imgUrl,
                value.description, value.author, value.genre, value.updateStatus,
                LastChapter(
                    0, value.lastChapter.id, value.bookId,
                    value.lastChapter.name, value.lastChapter.serialNumber, value.lastChapter.wordCount,
                    value.lastChapter.updateTime.toString()
                ),
                value.version, 0
            )
            // genBookshelfEntity's result is checked for null; when it is null, nothing is
            // inserted, updated or reported.
            if (book != null) {
                bookshelfViewModel.insertBook(book, context!!)
                // Queried again after insertion so that startReadActivity passes the book as
                // collected.
                bookExits =
                    BookshelfViewModel.getInstance(BookshelfDB.getInstance(context!!))
                        .getBookExits(
                            book.book_uuid, book.name
                        )
                //更新 UI
                dataBinding.tvJoinToBookshelf
                    .setTextColor(ContextCompat.getColor(context!!, R.color.color_base_text_hint))
                // Greys out the join label and switches it to the already-added text right after
                // the insert call.
                dataBinding.tvJoinToBookshelf.text =
                    getString(R.string.new_bookshelf_already_added_to_bookshelf)

                //友盟统计上报
                val event: MutableMap<String, Any?> = HashMap()
                event["Um_Key_NovelName"] = value.name
                event["Um_Key_NovelID"] = value.bookId
                event["Um_Key_AuthorID"] = "xxxx"
                event["Um_Key_AuthorName"] = value.author
                event["Um_Key_NovelCategory1"] = value.genre
                // TextUtils.isEmpty treats null and empty alike, so either case sends a fixed
                // string as the second category.
                if (TextUtils.isEmpty(
                        value.subGenre
                    )
                ) {
                    event["Um_Key_NovelCategory2"] =
                        "xxxx"
                } else {
                    event["Um_Key_NovelCategory2"] = value.subGenre
                }
                event["Um_Key_NovelCategory3"] = "xxx"
                event["Um_Key_UserID"] = Constants.App.UNIQUE_CODE
                event["Um_Key_UserType"] = "非会员"
                event["Um_Key_UserLevel"] = "xxxx"
                // Reported only after the book entity was built and handed to the bookshelf view
                // model.
                MobclickAgent.onEventObject(
                    App.getContext(),
                    "Um_Event_BookShelf", event
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The lateinit detail is set only when the first detail emission arrives, so this check
        // skips a resume that happens before loading. After loading, each resume checks the shelf
        // again and greys out the join label if the book is there.
        if (this::bookDetailLiveData.isInitialized) {
            bookExits =
                BookshelfViewModel.getInstance(BookshelfDB.getInstance(context!!))
                    .getBookExits(
                        bookDetailLiveData.bookId, bookDetailLiveData.name
                    )
            if (bookExits != null) {
                dataBinding.tvJoinToBookshelf.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.color_base_text_hint
                    )
                )
                dataBinding.tvJoinToBookshelf.text =
                    getString(R.string.bookshelf_already_added_to_bookshelf)
            }
        }
    }

    private fun initObserver() {

        // Each non-null detail is stored, drawn, and used to re-bind the share, read and shelf
        // state. Null emissions change nothing.
        viewModel.bookDetailLiveData.observe(this, Observer<BookDetailLiveData?> {
            if (null == it) return@Observer
            bookDetailLiveData = it
            upDataView(it)
            // The share listener is replaced on every emission and captures the detail current at
            // that time.
            dataBinding.btnShare.setOnClickListener { view ->
                DialogFactory.showShareDialog(
                    context!!,
                    it.bookId,
                    it.name,
                    it.description,
                    activity!!, 1, 0
                )
            }
            //更新是否已加入书架
            bookExits =
                BookshelfViewModel.getInstance(BookshelfDB.getInstance(context!!))
                    .getBookExits(it.bookId, it.name)
            if (bookExits != null) {
                dataBinding.tvJoinToBookshelf.setTextColor(
                    ContextCompat.getColor(
                        context!!,
                        R.color.color_base_text_hint
                    )
                )
                dataBinding.tvJoinToBookshelf.text =
                    getString(R.string.bookshelf_already_added_to_bookshelf)
            }
            // 绑定书籍详情与封面圆角变换
            dataBinding.setVariable(BR.bookDetail, it)
            // The cover's corner radius comes from a dimension resource, converted to pixels.
            dataBinding.setVariable(
                BR.transformations,
                Transformations.getRoundedCornersTransformation(
                    context!!.resources.getDimensionPixelSize(R.dimen.bookshelf_book_cover_radius)
                )
            )
            //立即阅读
            val tvReadForFree =
                view!!.findViewById<TextView>(R.id.tvReadForFree)!!
            // This button always opens the reader at chapter position 0.
            tvReadForFree.setOnClickListener { v ->
                startReadActivity(0)

                StatService.onEvent(context, "BOOK_DETAIL_CLICK_READ", "书籍详情点击立即阅读")

                AliLogUpload(activity, requestId, bookId).token.setDetailClick("15", "READ")
            }
            //友盟统计上报
            val event: MutableMap<String, Any?> = HashMap()
            event["Um_Key_NovelName"] = it.name
            event["Um_Key_NovelID"] = it.bookId
            event["Um_Key_AuthorID"] = "xxxx"
            event["Um_Key_AuthorName"] = it.author
            event["Um_Key_PageCategory"] = "书籍"
            event["Um_Key_NovelCategory1"] = it.genre
            if (TextUtils.isEmpty(
                    it.subGenre
                )
            ) {
                event["Um_Key_NovelCategory2"] = "xxxx"
            } else {
                event["Um_Key_NovelCategory2"] = it.subGenre
            }
            event["Um_Key_NovelCategory3"] = "xxxx"
            event["Um_Key_SourceChannel"] = "xxxx"
            event["Um_Key_SourcePage"] = "xxxx"
            event["Um_Key_SourceSection"] = "xxxx"
            event["Um_Key_SourceLocation"] = "xxxx"
            event["Um_Key_UserID"] = Constants.App.UNIQUE_CODE
            event["Um_Key_UserType"] = "非会员"
            event["Um_Key_UserLevel"] = "xxxx"
            MobclickAgent.onEventObject(
                App.getContext(),
                "Um_Event_BookDetail", event
            )
        })

        // After showing the message, the toast text is reset to empty so the empty check stops the
        // same message from showing again. The bookshelf list is then reloaded.
        bookshelfViewModel.toastLiveData.observe(this, Observer {
            if (!TextUtils.isEmpty(it)) {
                showToast(it)
                bookshelfViewModel.setToast("")
                bookshelfViewModel.getBookshelf()
            }
        })

        viewModel.progressLiveData.observe(this, Observer {
            // Only a value of exactly 1 shows the progress dialog; null or any other value
            // dismisses it.
            if (it != null && it == 1) {
                MProgressDialog.showProgress(context)
            } else {
                MProgressDialog.dismissProgress()
            }
        })



    }

    /**
     * Precondition: the detail observer must already have set bookDetailLiveData, otherwise
     * reading the lateinit field throws. Builds both a shelf entity and a CollBookBean from the
     * same detail, and passes the chapter position and whether the shelf holds the book.
     */
    fun startReadActivity(chapterPos: Int) { // 判断是否已加入书架
        val isCollected = bookExits != null
        ReadActivity.startActivity(
            context,
            Book.genBookshelfEntity(
                bookDetailLiveData.bookId,
                bookDetailLiveData.bookSourceId,
                bookDetailLiveData.name,
                bookDetailLiveData.imgUrl,
                bookDetailLiveData.description,
                bookDetailLiveData.author,
                bookDetailLiveData.genre,
                bookDetailLiveData.updateStatus,
                LastChapter.genLastChapter(
                    bookDetailLiveData.bookId,
                    bookDetailLiveData.lastChapter
                ),
                bookDetailLiveData.version, 0
            ),
            CollBookBean.genBean(bookDetailLiveData),
            chapterPos,
            isCollected, false
        )
    }

    /**
     * Forwards activity results to the Tencent SDK with the share dialog's listener, so that share
     * results started from this page reach that listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Tencent.onActivityResultData(requestCode, resultCode, data, ShareDialog.Companion.OnUIListener)
        Tencent.handleResultData(data, ShareDialog.Companion.OnUIListener)
    }

    companion object {

        /**
         * Uses the same keys init reads, so this bundle opens a detail page for bookId tagged with
         * requestId.
         */
        fun getBundle(bookId: String, requestId: String): Bundle {
            val bundle = Bundle()
            bundle.putString(BookDetailActivity.EXTRA_BOOK_ID, bookId)
            bundle.putString(BookDetailActivity.EXTRA_REQUEST_ID, requestId)
            return bundle
        }
    }

    override fun downLoadStart(url: String?) {

    }

    override fun onDownError(url: String?) {

    }

    /**
     * Shows the preparing state and disables the button, so it cannot be pressed again while the
     * download runs.
     */
    override fun onDownLoading(url: String?) {
        dataBinding.ivDownLoad.setImageResource(R.drawable.icon_btn_down_load_ing)
        dataBinding.tvDownLoad.setTextColor(Color.parseColor("#ffa2a4ae"))
        dataBinding.tvDownLoad.text = "准备中"
        dataBinding.btnDownLoad.isEnabled = false
    }

    override fun getLayoutId(): Int = R.layout.new_book_fragment_detail

    override fun onDownFinish(url: String?) {
        //下载完成的回调，更新下载按钮的图标和文字说明
        dataBinding.tvDownLoad.text="已下载"
        dataBinding.ivDownLoad.setImageResource(R.drawable.icon_btn_down_load_out)

        dataBinding.tvDownLoad.setTextColor(Color.parseColor("#3328292f"))

        dataBinding.btnDownLoad.isEnabled = false

        // Joining the shelf here also sends the JOIN_BOOKSHELF click report, as that method always
        // does. The next line sets the joined label even when the detail had not loaded and
        // nothing was inserted.
        JoninToBookShelf()
        dataBinding.tvJoinToBookshelf.text=getString(R.string.new_bookshelf_already_added_to_bookshelf)

        ToastUtils.show("缓存成功")
    }

    override fun onDownFailed(t: Throwable?) {
        //下载失败的回调
        Log.e("BookDetailFragment", "onDownFailed")
        // Only logs and shows a toast; the button's state is not changed here.
        ToastUtils.show("缓存失败")
    }

    override fun onProgressUpdate(progress: Int) {
        //下载进度回调
        dataBinding.btnDownLoad.isEnabled = false
        // The text change runs on the UI thread, and it is skipped when the fragment has no
        // activity.
        activity?.runOnUiThread(Runnable {
            // Only progress values whose decimal form contains a 0 update the text. For example,
            // 40 shows 40%, while 45 leaves the previous text in place.
            if (progress.toString().indexOf("0") != -1)
                dataBinding.tvDownLoad.text = progress.toString() + "%"
        })
    }


}
