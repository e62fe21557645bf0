/*
 * Runs the novel reading screen: a PageView and its PageLoader draw the book from the intent,
 * surrounded by menus, a catalog and bookmark drawer, font and screen dialogs, and a
 * text-to-speech panel. initData reads the extras and, through findViews, sets mCollBook and
 * mBookId, which initWidget, setUpAdapter and processLogic rely on. processLogic loads the catalog
 * from BookRepository or the presenter and installs the page listener, whose callbacks refill
 * txtPageList, lineList and the sb speech buffer. Speech callbacks read those buffers to highlight
 * spoken text and post page turns through mHandler.
 */
package com.dalrador.wanzi.book.novel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.britenor.library.floating.FloatingDataManager;
import cn.britenor.library.floating.ListenBookLiveData;
import cn.britenor.library.speech.PDSpeech;
import cn.britenor.library.speech.TimerCallback;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.GsonBuilder;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.jarvis.util.DimensionUtils;
import com.ixnovan.base.retrofit.call.AppCall;
import com.ixnovan.base.retrofit.call.Callback;
import com.ixnovan.base.retrofit.convert.AppRespEntity;
import com.ixnovan.base.ui.ListenService;
import com.pandaq.emoticonlib.sticker.StickerCategory;
import com.pandaq.emoticonlib.sticker.StickerManager;
import com.pandaq.emoticonlib.utils.ZipUtils;
import com.umeng.analytics.MobclickAgent;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.Configuration;
import com.dalrador.wanzi.Constants;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.book.novel.adapter.CategoryAdapter;
import com.dalrador.wanzi.book.novel.adapter.MarkerAdapter;
import com.dalrador.wanzi.book.novel.bean.BookChapterBean;
import com.dalrador.wanzi.book.novel.bean.BookMarkerBean;
import com.dalrador.wanzi.book.novel.bean.BookRecordBean;
import com.dalrador.wanzi.book.novel.bean.ChapterInfoBean;
import com.dalrador.wanzi.book.novel.bean.CollBookBean;
import com.dalrador.wanzi.book.novel.page.BookRepository;
import com.dalrador.wanzi.book.novel.page.PageLoader;
import com.dalrador.wanzi.book.novel.page.PageStyle;
import com.dalrador.wanzi.book.novel.page.PageView;
import com.dalrador.wanzi.book.novel.page.ReadSettingManager;
import com.dalrador.wanzi.book.novel.page.ScreenUtils;
import com.dalrador.wanzi.book.novel.page.TxtChapter;
import com.dalrador.wanzi.book.novel.page.TxtPage;
import com.dalrador.wanzi.book.novel.util.BrightnessUtils;
import com.dalrador.wanzi.book.novel.util.ReaderFontSettingDialog;
import com.dalrador.wanzi.book.novel.util.ReaderScreenSettingDialog;
import com.dalrador.wanzi.book.novel.util.RxUtils;
import com.dalrador.wanzi.book.novel.util.TimerUtil;
import com.dalrador.wanzi.book.novel.viewmodel.ReadViewModel;
import com.dalrador.wanzi.comment.CommentFragment;
import com.dalrador.wanzi.comment.bean.CommentEvent;
import com.dalrador.wanzi.comment.bean.CommentsBean;
import com.dalrador.wanzi.comment.bean.SendCommentBean;
import com.dalrador.wanzi.glide.Transformations;
import com.dalrador.wanzi.http.RequestUtils;
import com.dalrador.wanzi.http.RetrofitFactory;
import com.dalrador.wanzi.ui.book.SegmentsBean;
import com.dalrador.wanzi.ui.book.livedata.ChapterContentLiveData;
import com.dalrador.wanzi.ui.bookshelf.dao.BookshelfDB;
import com.dalrador.wanzi.ui.bookshelf.viewmodel.BookshelfViewModel;
import com.dalrador.wanzi.ui.bookstore.dao.ReaderDB;
import com.dalrador.wanzi.ui.login.LoginActivity;
import com.dalrador.wanzi.ui.mine.dao.Book;
import com.dalrador.wanzi.util.StringUtils;
import com.dalrador.wanzi.widget.dialog.DialogFactory;
import com.zyyoona7.popup.EasyPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 阅读页
 */
public class ReadActivity extends BaseMVPActivity<ReadContract.Presenter>
        implements ReadContract.View, View.OnClickListener, TimerCallback {
    private static final String TAG = "ReadActivity";
    /**
     * 更新目录的 What
     */
    private static final int WHAT_CATEGORY = 1;
    /**
     * 更新章节的 What
     */
    private static final int WHAT_CHAPTER = 2;
    /**
     * 翻到下一页
     */
    private static final int CHAGE_CHAPTER = 3;
    /**
     * Book taken from the EXTRA_COLL_BOOK extra in findViews; its id fills mBookId, and its
     * chapter list, cover, title and author feed the catalog header, the speech calls and the
     * analytics maps.
     */
    private CollBookBean mCollBook;
    /**
     * 是否从书架中获取的对象
     */
    private boolean isCollected = false;
    /**
     * 是否从书架加入到书架
     */
    private boolean isJoin = false;
    /**
     * 是否是夜间模式
     */
    private boolean isNightMode = false;
    /**
     * Full-screen setting as last applied; onActivityResult compares it with the stored setting
     * and recomputes the bottom menu margin only when the two differ.
     */
    private boolean isFullScreen = false;
    /**
     * Tracks whether mBrightObserver is registered, so the onStart and onStop pair registers and
     * unregisters it once each per visible period.
     */
    private boolean isRegistered = false;

    /**
     * Listening control panel; it takes the bottom menu's place while speech runs and is swapped
     * back out in onSpeakStop, onFloatingCancel, onTimerComplete and the "finish" path of
     * onSpeakComplete.
     */
    ConstraintLayout listenLayout;
    /**
     * 是否已注册电量、时间广播
     */
    private boolean mRegisterTag = false;

    /**
     * Main-looper handler that defers three actions by message id: aligning the catalog on the
     * current chapter, opening a chapter whose content has arrived, and turning one page forward
     * during speech. onDestroy removes all three ids. Returning false lets the Handler also run
     * its own handleMessage, which does nothing here.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //成功获取目录
                case WHAT_CATEGORY:
                    // Scrolling to the row first makes it exist in the layout, then the layout
                    // manager pins it to the top edge with offset 0.
                    mLvCategory.scrollToPosition(mPageLoader.getChapterPos());
                    LinearLayoutManager layoutmanage = (LinearLayoutManager) mLvCategory.getLayoutManager();
                    if (layoutmanage != null) {
                        layoutmanage.scrollToPositionWithOffset(mPageLoader.getChapterPos(), 0);
                    }
                            // The extra half-window scroll moves the list down in normal order and
                            // up when the catalog is reversed; on a 1920-pixel window that is 960
                            // or -960 pixels.
                            if (!isChapterRevert) {
                        mLvCategory.scrollBy(0, DimensionUtils.getWindowsHeight(ReadActivity.this) / 2);
                    } else {
                        mLvCategory.scrollBy(0, -DimensionUtils.getWindowsHeight(ReadActivity.this) / 2);
                    }
                    break;
                //完成章节
                case WHAT_CHAPTER:
                    // Sent by finishChapter only while the loader still shows its loading state,
                    // so the chapter whose content just arrived gets opened.
                    mPageLoader.openChapter();
                    break;

                case CHAGE_CHAPTER:
                    Log.e("123123", mPvPage.getPageLoader() + "");
                    // Sent from onSpeakProgress when the spoken text reaches a page's tail; going
                    // through the handler turns the page on the main looper instead of inside the
                    // progress callback.
                    mPageLoader.skipToNextPage();
                    break;
            }
            return false;
        }
    });

    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    public static final String EXTRA_IS_JOIN = "extra_is_join";
    /**本地书籍跳转入口*/
    public static final String EXTRA_NATIVE_BOOK = "extra_native_book";
    /**阅读页面定位章节入口*/
    public static final String EXTRA_CHAPTER_POS = "extra_chapter_pos";
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    public static final String EXTRA_LISTEN_BOOK = "extra_listen_book";
    /**
     * Request code checked in onActivityResult; when it matches, the full-screen setting is
     * re-read and the system bars are shown or hidden to match it.
     */
    public static final int REQUEST_MORE_SETTING = 1;

    /**
     * Starts the reader without EXTRA_CHAPTER_POS, so initData leaves mChapterPos at -1 and
     * initWidget makes no chapter skip.
     */
    public static void startActivity(Context context, Book nativeBook, CollBookBean collBook, boolean isCollected, boolean isJoin) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, isCollected)
                .putExtra(EXTRA_IS_JOIN, isJoin)
                .putExtra(EXTRA_NATIVE_BOOK, nativeBook)
                .putExtra(EXTRA_COLL_BOOK, collBook));
    }

    /**
     * Same as the other starter plus EXTRA_CHAPTER_POS; a value of 0 or more makes initWidget call
     * skipToChapter right after the loader is created.
     */
    public static void startActivity(Context context, Book nativeBook, CollBookBean collBook, int chapterPos, boolean isCollected, boolean isJoin) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, isCollected)
                .putExtra(EXTRA_IS_JOIN, isJoin)
                .putExtra(EXTRA_NATIVE_BOOK, nativeBook)
                .putExtra(EXTRA_CHAPTER_POS, chapterPos)
                .putExtra(EXTRA_COLL_BOOK, collBook));
    }

    /**
     * Obtained from mPvPage in initWidget; it holds the chapter and page positions and the drawing
     * state, and most handlers here read positions from it or ask it to skip.
     */
    private PageLoader mPageLoader;
    /**
     * These six animations stay null until the first toggleMenu call, which loads them through
     * initMenuAnim.
     */
    private Animation mTopInAnim;
    private Animation mTopOutAnim;
    private Animation mBottomInAnim;
    private Animation mBottomOutAnim;
    private Animation mJoinBookshelfInAnim;
    private Animation mJoinBookshelfOutAnim;

    // 接收电池信息和时间更新的广播
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards the battery level from the "level" extra, 0 when the extra is absent, to
            // the loader, and redraws the clock on each minute tick.
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                int level = intent.getIntExtra("level", 0);
                mPageLoader.updateBattery(level);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                mPageLoader.updateTime();
            }
        }
    };

    // 系统亮度监听
    private final Uri BRIGHTNESS_MODE_URI =
            Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
    private final Uri BRIGHTNESS_URI =
            Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
    /**
     * This third URI watches a settings key by its raw name rather than a Settings.System
     * constant.
     */
    private final Uri BRIGHTNESS_ADJ_URI =
            Settings.System.getUriFor("screen_auto_brightness_adj");

    /**
     * 亮度改变监听器
     */
    private ContentObserver mBrightObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // The one-argument form forwards with a null URI, which matches none of the three URIs
            // and lands in the final branch that only logs.
            this.onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange);
            // Changes flagged as self changes, and all changes while the screen dialog is not set
            // to follow the system brightness, are ignored.
            if (selfChange || !mReaderScreenSettingDialog.isBrightFollowSystem())
                return;
            if (BRIGHTNESS_MODE_URI.equals(uri)) {
                Log.d(TAG, "亮度模式改变");
            } else if (BRIGHTNESS_URI.equals(uri) && !BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                Log.d(TAG, "亮度模式为手动模式 值改变");
                // In manual mode the window brightness is set to the current system value, so the
                // page tracks the system slider.
                BrightnessUtils.setBrightness(ReadActivity.this, BrightnessUtils.getScreenBrightness(ReadActivity.this));
            } else if (BRIGHTNESS_ADJ_URI.equals(uri) && BrightnessUtils.isAutoBrightness(ReadActivity.this)) {
                Log.d(TAG, "亮度模式为自动模式 值改变");
                // In automatic mode the window brightness is reset to the default, leaving the
                // adjustment to the system.
                BrightnessUtils.setDefaultBrightness(ReadActivity.this);
            } else {
                Log.d(TAG, "亮度调整 其他");
            }
        }
    };

    // 注册亮度监听
    private void registerBrightObserver() {
        // Called from onStart. Unregistering first keeps a repeated registration from adding the
        // observer twice, then the same observer watches all three URIs; any failure is swallowed
        // and isRegistered stays false so a later call can try again.
        try {
            if (mBrightObserver != null) {
                if (!isRegistered) {
                    final ContentResolver cr = getContentResolver();
                    cr.unregisterContentObserver(mBrightObserver);
                    cr.registerContentObserver(BRIGHTNESS_MODE_URI,
                            false, mBrightObserver);
                    cr.registerContentObserver(BRIGHTNESS_URI,
                            false, mBrightObserver);
                    cr.registerContentObserver(BRIGHTNESS_ADJ_URI,
                            false, mBrightObserver);
                    isRegistered = true;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Called from onStop; one unregister call removes the observer from all three URIs, and
     * clearing the flag lets the next onStart register again.
     */
    private void unregisterBrightObserver() {
        try {
            if (mBrightObserver != null) {
                if (isRegistered) {
                    final ContentResolver cr = getContentResolver();
                    cr.unregisterContentObserver(mBrightObserver);
                    isRegistered = false;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    // view
    DrawerLayout mDlSlide;
    AppBarLayout mAblTopMenu;
    PageView mPvPage;
    TextView mTvPageTip;
    LinearLayout mLlBottomMenu;
    TextView mTvPreChapter;
    SeekBar mSbChapterProgress;
    TextView mTvNextChapter;
    ImageView mTvCategory;
    ImageView mTvSpeed;
    ImageView mTvNightMode;
    ImageView mTvSetting;
    RecyclerView mLvCategory;
    /**
     * tvSlideBookName and tvSlideBookAuthor are assigned in setUpAdapter rather than findViews, so
     * toggleNightMode can only run after setUpAdapter.
     */
    private TextView tvDirectories, tvMarker, tvCurrentChapter, tvSlideBookName, tvSlideBookAuthor, tvLineHor, tvLineLabelTop;
    /**
     * Speech panel buttons: seven speed choices, the slow and fast labels and two voice choices,
     * all routed to onClick by findViews.
     */
    private TextView tvSpeed05,tvSpeed075, tvSpeed1, tvSpeed125, tvSpeed15, tvSpeed175, tvSpeed2, tvSlow, tvFast, femaleVoice, maleVoice;
    /**
     * Confirmation popup that backPressed shows when the user leaves while speech is playing.
     */
    private EasyPopup picPop;
    /**
     * Sleep-timer rows; the ImageViews on the next line carry each row's highlighted state through
     * selectedView.
     */
    private LinearLayout llNoTiming, llFinishListen, llFifteenMinutes, llThirtyMinutes, llSixtyMinutes, llNinetyMinutes;
    private ImageView ivSanshi, ivComplete, ivShiwu, ivNo, ivLiushi, ivJiushi;
    private ImageView ivJoinBookshelf, ivCancelAD;
    private AppCompatCheckBox chbReaderMarker;
    private RecyclerView rvMarker;
    private ConstraintLayout clHeaderGroup, clLabelGroup;
    private View fullContainer;
    private CategoryAdapter mCategoryAdapter;
    private MarkerAdapter markerAdapter;
    /**
     * Screen setting dialog; its follow-system flag gates mBrightObserver, and its style selection
     * switches the drawer between night and day colors.
     */
    private ReaderScreenSettingDialog mReaderScreenSettingDialog;
    private ReaderFontSettingDialog readerFontSettingDialog;
    /**
     * Copy of mCollBook's fields built when listening starts and handed to FloatingDataManager
     * together with the book id.
     */
    private ListenBookLiveData listenBookLiveData;
    //message
    private String name;
    /**
     * Chapter id used by speech; set from the first page on each page change, by the presenter
     * through chapterId, and to the fetched id in onSpeakComplete, where it is compared with
     * chapter links.
     */
    private String cusChapterId;
    /**
     * Key for chapters, reading records and bookmarks; null when no book came with the intent.
     */
    private String mBookId;
    /**
     * Book id returned by the server after a sticker comment; used as the key when caching the
     * refreshed segment list.
     */
    private String bookId;
    private ReadViewModel readViewModel;
    /**
     * Receives the index argument of onPageChange and onPageDataChange; the page listener also
     * stores it as the record's page position and the bookmark page, and speech text is gathered
     * from this index to the end of txtPageList.
     */
    private int chapterPos;
    private Book mNativeBook;
    private CommentFragment commentFragment;
    private SharedPreferences mSharedPreferences;
    /**
     * Pages of the current chapter, cleared and refilled on every page change so the speech
     * buttons read the latest layout.
     */
    private List<TxtPage> txtPageList = new ArrayList<>();
    /**
     * Tail text of each page from chapterPos on: the last two lines joined, or the only line of a
     * one-line page, with blanks removed; onSpeakProgress looks for these in the spoken text to
     * detect a page end.
     */
    private List<String> lineList = new ArrayList<>();
    /**
     * Set in initData; backPressed reports the whole seconds since then as the reading duration.
     */
    private Date startTime;
    /**
     * 阅读进度管理
     */
    private int mChapterPos = -1;

    /**
     * True while the catalog is in reversed order; toggled by the sort icon and read when the
     * handler adds its half-window scroll.
     */
    private boolean isChapterRevert = false;
    //是否允许添加或删除书签
    private boolean isEnableAddMarker = true;

    @Override
    protected ReadContract.Presenter bindPresenter() {
        // Creates the presenter that processLogic and requestChapters ask to load the catalog and
        // chapter content.
        return new ReadPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reads the extras and reading settings and prepares the exit popup, the keep-screen-on
        // flag and the view references. findViews has to run here because it also assigns
        // mCollBook and mBookId, which initWidget and setUpAdapter read.
        super.initData(savedInstanceState);
        mSharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        picPop = EasyPopup.create()
                .setContentView(ReadActivity.this, R.layout.read_sure_out)
                .setFocusAndOutsideEnable(true)
                .setAnimationStyle(R.style.BottomPopAnim)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
                .apply();
        // Keeps the screen on while this window is visible, so reading or listening is not cut by
        // the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViews();
        startTime = new Date();
        commentFragment = new CommentFragment();
        readViewModel = new ReadViewModel(ReaderDB.Companion.getInstance(this));
        isCollected = getIntent().getBooleanExtra(EXTRA_IS_COLLECTED, false);
        isJoin = getIntent().getBooleanExtra(EXTRA_IS_JOIN, false);
        mNativeBook = (Book) getIntent().getSerializableExtra(EXTRA_NATIVE_BOOK);
        mChapterPos = getIntent().getIntExtra(EXTRA_CHAPTER_POS, -1);

        isNightMode = ReadSettingManager.getInstance(this).isNightMode();
        isFullScreen = ReadSettingManager.getInstance(this).isFullScreen();
        ArrayList<String> list = new ArrayList<>();
        // Each zip file that App.searchFiles returns for the files directory is extracted into
        // files/sticker, which the sticker lookup in the page click handler reads from.
        ArrayList<String> zips = App.searchFiles(getFilesDir().getAbsolutePath(), "zip", true, list);
        for (int i = 0; i < zips.size(); i++) {
            ZipUtils.unZipFiles(zips.get(i), new File(getFilesDir(), "sticker").getAbsolutePath());
        }
    }

    private void findViews() {
        // Binds the views, routes the speech panel buttons to onClick, reads the book from the
        // intent, and restores the voice, speed and sleep-timer highlights from PDSpeech and the
        // shared preferences.
        fullContainer = findViewById(R.id.full_container);
        mDlSlide = findViewById(R.id.read_dl_slide);
        mAblTopMenu = findViewById(R.id.read_abl_top_menu);
        mPvPage = findViewById(R.id.read_pv_page);
        mTvPageTip = findViewById(R.id.read_tv_page_tip);
        mLlBottomMenu = findViewById(R.id.read_ll_bottom_menu);
        listenLayout = findViewById(R.id.listen_layout);
        mTvPreChapter = findViewById(R.id.read_tv_pre_chapter);
        mSbChapterProgress = findViewById(R.id.read_sb_chapter_progress);
        mTvNextChapter = findViewById(R.id.read_tv_next_chapter);
        mTvCategory = findViewById(R.id.read_tv_category);
        mTvSpeed = findViewById(R.id.read_tv_speed);
        mTvNightMode = findViewById(R.id.read_tv_night_mode);
        mTvSetting = findViewById(R.id.read_tv_setting);
        mLvCategory = findViewById(R.id.read_iv_category);
        tvDirectories = findViewById(R.id.tvDirectories);
        tvMarker = findViewById(R.id.tvMarker);
        tvCurrentChapter = findViewById(R.id.tvCurrentChapter);
        ivJoinBookshelf = findViewById(R.id.ivJoinBookshelf);
        chbReaderMarker = findViewById(R.id.chbReaderMarker);
        rvMarker = findViewById(R.id.rvMarker);
        clHeaderGroup = findViewById(R.id.clHeaderGroup);
        clLabelGroup = findViewById(R.id.clLabelGroup);
        tvLineHor = findViewById(R.id.tvLineHor);
        tvLineLabelTop = findViewById(R.id.tvLineLabelTop);
        ivCancelAD = findViewById(R.id.ivCancelAD);
        tvSpeed05 = findViewById(R.id.tv_speed_05);
        tvSpeed075 = findViewById(R.id.tv_speed_075);
        tvSpeed1 = findViewById(R.id.tv_speed_1);
        tvSpeed125 = findViewById(R.id.tv_speed_125);
        tvSpeed15 = findViewById(R.id.tv_speed_15);
        tvSpeed175 = findViewById(R.id.tv_speed_175);
        tvSpeed2 = findViewById(R.id.tv_speed_2);
        tvSlow = findViewById(R.id.tv_slow);
        tvFast = findViewById(R.id.tv_fast);
        femaleVoice = findViewById(R.id.femaleVoice);
        maleVoice = findViewById(R.id.maleVoice);
        llNoTiming = findViewById(R.id.ll_noTiming);
        llFinishListen = findViewById(R.id.ll_finishListen);
        llFifteenMinutes = findViewById(R.id.ll_fifteenMinutes);
        llThirtyMinutes = findViewById(R.id.ll_thirtyMinutes);
        llSixtyMinutes = findViewById(R.id.ll_sixtyMinutes);
        llNinetyMinutes = findViewById(R.id.ll_ninetyMinutes);
        ivSanshi = findViewById(R.id.iv_sanshi);
        ivComplete = findViewById(R.id.iv_complete);
        ivShiwu = findViewById(R.id.iv_shiwu);
        ivNo = findViewById(R.id.iv_no);
        ivLiushi = findViewById(R.id.iv_liushi);
        ivJiushi = findViewById(R.id.iv_jiushi);

        tvSpeed05.setOnClickListener(this);
        tvSpeed075.setOnClickListener(this);
        tvSpeed1.setOnClickListener(this);
        tvSpeed125.setOnClickListener(this);
        tvSpeed15.setOnClickListener(this);
        tvSpeed175.setOnClickListener(this);
        tvSpeed2.setOnClickListener(this);
        tvSlow.setOnClickListener(this);
        tvFast.setOnClickListener(this);

        femaleVoice.setOnClickListener(this);
        maleVoice.setOnClickListener(this);
        llNoTiming.setOnClickListener(this);
        llFinishListen.setOnClickListener(this);
        llFifteenMinutes.setOnClickListener(this);
        llThirtyMinutes.setOnClickListener(this);
        llSixtyMinutes.setOnClickListener(this);
        llNinetyMinutes.setOnClickListener(this);

        mCollBook = getIntent().getParcelableExtra(EXTRA_COLL_BOOK);
        ListenBookLiveData listenBookLiveData = (ListenBookLiveData) getIntent().getSerializableExtra(EXTRA_LISTEN_BOOK);
        if (mCollBook != null) {
            mBookId = mCollBook.get_id();
        }

        // Highlights femaleVoice when PDSpeech reports the voicer string "xiaoyan" and maleVoice
        // for any other value.
        if (PDSpeech.getInstance().getVoicer().equals("xiaoyan")) {
            femaleVoice.setBackgroundResource(R.drawable.bg_select_voicer);
            maleVoice.setBackgroundResource(R.drawable.bg_voicer_item);
        } else {
            maleVoice.setBackgroundResource(R.drawable.bg_select_voicer);
            femaleVoice.setBackgroundResource(R.drawable.bg_voicer_item);
        }

        // Maps PDSpeech's speed string to a highlighted button: "20" selects tvSpeed05, "35",
        // "50", "65", "80" and "90" select tvSpeed075, tvSpeed1, tvSpeed125, tvSpeed15 and
        // tvSpeed175 in that order, and any other value selects tvSpeed2.
        if (PDSpeech.getInstance().getSpeed().equals("20")) {
            // 当前选中0.5
            selectedView(tvSpeed05, tvSpeed2);
        } else if (PDSpeech.getInstance().getSpeed().equals("35")) {
            // 当前选中0.75
            setBtnBackground(tvSpeed075, tvSpeed1, tvSpeed125, tvSpeed15, tvSpeed175);
        } else if (PDSpeech.getInstance().getSpeed().equals("50")) {
            setBtnBackground(tvSpeed1, tvSpeed075, tvSpeed125, tvSpeed15, tvSpeed175);
        } else if (PDSpeech.getInstance().getSpeed().equals("65")) {
            setBtnBackground(tvSpeed125, tvSpeed1, tvSpeed075, tvSpeed15, tvSpeed175);
        } else if (PDSpeech.getInstance().getSpeed().equals("80")) {
            setBtnBackground(tvSpeed15, tvSpeed1, tvSpeed125, tvSpeed075, tvSpeed175);
        } else if (PDSpeech.getInstance().getSpeed().equals("90")) {
            setBtnBackground(tvSpeed175, tvSpeed1, tvSpeed125, tvSpeed15, tvSpeed075);
        } else {
            selectedView(tvSpeed2, tvSpeed05);
        }

        // Restores the timer highlight from "speech_time": empty selects ivNo, "finish"
        // ivComplete, and "15", "30", "60" and "90" the matching row; any other value leaves every
        // highlight as it was. onDestroy and onFloatingCancel reset the value to empty.
        String time = mSharedPreferences.getString("speech_time", "");
        if (TextUtils.isEmpty(time)) {
            selectedView(ivNo, ivShiwu, ivJiushi, ivSanshi, ivLiushi);
        } else if (time.equals("finish")) {
            selectedView(ivComplete, ivNo, ivJiushi, ivSanshi, ivLiushi);
        } else if (time.equals("15")) {
            selectedView(ivShiwu, ivNo, ivJiushi, ivSanshi, ivLiushi);
        } else if (time.equals("30")) {
            selectedView(ivSanshi, ivNo, ivJiushi, ivShiwu, ivLiushi);
        } else if (time.equals("60")) {
            selectedView(ivLiushi, ivNo, ivJiushi, ivSanshi, ivShiwu);
        } else if (time.equals("90")) {
            selectedView(ivJiushi, ivNo, ivShiwu, ivSanshi, ivLiushi);
        }
    }

    @Override
    public void onClick(View view) {
        // Speed and voice buttons recolor their row and pass the cover, a label and the collected
        // text sb to showPDSpeechSpeed or showPDSpeechVoice. The end speed buttons go through
        // selectedView while the middle five use setBtnBackground or are cleared by
        // setBtnBackground2. Timer rows start a TimerUtil with this activity as the TimerCallback
        // and move the highlight.
        switch (view.getId()) {
            case R.id.tv_speed_05:
                selectedView(tvSpeed05, tvSpeed2);
                setBtnBackground2(tvSpeed075, tvSpeed1, tvSpeed125, tvSpeed15, tvSpeed175);
                showPDSpeechSpeed(mCollBook.getCover(), "0.5", sb.toString());
                break;

            case R.id.tv_speed_075:
                setBtnBackground(tvSpeed075, tvSpeed1, tvSpeed125, tvSpeed15, tvSpeed175);
                showPDSpeechSpeed(mCollBook.getCover(), "0.75", sb.toString());
                break;

            case R.id.tv_speed_1:
                setBtnBackground(tvSpeed1, tvSpeed075, tvSpeed125, tvSpeed15, tvSpeed175);
                showPDSpeechSpeed(mCollBook.getCover(), "1.0", sb.toString());
                break;

            case R.id.tv_speed_125:
                showPDSpeechSpeed(mCollBook.getCover(), "1.25", sb.toString());
                setBtnBackground(tvSpeed125, tvSpeed1, tvSpeed075, tvSpeed15, tvSpeed175);
                break;

            case R.id.tv_speed_15:
                showPDSpeechSpeed(mCollBook.getCover(), "1.5", sb.toString());
                setBtnBackground(tvSpeed15, tvSpeed1, tvSpeed125, tvSpeed075, tvSpeed175);
                break;

            case R.id.tv_speed_175:
                showPDSpeechSpeed(mCollBook.getCover(), "1.75", sb.toString());
                setBtnBackground(tvSpeed175, tvSpeed1, tvSpeed125, tvSpeed15, tvSpeed075);
                break;

            case R.id.tv_speed_2:
                showPDSpeechSpeed(mCollBook.getCover(), "2.0", sb.toString());
                selectedView(tvSpeed2, tvSpeed05);
                setBtnBackground2(tvSpeed075, tvSpeed1, tvSpeed125, tvSpeed15, tvSpeed175);
                break;

            case R.id.femaleVoice:
                femaleVoice.setBackgroundResource(R.drawable.bg_select_voicer);
                maleVoice.setBackgroundResource(R.drawable.bg_voicer_item);
                showPDSpeechVoice(mCollBook.getCover(), PDSpeech.VOICER_1, sb.toString());
                break;

            case R.id.maleVoice:
                maleVoice.setBackgroundResource(R.drawable.bg_select_voicer);
                femaleVoice.setBackgroundResource(R.drawable.bg_voicer_item);
                showPDSpeechVoice(mCollBook.getCover(), PDSpeech.VOICER_2, sb.toString());
                break;

            // Moves the highlight only; no TimerUtil is created and "speech_time" is not written.
            case R.id.ll_noTiming:
                selectedView(ivNo, ivShiwu, ivJiushi, ivSanshi, ivLiushi, ivComplete);
                break;

            case R.id.ll_fifteenMinutes:
                // Each timer row builds a new TimerUtil and passes this activity, whose
                // onTimerComplete swaps the listen panel for the bottom menu.
                new TimerUtil(this).fifteenTimerStart(this);
                selectedView(ivShiwu, ivNo, ivJiushi, ivSanshi, ivLiushi, ivComplete);
                break;

            case R.id.ll_thirtyMinutes:
                new TimerUtil(this).thirtyTimerStart(this);
                selectedView(ivSanshi, ivNo, ivJiushi, ivShiwu, ivLiushi, ivComplete);
                break;

            case R.id.ll_sixtyMinutes:
                new TimerUtil(this).sixtyTimerStart(ReadActivity.this);
                selectedView(ivLiushi, ivNo, ivJiushi, ivSanshi, ivShiwu, ivComplete);
                break;

            case R.id.ll_ninetyMinutes:
                new TimerUtil(this).ninetyTimerStart(ReadActivity.this);
                selectedView(ivJiushi, ivNo, ivShiwu, ivSanshi, ivLiushi, ivComplete);
                break;

            case R.id.ll_finishListen:
                // commit writes synchronously; onSpeakComplete reads "finish" to stop after the
                // current text instead of moving on to the next chapter.
                mSharedPreferences.edit().putString("speech_time", "finish").commit();
                selectedView(ivComplete, ivShiwu, ivJiushi, ivSanshi, ivLiushi, ivNo);
                break;
        }
    }

    @Override
    protected void setUpToolbar(Toolbar toolbar) {
        // Hides the title, uses dark status bar icons, and makes the navigation icon run the same
        // exit flow as backPressed while logging a back event.
        super.setUpToolbar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        toolbar.setNavigationIcon(R.drawable.icon9_6);
        toolbar.setNavigationOnClickListener(v -> {
            backPressed();
            StatService.onEvent(ReadActivity.this, "PEASONAL_CLICK_BACK", "阅读页点击左上方返回");
        });
    }

    @Override
    protected void initWidget() {
        // Creates the loader from mPvPage and mCollBook, applies any requested chapter, locks the
        // drawer, builds the font and screen dialogs and both adapters, applies night colors from
        // the saved page style, registers the battery and clock receiver, applies brightness, and
        // hides the system bars after layout.
        super.initWidget();
        //获取页面加载器
        if (Build.VERSION.SDK_INT < 18 && Build.VERSION.SDK_INT >= 11) {
            // Page drawing is done in software on API levels 11 through 17.
            mPvPage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        mPvPage.bindActivity(this);
        mPageLoader = mPvPage.getPageLoader(mCollBook);

        // A negative position means no chapter was requested, so no skip is made.
        if (mChapterPos >= 0) {
            mPageLoader.skipToChapter(mChapterPos);
        }
        Log.e("123123", mPageLoader + "");
        // LOCK_MODE_LOCKED_CLOSED stops edge swipes from opening the drawer, while openDrawer from
        // the catalog button still opens it.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 禁止滑动展示DrawerLayout
        mDlSlide.setFocusableInTouchMode(false);
        readerFontSettingDialog = new ReaderFontSettingDialog(this, mPageLoader);
        mReaderScreenSettingDialog = new ReaderScreenSettingDialog(this, mPageLoader);
        mReaderScreenSettingDialog.setOnModeSelectListener(new ReaderScreenSettingDialog.OnModelSelectListener() {
            @Override
            public void onSelect(PageStyle pageStyle, int position) {
                // BG_0, BG_8 and BG_9 are the styles that switch the drawer to night colors; every
                // other style switches it to day colors.
                if (pageStyle == PageStyle.BG_0 || pageStyle == PageStyle.BG_8 || pageStyle == PageStyle.BG_9) {
                    toggleNightMode(true);
                } else {
                    toggleNightMode(false);
                }
            }
        });
        // 设置适配器
        setUpAdapter();
        tvDirectories.setOnClickListener(v -> {
            tvDirectories.setTextColor(Color.parseColor("#FF880B"));
            tvMarker.setTextColor(Color.parseColor("#A2A4AE"));
            mLvCategory.setVisibility(View.VISIBLE);
            rvMarker.setVisibility(View.GONE);
        });
        tvMarker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMarker.setTextColor(Color.parseColor("#FF880B"));
                tvDirectories.setTextColor(Color.parseColor("#A2A4AE"));
                mLvCategory.setVisibility(View.GONE);
                rvMarker.setVisibility(View.VISIBLE);
            }
        });

        // Inserts mNativeBook into the bookshelf database and marks the book collected, so
        // toggleMenu stops animating this button and onPause starts saving the reading record.
        // After the slide-out animation it stays visible unless the book was opened with
        // EXTRA_IS_JOIN set.
        ivJoinBookshelf.setOnClickListener(v -> {
            BookshelfViewModel.Companion.getInstance(BookshelfDB.Companion.getInstance(this))
                        .insertBook(mNativeBook, this);
            isCollected = true;
            //隐藏动画
            ivJoinBookshelf.startAnimation(mJoinBookshelfOutAnim);
            if (isJoin) {
                ivJoinBookshelf.setVisibility(View.GONE);
            } else {
                ivJoinBookshelf.setVisibility(View.VISIBLE);
            }
            StatService.onEvent(ReadActivity.this, "READPAGE_DETAIL_ADD_SHELF", "阅读页点击加书架");
        });

        // Applies the stored page style once at startup with the same night-style rule the dialog
        // listener uses.
        PageStyle pageStyle = ReadSettingManager.getInstance(this).getPageStyle();
        if (pageStyle == PageStyle.BG_0 || pageStyle == PageStyle.BG_8 || pageStyle == PageStyle.BG_9) {
            toggleNightMode(true);
        } else {
            toggleNightMode(false);
        }

        // 注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // Unregistered in onDestroy, with mRegisterTag recording that it is live; because
        // ACTION_BATTERY_CHANGED is sticky, the current level is delivered right after
        // registering.
        registerReceiver(mReceiver, intentFilter);
        mRegisterTag = true;

        // Uses the system default when the saved brightness setting is automatic, otherwise the
        // saved value.
        if (ReadSettingManager.getInstance(this).isBrightnessAuto())
            BrightnessUtils.setDefaultBrightness(this);
        else
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance(this).getBrightness());

        // Posted so the bars are hidden after the page view has been attached and laid out.
        mPvPage.post(() -> hideSystemBar());
        ivCancelAD.setOnClickListener(view -> {
            // Closes the menus and hides the system bars before the ad dialog appears.
            toggleMenu(true, true);
            DialogFactory.INSTANCE.showCancelADDialog(ReadActivity.this, false);
        });
        // The top bar gets status-bar padding and the bottom menu its full-screen margin before
        // they are first shown.
        initTopMenu();
        initBottomMenu();
    }

    /**
     * 初始化顶部菜单
     */
    private void initTopMenu() {
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 the app bar is padded by the status bar height so its contents sit below
            // the status bar.
            mAblTopMenu.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        }
    }

    /**
     * 初始化底部菜单
     */
    private void initBottomMenu() {
        //判断是否全屏
        if (ReadSettingManager.getInstance(this).isFullScreen()) {
            // In full-screen mode the bottom margin equals the navigation bar height so the menu
            // clears that bar; otherwise it is 0. onActivityResult calls this again when the
            // setting changes.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            layoutParams.bottomMargin = ScreenUtils.getNavigationBarHeight(this);
            mLlBottomMenu.setLayoutParams(layoutParams);
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLlBottomMenu.getLayoutParams();
            layoutParams.bottomMargin = 0;
            mLlBottomMenu.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only logs the app bar's measured height.
        Log.d(TAG, "onWindowFocusChanged: " + mAblTopMenu.getMeasuredHeight());
    }

    /**
     * 切换日夜间模式有关背景变化的调试，这个调试仅针对activity_read.xml中的变量调试
     *
     * @param isNightMode
     */
    private void toggleNightMode(boolean isNightMode) {
        // Recolors the drawer header, tab strip, divider lines and bookmark list, and switches
        // both adapters and the bookmark empty view between day and night variants. It touches
        // mCategoryAdapter, markerAdapter and tvSlideBookName, so it must follow setUpAdapter.
        mCategoryAdapter.setNightModel(isNightMode);
        mCategoryAdapter.notifyDataSetChanged();
        markerAdapter.setNightModel(isNightMode);
        if (isNightMode) {
            clHeaderGroup.setBackgroundColor(Color.parseColor("#000000"));
            tvSlideBookName.setTextColor(Color.parseColor("#4C4D52"));
            clLabelGroup.setBackgroundColor(Color.parseColor("#191919"));
            tvLineHor.setBackgroundColor(Color.parseColor("#4C4D52"));
            tvLineLabelTop.setBackgroundColor(Color.parseColor("#191919"));
            markerAdapter.setEmptyView(R.layout.reader_adapter_marker_empty_night_mode);
            rvMarker.setBackgroundColor(Color.parseColor("#000000"));
        } else {
            clHeaderGroup.setBackgroundColor(Color.parseColor("#F8F8F8"));
            tvSlideBookName.setTextColor(Color.parseColor("#6E6F76"));
            clLabelGroup.setBackgroundColor(Color.parseColor("#F8F8F8"));
            tvLineHor.setBackgroundColor(Color.parseColor("#EAEBEF"));
            tvLineLabelTop.setBackgroundColor(ContextCompat.getColor(ReadActivity.this, R.color.color_reader_tab_cut_line));
            markerAdapter.setEmptyView(R.layout.reader_adapter_marker_empty);
            rvMarker.setBackgroundColor(Color.parseColor("#F8F8F8"));
        }
    }

    private void setUpAdapter() {
        // Builds the catalog list and its header (cover loaded through Glide with rounded corners,
        // title and author), the sort toggle, and the bookmark list loaded from readViewModel for
        // mBookId.
        mLvCategory.setLayoutManager(new LinearLayoutManager(this));
        mCategoryAdapter = new CategoryAdapter();
        mLvCategory.setAdapter(mCategoryAdapter);

        ImageView ivSlideBookCover = findViewById(R.id.ivSlideBookCover);
        ImageView ivChapterSort = findViewById(R.id.ivChapterSort);
        tvSlideBookName = findViewById(R.id.tvSlideBookName);
        tvSlideBookAuthor = findViewById(R.id.tvSlideBookAuthor);
        Glide.with(this)
                .load(mCollBook.getImg())
                .transform(Transformations.INSTANCE.getRoundedCornersTransformation(getResources().getDimensionPixelSize(R.dimen.bookshelf_book_cover_radius)))
                .into(ivSlideBookCover);
        tvSlideBookName.setText(mCollBook.getTitle());
        tvSlideBookAuthor.setText(mCollBook.getAuthor());
        ivChapterSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips isChapterRevert and the icon, installs a fresh vertical layout manager,
                // then scrolls to the adapter's current selection in normal order or to the
                // position setEndChapter returns in reversed order.
                if (isChapterRevert) {
                    isChapterRevert = false;
                    ivChapterSort.setImageResource(R.drawable.ic_book_book_detail_chapter_sort_positive);
                    mLvCategory.setLayoutManager(new LinearLayoutManager(ReadActivity.this, LinearLayoutManager.VERTICAL, false));
                    mLvCategory.scrollToPosition(mCategoryAdapter.getCurrentSelected());
                } else {
                    isChapterRevert = true;
                    ivChapterSort.setImageResource(R.drawable.ic_book_book_detail_chapter_sort_inverted);
                    mLvCategory.setLayoutManager(new LinearLayoutManager(ReadActivity.this, LinearLayoutManager.VERTICAL, false));
                    mLvCategory.scrollToPosition(mCategoryAdapter.setEndChapter());
                }
            }
        });

        rvMarker.setLayoutManager(new LinearLayoutManager(this));
        markerAdapter = new MarkerAdapter();
        rvMarker.setAdapter(markerAdapter);
        List<BookMarkerBean> markerList = readViewModel.getBookMarkers(mBookId);
        markerAdapter.setNewData(markerList);
        // A tap jumps to the bookmark's chapter first and then to its page within that chapter,
        // and closes the drawer.
        markerAdapter.setOnItemClickListener((adapter, view1, position) -> {
            BookMarkerBean bookMarker = (BookMarkerBean) adapter.getItem(position);
            if (bookMarker != null) {
                mPageLoader.skipToChapter(bookMarker.chapterPos);
                mPageLoader.skipToPage(bookMarker.pagePos);
            }
            mDlSlide.closeDrawer(Gravity.START);
        });
        // A long press asks for confirmation; deleting removes the row from storage and the list,
        // unchecks the bookmark box when it marks the page being shown, and hides the system bars
        // again when the dialog closes. Returning true consumes the long press so no tap follows.
        markerAdapter.setOnItemLongClickListener((adapter, view1, position) -> {
            BookMarkerBean bookMarker = (BookMarkerBean) adapter.getItem(position);
            if (bookMarker != null) {
                AlertDialog alertDialog = new AlertDialog.Builder(ReadActivity.this)
                        .setMessage("是否删除书签")
                        .setPositiveButton("删除", (dialog, which) -> {
                            readViewModel.deleteMarker(bookMarker);
                            adapter.remove(position);
                            if (mPageLoader.getChapterPos() == bookMarker.chapterPos && mPageLoader.getPagePos() == bookMarker.pagePos) {
                                chbReaderMarker.setChecked(false);
                            }
                            dialog.dismiss();
                        })
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .create();
                alertDialog.setOnDismissListener((dialog) -> hideSystemBar());
                alertDialog.show();
            }
            return true;
        });
    }

    @Override
    protected void initClick() {
        // Wires the chapter seek bar, page touches, catalog rows, the listen, catalog, font and
        // screen buttons, the chapter buttons and the bookmark box.
        super.initClick();
        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                    //显示标题
                    mTvPageTip.setText((i + 1) + "/" + (mSbChapterProgress.getMax() + 1));
                    mTvPageTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int pos = mSbChapterProgress.getProgress();
                // Skipping only when the released position differs avoids reloading the chapter
                // already open.
                if (pos != mPageLoader.getChapterPos()) {
                    mPageLoader.skipToChapter(pos);
                }
                //隐藏提示
                mTvPageTip.setVisibility(View.GONE);
            }
        });

        // 点击事件
        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public void center() {
                // A tap in the middle of the page opens the menus, or closes them and hides the
                // system bars.
                toggleMenu(true);
            }

            @Override
            public boolean onTouch() {
                // Returns true, letting the page handle the touch, only when hideReadMenu did not
                // close a menu or the screen dialog, so the first touch after opening one of those
                // just closes it.
                return !hideReadMenu();
            }

            @Override
            public void click(int type, int segment, String chapterId, ArrayList<String> texts, String chapterName) {
                // type 1 opens the comment fragment for the tapped segment unless it is already
                // added or found by tag. Any other type indexes into texts, and each sticker whose
                // title equals that text sends a magnet comment; a user not logged in is first
                // restored from the stored token, or sent to LoginActivity when there is none.
                if (type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("chapterId", chapterId);
                    bundle.putInt("segment", segment);
                    bundle.putString("chapterName", chapterName);
                    commentFragment.setArguments(bundle);
                    if (!commentFragment.isAdded() && getSupportFragmentManager().findFragmentByTag(commentFragment.getClass().getSimpleName()) == null) {
                        showFragmentNoAnim(R.id.full_container, commentFragment);
                    }
                } else {
                    if (Configuration.LoginStatus) {
                        List<StickerCategory> stickerCategories = StickerManager.getInstance().getStickerCategories();
                        if (stickerCategories.size() > 0) {
                            for (int i = 0; i < stickerCategories.size(); i++) {
                                for (int j = 0; j < stickerCategories.get(i).getStickers().size(); j++) {
                                    // Every matching sticker triggers its own sendMagnet call, so
                                    // two stickers sharing a title send two comments.
                                    if (stickerCategories.get(i).getStickers().get(j).getTitle() != null && stickerCategories.get(i).getStickers().get(j).getTitle().equals(texts.get(type))) {
                                        sendMagnet(chapterName, chapterId, texts.get(type), segment);
                                    }
                                }
                            }
                        }
                    } else {
                        SharedPreferences token = getSharedPreferences("login_token_value", Context.MODE_PRIVATE);
                        // A non-empty stored token marks the user logged in and rebuilds the token
                        // Retrofit instance before the sticker lookup runs.
                        if (token.getString("login_token_value", null) != null && !token.getString("login_token_value", null).isEmpty()) {
                            Configuration.LoginStatus = true;
                            Configuration.NetWork.TOKEN = token.getString("login_token_value", null);
                            RetrofitFactory.getInstanceToken(true);
                            List<StickerCategory> stickerCategories = StickerManager.getInstance().getStickerCategories();
                            if (stickerCategories.size() > 0) {
                                for (int i = 0; i < stickerCategories.size(); i++) {
                                    for (int j = 0; j < stickerCategories.get(i).getStickers().size(); j++) {
                                        if (stickerCategories.get(i).getStickers().get(j).getTitle() != null && stickerCategories.get(i).getStickers().get(j).getTitle().equals(texts.get(type))) {
                                            sendMagnet(chapterName, chapterId, texts.get(type), segment);
                                        }
                                    }
                                }
                            }
                        } else {
                            startActivity(new Intent(ReadActivity.this, LoginActivity.class));
                        }
                    }
                }
            }

            @Override
            public void prePage() {

            }

            @Override
            public void nextPage() {

            }

            @Override
            public void cancel() {

            }
        });

        //目录按钮
        if (mCategoryAdapter != null) {
            mCategoryAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, final View view, final int position) {
                    // Closes the drawer and skips to the tapped row 250 ms later, after the drawer
                    // has started closing.
                    mDlSlide.closeDrawer(Gravity.START);
                    mLvCategory.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPageLoader.skipToChapter(position);
                        }
                    }, 250);
                    StatService.onEvent(ReadActivity.this, "PEASONAL_CLICK_CATALOG", "阅读页点击目录");
                }
            });
        }

        mTvSpeed.setOnClickListener(view -> {
            // Starts listening: rebuilds sb from the cached pages with all whitespace removed,
            // captures the chapter id, publishes a ListenBookLiveData copy of mCollBook to
            // FloatingDataManager, starts speech and ListenService, and swaps the bottom menu for
            // the listen panel. When the manager is already speaking it is released before
            // showListener.
            sb.delete(0, sb.length());
            // With pages 0 to 2 cached and chapterPos 1, only pages 1 and 2 are spoken.
            for (int j = chapterPos; j < txtPageList.size(); j++) {
                for (int i = 0; i < txtPageList.get(j).getLines().size(); i++) {
                    sb.append(txtPageList.get(j).getLines().get(i).replaceAll("\\s", ""));
                }
            }

            cusChapterId = mPageLoader.getChapterId();
            listenBookLiveData = new ListenBookLiveData(mCollBook.get_id(),
                    mCollBook.getTitle(),
                    mCollBook.getAuthor(),
                    mCollBook.getShortIntro(),
                    mCollBook.getCover(),
                    mCollBook.getHasCp(),
                    mCollBook.getLatelyFollower(),
                    mCollBook.getRetentionRatio(),
                    mCollBook.getUpdated(),
                    mCollBook.getLastRead(),
                    mCollBook.getChaptersCount(),
                    mCollBook.getLastChapter(),
                    mCollBook.isUpdate(),
                    mCollBook.isLocal(),
                    mCollBook.getImg(),
                    mCollBook.getBook_source_id(),
                    mCollBook.getGenre());
            FloatingDataManager.getInstance().setId(mCollBook.get_id()).setListenBookLiveData(listenBookLiveData);
            showPDSpeech(mCollBook.getCover(), mCollBook.getTitle(), mCollBook.getAuthor(), sb.toString());
                if (!FloatingDataManager.getInstance().isSpeak()) {
                    showListener();
                } else {
                    FloatingDataManager.getInstance().release();
                    showListener();
                }

            startService(new Intent(ReadActivity.this, ListenService.class));
            mLlBottomMenu.startAnimation(mBottomOutAnim);
            mLlBottomMenu.setVisibility(View.GONE);
            listenLayout.startAnimation(mBottomInAnim);
            listenLayout.setVisibility(View.VISIBLE);
        });

        //目录按钮
        mTvCategory.setOnClickListener(view -> {
            //条目显示
            if (mCategoryAdapter != null && mCategoryAdapter.getItemCount() > 0) {
                // Aligns the catalog on the current chapter only when it has rows; both sort
                // orders use the same offset-0 alignment.
                mLvCategory.scrollToPosition(mPageLoader.getChapterPos());
                LinearLayoutManager layoutmanage = (LinearLayoutManager) mLvCategory.getLayoutManager();
                if (layoutmanage != null) {
                    if (!isChapterRevert) {
                        layoutmanage.scrollToPositionWithOffset(mPageLoader.getChapterPos(), 0);
                    } else {
                        layoutmanage.scrollToPositionWithOffset(mPageLoader.getChapterPos(), 0);
                    }
                }
            }
            // The menus close with the system bars hidden before the drawer opens.
            toggleMenu(true);

            mDlSlide.openDrawer(Gravity.START);
        });
        // 字体按钮
        mTvSetting.setOnClickListener(view -> {
            // toggleMenu(false, false) closes the bottom panels but keeps the top bar and system
            // bars; when the dialog is dismissed, toggleMenu(true) closes the rest.
            toggleMenu(false, false);
            readerFontSettingDialog.show();
            StatService.onEvent(ReadActivity.this, "PEASONAL_CLICK_TYPEFACE_SET", "阅读页点击文字设置");
        });

        //上一章按钮
        mTvPreChapter.setOnClickListener(view -> {
            // The catalog highlight moves only when the loader reports that it changed chapter.
            if (mPageLoader.skipPreChapter()) {
                mCategoryAdapter.setChapter(mPageLoader.getChapterPos());
            }
            StatService.onEvent(ReadActivity.this, "PEASONAL_C_CHANGE_FRONT", "阅读页点击切章上一张");
        });

        //下一章按钮
        mTvNextChapter.setOnClickListener(view -> {
            if (mPageLoader.skipNextChapter()) {
                mCategoryAdapter.setChapter(mPageLoader.getChapterPos());
            }
            StatService.onEvent(ReadActivity.this, "PEASONAL_C_CHANGE_NEXT", "阅读页点击切章下一张");
        });
        mTvNightMode.setOnClickListener(view -> {
            toggleMenu(false, false);
            // Same pattern as the font button: the bottom panels close and the screen dialog
            // opens, and its dismissal closes the top bar.
            mReaderScreenSettingDialog.show();
            StatService.onEvent(ReadActivity.this, "PEASONAL_CLICK_BG_SET", "阅读页点击背景设置");
        });
        if (readerFontSettingDialog != null) {
            readerFontSettingDialog.setOnDismissListener( (dialog) -> toggleMenu(true));
        }
        if (mReaderScreenSettingDialog != null) {
            mReaderScreenSettingDialog.setOnDismissListener((dialog) -> toggleMenu(true));
        }
        chbReaderMarker.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Runs only while isEnableAddMarker is true. Checking inserts a bookmark for the
            // current chapter and page unless one exists and puts it first in the list; unchecking
            // deletes the stored one and removes it from the list.
            if (isEnableAddMarker) {
                if (isChecked) {
                    boolean markerExits = readViewModel.getMarkerExits(mBookId, mPageLoader.getChapterPos(), mPageLoader.getPagePos());
                    if (!markerExits) {
                        BookMarkerBean bookMarker = readViewModel.insertMarker(mBookId, mPageLoader.getChapterPos(), mPageLoader.getPagePos(), mPageLoader.getChapterTitle(), mPageLoader.getMarkerContent());
                        markerAdapter.addData(0, bookMarker);
                    }
                } else {
                    BookMarkerBean bookMarker = readViewModel.getMarker(mBookId, mPageLoader.getChapterPos(), mPageLoader.getPagePos());
                    if (bookMarker != null) {
                        readViewModel.deleteMarker(bookMarker);
                        markerAdapter.getData().remove(bookMarker);
                        markerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        chbReaderMarker.setOnClickListener(v -> {
            // Repeats the same insert or delete for user taps; it reads the new state because a
            // check box toggles before its click listener runs. While the change listener is also
            // enabled both run, and the exists check stops a second insert.
            if (chbReaderMarker.isChecked()) {
                boolean markerExits = readViewModel.getMarkerExits(mBookId, mPageLoader.getChapterPos(), mPageLoader.getPagePos());
                if (!markerExits) {
                    BookMarkerBean bookMarker = readViewModel.insertMarker(mBookId, mPageLoader.getChapterPos(), mPageLoader.getPagePos(), mPageLoader.getChapterTitle(), mPageLoader.getMarkerContent());
                    markerAdapter.addData(0, bookMarker);
                }
            } else {
                BookMarkerBean bookMarker = readViewModel.getMarker(mBookId, mPageLoader.getChapterPos(), mPageLoader.getPagePos());
                if (bookMarker != null) {
                    readViewModel.deleteMarker(bookMarker);
                    markerAdapter.getData().remove(bookMarker);
                    markerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Text given to the speech engine: page lines with whitespace removed, or the next chapter's
     * title and content in onSpeakComplete. onSpeakProgress indexes into it with the engine's
     * start and end offsets.
     */
    StringBuilder sb = new StringBuilder();
    /**
     * Accumulates spoken characters with whitespace removed; onSpeakProgress looks for page tails
     * in it, and only changeData clears it.
     */
    StringBuilder stringBuilder = new StringBuilder();
    /**
     * The span currently being spoken, saved as "speech_text" and drawn highlighted on the page.
     */
    StringBuilder selectText = new StringBuilder();

    private void changeData(List<TxtPage> txtPageList, int chapterPos) {
        // Handles onPageDataChange: caches the pages, clears sb, stringBuilder and lineList,
        // rebuilds lineList and sb from chapterPos onward, and stores the first page's id and
        // title as "speech_id" and "speech_name".
        this.chapterPos = chapterPos;
        this.txtPageList.clear();
        this.txtPageList.addAll(txtPageList);
        sb.delete(0, sb.length());
        stringBuilder.delete(0, stringBuilder.length());
        lineList.clear();
        if (txtPageList.size() >= 0 && txtPageList.size() >= chapterPos) {
            for (int j = chapterPos; j < txtPageList.size(); j++) {
                if (txtPageList.get(j).getLines().size() >= 2) {
                    // The entry is the blank-stripped second-to-last line followed by the
                    // blank-stripped last line; a page with no lines adds nothing.
                    String lastSentence = StringUtils.replaceBlank(txtPageList.get(j).getLines().get(txtPageList.get(j).getLines().size() - 2));
                    String lastSentence1 = StringUtils.replaceBlank(txtPageList.get(j).getLines().get(txtPageList.get(j).getLines().size() - 1));
                    lineList.add(lastSentence + lastSentence1);
                }

                if (txtPageList.get(j).getLines().size() == 1) {
                    String lastSentence = StringUtils.replaceBlank(txtPageList.get(j).getLines().get(txtPageList.get(j).getLines().size() - 1));
                    lineList.add(lastSentence);
                }
                for (int i = 0; i < txtPageList.get(j).getLines().size(); i++) {
                    sb.append(txtPageList.get(j).getLines().get(i).replaceAll("\\s", ""));
                }
                // These writes sit inside the page loop, so they repeat once per page with the
                // same first-page values.
                SharedPreferences mSharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                mSharedPreferences.edit().remove("speech_id").apply();
                mSharedPreferences.edit().remove("speech_name").apply();
                mSharedPreferences.edit().putString("speech_id", txtPageList.get(0).getId()).apply();
                mSharedPreferences.edit().putString("speech_name", txtPageList.get(0).getTitle()).apply();
            }
        }
    }

    /**
     * 隐藏阅读界面的菜单显示
     *
     * @return 是否隐藏成功
     */
    private boolean hideReadMenu() {
        // Always hides the system bars, then closes the first open item in order: menus, screen
        // dialog, font dialog. It returns true for the first two and false for the font dialog or
        // when nothing was open, so in those cases the page still handles the touch.
        hideSystemBar();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(true);
            return true;
        } else if (mReaderScreenSettingDialog != null && mReaderScreenSettingDialog.isShowing()) {
            mReaderScreenSettingDialog.dismiss();
            return true;
        } else if (readerFontSettingDialog != null && readerFontSettingDialog.isShowing()) {
            readerFontSettingDialog.dismiss();
            return false;
        }
        return false;
    }

    //显示系统栏
    private void showSystemBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_SHOW_BAR).init();
    }

    //隐藏系统栏
    private void hideSystemBar() {
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    /**
     * 显示与隐藏阅读界面
     */
    private void toggleMenu(boolean isHideSystemBar) {
        // Shorthand that always closes the top bar together with the bottom menus.
        toggleMenu(isHideSystemBar, true);
    }

    private void toggleMenu(boolean isHideSystemBar, boolean isShowSystemBar) {
        // Direction is decided by the top bar alone: if visible, the menus close (the top bar only
        // when isShowSystemBar is true, the bottom menu always, the listen panel while speaking,
        // the shelf button for uncollected books) and bars hide when isHideSystemBar is true;
        // otherwise everything opens and the system bars are shown.
        initMenuAnim();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            //关闭
            if (isShowSystemBar) {
                mAblTopMenu.startAnimation(mTopOutAnim);
                mAblTopMenu.setVisibility(View.GONE);
            }

            mLlBottomMenu.startAnimation(mBottomOutAnim);
            mLlBottomMenu.setVisibility(View.GONE);

            if (FloatingDataManager.getInstance().isSpeak()) {
                listenLayout.startAnimation(mBottomOutAnim);
                listenLayout.setVisibility(View.GONE);
            }

            if (!isCollected) {
                ivJoinBookshelf.startAnimation(mJoinBookshelfOutAnim);
                ivJoinBookshelf.setVisibility(View.GONE);
            }

            mTvPageTip.setVisibility(View.GONE);
            if (isHideSystemBar) {
                hideSystemBar();
            }
            FloatingDataManager.getInstance().onDetachedFromWindow();
        } else {

            // While speech is active or paused, opening the menus detaches the floating manager if
            // it is not in speaking state, or releases it and shows the listener again if it is.
            if (PDSpeech.getInstance().isSpeaking()||PDSpeech.getInstance().isPaused()) {
                if (!FloatingDataManager.getInstance().isSpeak()) {
                    FloatingDataManager.getInstance().onDetachedFromWindow();
                } else {
                    FloatingDataManager.getInstance().release();
                    showListener();
                }
            }
            // Visibility is set before the in-animation starts so the animation plays on a visible
            // view; the closing branch animates first and then hides.
            mAblTopMenu.setVisibility(View.VISIBLE);
            mAblTopMenu.startAnimation(mTopInAnim);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mLlBottomMenu.startAnimation(mBottomInAnim);

            if (FloatingDataManager.getInstance().isSpeak()) {
                listenLayout.setVisibility(View.VISIBLE);
                listenLayout.startAnimation(mBottomInAnim);
            }

            if (!isCollected) {
                ivJoinBookshelf.setVisibility(View.VISIBLE);
                ivJoinBookshelf.startAnimation(mJoinBookshelfInAnim);
            }
            showSystemBar();
        }
    }

    /**
     * 初始化菜单动画
     */
    private void initMenuAnim() {
        // mTopInAnim doubles as the loaded flag, so all six animations load on the first call
        // only; the outgoing ones are shortened to 200 ms.
        if (mTopInAnim != null) return;
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in);
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out);
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in);
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out);
        mJoinBookshelfInAnim = AnimationUtils.loadAnimation(this, R.anim.reader_slide_right_in);
        mJoinBookshelfOutAnim = AnimationUtils.loadAnimation(this, R.anim.reader_slide_right_out);
        mTopOutAnim.setDuration(200);
        mBottomOutAnim.setDuration(200);
        mJoinBookshelfOutAnim.setDuration(200);
    }

    /**
     * 加载书籍列表
     */
    @Override
    protected void processLogic() {
        // Loads the catalog: a collected book reads its chapters from BookRepository, hands them
        // to the loader and refreshes, then asks the presenter for the network catalog only if the
        // book is marked for update and not local; any other book asks the presenter directly. It
        // then installs the page listener and finally resumes speech from the saved span.
        super.processLogic();
        if (isCollected) {
            addDisposable(
                    BookRepository.getInstance(this)
                            .getBookChaptersInRx(mBookId)
                            .compose(RxUtils::toSimpleSingle)
                            .subscribe((list, throwable) -> {
                                // The callback receives either the list or an error; the chapter
                                // list is refreshed even when the list is null.
                                if (list != null) {
                                    if (mPageLoader != null) {
                                        mPageLoader.getCollBook().setBookChapters(list);
                                    }
                                }

                                // 刷新
                                if (mPageLoader != null) {
                                    mPageLoader.refreshChapterList();
                                }

                                    // 从网络中获取目录
                                    if (mCollBook.isUpdate() && !mCollBook.isLocal()) {
                                        // 只有网络的数据才需要更新
                                        // 才处理目录的联网获取
                                        mPresenter.loadCategory(mBookId);
                                    }
                            })
            );
        } else {
            mPresenter.loadCategory(mBookId);
        }
        if (mPageLoader != null) {
            // 设置PageLoader状态监听
            mPageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
                @Override
                public void onChapterChange(int pos) {
                    Log.e("123123", "onChapterChange");
                    RetrofitFactory
                            .getInstanceToken(false)
                            .createBook()
                            .getChapterSegment(mCollBook.getBookChapterList().get(pos).getLink())
                            .enqueue(new Callback<List<SegmentsBean>>() {
                                @Override
                                public void onResponse(AppCall<List<SegmentsBean>> call, AppRespEntity<List<SegmentsBean>> response) {
                                    List<SegmentsBean> model = response.getBody().getModel();
                                    BookRepository.getInstance(App.getContext()).saveChapterInfo(mCollBook.get_id(), "segment" + mCollBook.getBookChapterList().get(pos).getTitle(), JSON.toJSONString(model));
                                }
                            });
                    // A max of count minus 1 makes progress equal the zero-based chapter index;
                    // Math.max keeps it at 0 for a book with no chapters.
                    mSbChapterProgress.setMax(Math.max(0, mCollBook.getChaptersCount() - 1));
                    mSbChapterProgress.setProgress(pos);
                    // 页面状态为 1 或 3 时禁用进度条
                    if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING
                            || mPageLoader.getPageStatus() == PageLoader.STATUS_ERROR) {
                        mSbChapterProgress.setEnabled(false);
                    } else {
                        mSbChapterProgress.setEnabled(true);
                    }
                    tvCurrentChapter.setText("第" + (pos + 1) + "章");
                    mCategoryAdapter.setChapter(pos + mCategoryAdapter.getHeaderLayoutCount());
                }

                @Override
                public void requestChapters(List<TxtChapter> requestChapters) {
                    Log.e("123123", "requestChapters");
                    mPresenter.loadChapter(mBookId, requestChapters);
                    mHandler.sendEmptyMessage(WHAT_CATEGORY);
                    //隐藏提示
                    mTvPageTip.setVisibility(View.GONE);
                }

                @Override
                public void onCategoryFinish(List<TxtChapter> chapters) {
                    Log.e("123123", "onCategoryFinish");
                    for (TxtChapter chapter : chapters) {
                        chapter.setTitle(chapter.getTitle());
                    }
                    // Replaces the catalog rows with the loader's chapter list.
                    mCategoryAdapter.refreshItems(chapters);
                }

                @Override
                public void onPageCountChange(int count) {
                    Log.e("123123", "onPageCountChange" + count);
                }

                @Override
                public void onPageChange(List<TxtPage> txtPageList, int chapterPos) {
                    Log.e("tttttt", "onPageChange" + txtPageList.get(0).getTitle() + "-----" + chapterPos);
                    if (txtPageList.size() >= 0 && txtPageList.size() >= chapterPos) {
                        ReadActivity.this.chapterPos = chapterPos;
                        ReadActivity.this.txtPageList.clear();
                        ReadActivity.this.txtPageList.addAll(txtPageList);
                        lineList.clear();
                        for (int j = chapterPos; j < txtPageList.size(); j++) {
                            if (txtPageList.get(j).getLines().size() >= 2) {
                                String lastSentence = StringUtils.replaceBlank(txtPageList.get(j).getLines().get(txtPageList.get(j).getLines().size() - 2));
                                String lastSentence1 = StringUtils.replaceBlank(txtPageList.get(j).getLines().get(txtPageList.get(j).getLines().size() - 1));
                                lineList.add(lastSentence + lastSentence1);
                            }
                            if (txtPageList.get(j).getLines().size() == 1) {
                                String lastSentence = StringUtils.replaceBlank(txtPageList.get(j).getLines().get(txtPageList.get(j).getLines().size() - 1));
                                lineList.add(lastSentence);
                            }
                        }
                        name = txtPageList.get(0).getTitle();
                        cusChapterId = txtPageList.get(0).getId();

                        if (mBookId != null) {
                            BookRecordBean record = BookRepository.getInstance(App.getContext()).getBookRecord(mBookId);
                            if (record != null) {
                                record.setPagePos(chapterPos);
                                BookRepository.getInstance(App.getContext()).saveBookRecord(record);
                            }
                        }

                        boolean markerExits = readViewModel.getMarkerExits(mBookId, mPageLoader.getChapterPos(), chapterPos);
                        // Clearing the flag first keeps the setChecked calls below from inserting
                        // or deleting bookmarks through the change listener.
                        isEnableAddMarker = false;
                        if (markerExits) {
                            chbReaderMarker.setChecked(true);
                        } else {
                            chbReaderMarker.setChecked(false);
                        }
                        // The id and title of the first page are kept for resuming speech. The
                        // title is what processLogic reads back.
                        mSharedPreferences.edit().remove("speech_id").apply();
                        mSharedPreferences.edit().remove("speech_name").apply();
                        mSharedPreferences.edit().putString("speech_id", txtPageList.get(0).getId()).apply();
                        mSharedPreferences.edit().putString("speech_name", txtPageList.get(0).getTitle()).apply();
                    }
                }


                @Override
                public void onPageDataChange(List<TxtPage> txtPageList, int chapterPos) {
                    Log.e("ttttttt--", txtPageList.get(0).getTitle() + chapterPos);
                    changeData(txtPageList, chapterPos);
                }
            });

        }
        // Resumes listening only when a previous span was saved. The chapter is looked up by the
        // book id and the "speech_name" written on page changes.
        if (!TextUtils.isEmpty(mSharedPreferences.getString("speech_text", ""))) {
            // The saved span's first occurrence in the chapter title plus body sets the resume
            // point, and the text from there up to but not including the last character is spoken
            // again, only while FloatingDataManager is speaking. For text "ABCDEFG" and span "CD",
            // start is 2 and "CDEF" is spoken.
            ChapterInfoBean chapterInfoBean = BookRepository.getInstance(this).getChapterInfoBean(mBookId, mSharedPreferences.getString("speech_name", ""));
            if (chapterInfoBean != null) {
                String text = chapterInfoBean.getTitle() + chapterInfoBean.getBody();
                int start = text.indexOf(mSharedPreferences.getString("speech_text", ""));
                // A length minus 1 above 0 requires at least two characters, and a start of -1
                // means the span was not found.
                if ((text.length() - 1) > 0 && start >= 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    String primei = text.substring(0, start);
                    stringBuilder.append(text.substring(primei.length(), text.length() - 1));
                    if (FloatingDataManager.getInstance().isSpeak()) {
                        PDSpeech.getInstance().onDestroy();
                        startSpeaking(stringBuilder.toString());
                    }
                }
            }
        }
    }

    @Override
    public void showCategory(List<BookChapterBean> bookChapters) {
        // Gives the presenter's catalog to the loader and refreshes it; the chapters are stored
        // asynchronously only for a collected book marked for update.
        if (mPageLoader != null) {
            mPageLoader.getCollBook().setBookChapters(bookChapters);
            mPageLoader.refreshChapterList();
            // 如果是网络小说并被标记更新的才需要存储目录
            if (mCollBook.isUpdate() && isCollected) {
                BookRepository.getInstance(this).saveBookChaptersWithAsync(bookChapters);
            }
        }
    }

    @Override
    public void finishChapter() {
        // The chapter is opened through the handler only while the loader still shows its loading
        // state; the catalog is redrawn either way.
        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            // 如果在 loading 下调用，则作为特殊状态刷新 PageView
            mHandler.sendEmptyMessage(WHAT_CHAPTER);
        }
        mCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void chapterId(String id, String cusChapterId) {
        // Only the second argument is kept; the first is ignored.
        this.cusChapterId = cusChapterId;
    }

    @Override
    public void errorChapter() {
        // The loader is moved to its error state only if it was still loading, so a page already
        // on screen is left as it is.
        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING) {
            mPageLoader.chapterError();
        }
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }

    @Override
    public void onBackPressed() {
        // Back closes one layer at a time: visible menus (unless full screen, where it falls
        // through to exit), then the screen dialog, then the drawer; an open font dialog is
        // dismissed and the exit flow still runs.
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            // 非全屏下才收缩，全屏下直接退出
            if (!ReadSettingManager.getInstance(this).isFullScreen()) {
                toggleMenu(true);
                return;
            }
        } else if (mReaderScreenSettingDialog != null && mReaderScreenSettingDialog.isShowing()) {
            mReaderScreenSettingDialog.dismiss();
            return;
        } else if (mDlSlide.isDrawerOpen(Gravity.START)) {
            mDlSlide.closeDrawer(Gravity.START);
            return;
        } else if (readerFontSettingDialog != null && readerFontSettingDialog.isShowing()) {
            readerFontSettingDialog.dismiss();
        }
        backPressed();
    }

    /**
     * 返回键退出
     */
    private void backPressed() {
        // An uncollected online book with chapters, while no comment fragment is shown, gets a
        // join-shelf prompt; otherwise playing speech gets a confirmation popup; otherwise the
        // activity exits. Both prompt buttons stop speech, release the floating manager and stop
        // ListenService, and confirm also shelves the book and saves the record.
        if (!mCollBook.isLocal() && !isCollected
                && mCollBook.getBookChapters() != null
                && !mCollBook.getBookChapters().isEmpty()
                && !commentFragment.isAdded()) {
            new AlertDialog.Builder(this)
                    .setTitle("加入书架")
                    .setMessage("喜欢本书就加入书架吧")
                    .setPositiveButton("确定", (dialogInterface, i) -> {
                        mPageLoader.cusPosition = 0;
                        PDSpeech.getInstance().onDestroy();
                        FloatingDataManager.getInstance().release();
                        stopService(new Intent(ReadActivity.this, ListenService.class));
                        if (FloatingDataManager.getInstance().isSpeak()) {
                            ToastUtils.show("当前听书任务已停止，保持听书请不要退出阅读页哦~");
                        }
                        isCollected = true;
                        BookshelfViewModel.Companion.getInstance(BookshelfDB.Companion.getInstance(this))
                                .insertBook(mNativeBook, this);
                        if (mPageLoader != null) {
                            mPageLoader.saveRecord();
                        }
                        StatService.onEvent(ReadActivity.this, "READPAGE_DETAIL_ADD_SHELF", "阅读页点击加书架");


                        // exit only requests finishing, so the listener keeps running and the
                        // analytics event after it is still sent.
                        exit();
                        Map<String,Object> umpa=new HashMap<>();
                        umpa.put("Um_Key_NovelName",mCollBook.getTitle());
                        umpa.put("Um_Key_NovelID",mCollBook.get_id());
                        umpa.put("Um_Key_AuthorID","xxxx");
                        umpa.put("Um_Key_AuthorName",mCollBook.getAuthor());
                        umpa.put("Um_Key_NovelCategory1",mCollBook.getGenre());
                        umpa.put("Um_Key_NovelCategory2","xxx");
                        umpa.put("Um_Key_NovelCategory3","xxx");
                        umpa.put("Um_Key_UserID",Constants.App.UNIQUE_CODE);
                        umpa.put("Um_Key_UserType","非会员");
                        umpa.put("Um_Key_UserLevel","xxxx");
                        MobclickAgent.onEventObject(App.getContext(),"Um_Event_BookShelf",umpa);
                    })
                    .setNegativeButton("取消", (dialogInterface, i) -> {
                        // 退出
                        exit();
                        mPageLoader.cusPosition = 0;
                        PDSpeech.getInstance().onDestroy();
                        FloatingDataManager.getInstance().release();
                        stopService(new Intent(ReadActivity.this, ListenService.class));
                        if (FloatingDataManager.getInstance().isSpeak()) {
                            ToastUtils.show("当前听书任务已停止，保持听书请不要退出阅读页哦~");
                        }
                    })
                    .create()
                    .show();
        } else if (PDSpeech.getInstance().isSpeaking()) {

            // The popup's button listeners and dismiss listener are set again on every show,
            // replacing the previous ones.
            picPop.showAtLocation(mPvPage, Gravity.CENTER, 0, 0);
            picPop.setOnDismissListener(mDismissListener);
            TextView tvLoginOutSure = picPop.findViewById(R.id.tvloginoutsure);
            TextView tvLoginOutCancle = picPop.findViewById(R.id.tvloginoutcancle);
            tvLoginOutCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picPop.dismiss();
                }
            });

            tvLoginOutSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exit();
                    mPageLoader.cusPosition = 0;
                    PDSpeech.getInstance().onDestroy();
                    FloatingDataManager.getInstance().release();
                    stopService(new Intent(ReadActivity.this, ListenService.class));
                }
            });
        } else {
            exit();
        }
        //界面停留时长(s)
        int result = (int) (new Date().getTime() - startTime.getTime());
        long compute = result / 1000;
        Map<String,Object> umpa=new HashMap<>();
        umpa.put("Um_Key_NovelName",mCollBook.getTitle());
        umpa.put("Um_Key_NovelID",mCollBook.get_id());
        umpa.put("Um_Key_AuthorID","xxxx");
        umpa.put("Um_Key_AuthorName",mCollBook.getAuthor());
        umpa.put("Um_Key_NovelCategory1",mCollBook.getGenre());
        umpa.put("Um_Key_NovelCategory2","xxxx");
        umpa.put("Um_Key_NovelCategory3","xxxx");
        umpa.put("Um_Key_SourcePage","xxxx");
        umpa.put("Um_Key_SourceSection","xxxx");
        umpa.put("Um_Key_SourceLocation","xxxx");
        umpa.put("Um_Key_UserID",Constants.App.UNIQUE_CODE);
        umpa.put("Um_Key_UserType","非会员");
        umpa.put("Um_Key_UserLevel","xxxx");
        umpa.put("Um_Key_Duration",compute);
        MobclickAgent.onEventObject(ReadActivity.this,"Um_Event_NovelReadSuc",umpa);
    }

    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mPageLoader.setTransparent();
        }
    };
    // 退出
    private void exit() {
        // Returns RESULT_OK with an empty intent and calls the base onBackPressed directly, so
        // this class's menu and dialog checks are not run again.
        setResult(Activity.RESULT_OK, new Intent());
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The brightness observer is live only while the activity is visible: registered here and
        // removed in onStop.
        registerBrightObserver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only collected books save their reading position on pause; an uncollected book's record
        // is saved when it is shelved from the back prompt.
        if (isCollected && mPageLoader != null) {
            mPageLoader.saveRecord();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterBrightObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the battery and clock receiver, drops pending handler messages so none
        // reaches the loader later, clears the sleep-timer preference, and stops speech, the
        // floating manager and ListenService.
        Log.e("12312311", "onDestroy");
        // 注销广播
        if (mRegisterTag && mReceiver != null) {
            unregisterReceiver(mReceiver);
            mRegisterTag = false;
        }
        // 移除消息
        mHandler.removeMessages(WHAT_CATEGORY);
        mHandler.removeMessages(WHAT_CHAPTER);
        mHandler.removeMessages(CHAGE_CHAPTER);
        mSharedPreferences.edit().putString("speech_time", "").apply();
        mPageLoader.cusPosition = 0;
        PDSpeech.getInstance().onDestroy();
        FloatingDataManager.getInstance().release();
        stopService(new Intent(ReadActivity.this, ListenService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //是否使用音量键滚动翻页
        boolean isVolumeTurnPage = ReadSettingManager.getInstance(this).isVolumeTurnPage();
        // With volume-key paging on, volume down turns to the next page and volume up to the
        // previous; the loader's result is returned, so a page that cannot move leaves the key
        // unhandled here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (isVolumeTurnPage) {
                    return mPageLoader.skipToNextPage();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (isVolumeTurnPage) {
                    return mPageLoader.skipToPrePage();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // System bars are hidden for any result; for the more-settings request the full-screen
        // flag is re-read, the bottom margin recomputed only when it changed, and the bars shown
        // again when not full screen.
        super.onActivityResult(requestCode, resultCode, data);
        hideSystemBar();
        // 更多设置 Dialog
        if (requestCode == REQUEST_MORE_SETTING) {
            boolean isFullScreenNow = ReadSettingManager.getInstance(this).isFullScreen();
            if (isFullScreen != isFullScreenNow) {
                isFullScreen = isFullScreenNow;
                //设置完成后刷新一下数据，以便在沉浸模式下可以设置状态栏动画
                initBottomMenu();
            }

            if (isFullScreen) {
                hideSystemBar();
            } else {
                showSystemBar();
            }
        }
    }

    private void sendMagnet(String name, String chapterId, String s, int segment) {
        // Posts a sticker comment as JSON with chapter id, sticker text and segment. On code 0 it
        // toasts, keeps the returned book id, refetches that chapter's segments, caches them under
        // "segment" plus name and redraws the current page with refresh on; other codes toast the
        // server message. Inside the callbacks name is this method's parameter, not the field.
        RequestBody requestBody = RequestUtils.genJsonRequestBody(new GsonBuilder().create().toJson(new SendCommentBean(chapterId, s, segment)));
        RetrofitFactory
                .getInstanceToken(false)
                .createComment()
                .magnetComment(requestBody)
                .enqueue(new Callback<CommentsBean>() {
                    @Override
                    public void onResponse(AppCall<CommentsBean> call, AppRespEntity<CommentsBean> response) {
                        if (response.getBody().getCode() == 0) {
                            ToastUtils.show("发布成功");
                            bookId = response.getBody().getModel().getBookId();
                            if (bookId != null) {
                                RetrofitFactory
                                        .getInstanceToken(false)
                                        .createBook()
                                        .getChapterSegment(chapterId)
                                        .enqueue(new Callback<List<SegmentsBean>>() {
                                            @Override
                                            public void onResponse(AppCall<List<SegmentsBean>> call, AppRespEntity<List<SegmentsBean>> response) {
                                                List<SegmentsBean> model = response.getBody().getModel();
                                                if (model != null) {
                                                    BookRepository.getInstance(App.getContext()).saveChapterInfo(bookId, "segment" + name, JSON.toJSONString(model));
                                                    mPvPage.setRefresh(true);
                                                    mPvPage.drawCurPage(false);
                                                }
                                            }
                                        });
                            }
                        } else {
                            ToastUtils.show(response.getBody().getMessage());
                        }
                    }

                    @Override
                    public void onFailure(AppCall<CommentsBean> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        // Each comment event redraws the current page with refresh on, on the main thread.
        mPvPage.setRefresh(true);
        mPvPage.drawCurPage(false);
    }
    @Override
    protected int getContentId() {
        return R.layout.activity_read;
    }

    @Override
    public void onFloatingCancel() {
        // Closing the floating control ends listening: it redraws the page, stops speech, releases
        // the manager, swaps the listen panel for the bottom menu, stops ListenService and clears
        // the sleep timer.
        super.onFloatingCancel();
        mPvPage.setRefresh(true);
        mPvPage.drawCurPage(false);
        mPageLoader.cusPosition = 0;
        PDSpeech.getInstance().onDestroy();
        FloatingDataManager.getInstance().release();
        listenLayout.startAnimation(mBottomOutAnim);
        listenLayout.setVisibility(View.GONE);
        mLlBottomMenu.startAnimation(mBottomInAnim);
        mLlBottomMenu.setVisibility(View.VISIBLE);
        stopService(new Intent(ReadActivity.this, ListenService.class));
        mSharedPreferences.edit().putString("speech_time", "").apply();
    }

    @Override
    public void onSpeakStart() {

    }

    @Override
    public void onFloatingSelect(boolean isPause) {
        // Acts only while the floating manager is speaking; pausing or resuming the engine is
        // mirrored to ListenService with the "pause" or "play" action.
        if (FloatingDataManager.getInstance().isSpeak()) {
            if (isPause) {
                pauseSpeak();
                Intent intent = new Intent(ReadActivity.this, ListenService.class);
                intent.setAction("pause");
                startService(intent);
            } else {
                resumeSpeak();
                Intent intent = new Intent(ReadActivity.this, ListenService.class);
                intent.setAction("play");
                startService(intent);
            }
        }
    }

    @Override
    public void resumeSpeak() {
        PDSpeech.getInstance().onResume();
    }

    @Override
    public void pauseSpeak() {
        PDSpeech.getInstance().onPause();
    }

    @Override
    public void onSpeakProgress(int percent, int start, int end) {
        // The characters of sb from start to end inclusive become the highlighted span, saved as
        // "speech_text", and are appended without whitespace to stringBuilder; start 10 and end 14
        // copy five characters. Each lineList tail found there queues a next-page message, and the
        // span is then drawn highlighted.
        selectText.delete(0, selectText.length());
        for (int i = start; i <= end; i++) {
            stringBuilder.append(String.valueOf(sb.charAt(i)).replaceAll("\\s", ""));
            selectText.append(String.valueOf(sb.charAt(i)));
        }
        SharedPreferences mSharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        mSharedPreferences.edit().remove("speech_text").apply();
        mSharedPreferences.edit().putString("speech_text", selectText.toString()).apply();

        for (int i = 0; i < lineList.size(); i++) {
            // The tail is matched without its last character; for a tail "abc" the check looks for
            // "ab".
            if (stringBuilder.toString().contains(lineList.get(i).substring(0, lineList.get(i).length() - 1))) {
                mHandler.sendEmptyMessage(CHAGE_CHAPTER);
            }
        }
        mPageLoader.drawlistenBookContentBg(selectText.toString());
    }

    public void setBtnBackground(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5) {
        // Highlights the first of the five middle speed buttons and dims the other four. The
        // selectedView call colors tvSpeed2 as selected and then dims it again as one of the other
        // views, so both end buttons end up dimmed.
        selectedView(tvSpeed2, tvSpeed05, tvSpeed2);
        tv1.setBackgroundColor(Color.parseColor("#7affdf00"));
        tv2.setBackgroundColor(Color.parseColor("#1a000000"));
        tv3.setBackgroundColor(Color.parseColor("#1a000000"));
        tv4.setBackgroundColor(Color.parseColor("#1a000000"));
        tv5.setBackgroundColor(Color.parseColor("#1a000000"));
    }

    public void setBtnBackground2(TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5) {
        // Dims all five middle speed buttons; used when tvSpeed05 or tvSpeed2 is chosen.
        tv1.setBackgroundColor(Color.parseColor("#1a000000"));
        tv2.setBackgroundColor(Color.parseColor("#1a000000"));
        tv3.setBackgroundColor(Color.parseColor("#1a000000"));
        tv4.setBackgroundColor(Color.parseColor("#1a000000"));
        tv5.setBackgroundColor(Color.parseColor("#1a000000"));
    }

    public void selectedView(View view, View... otherViews) {
        // For an AppCompatTextView every background is recolored as a GradientDrawable. For other
        // views the selected one is tinted in place when its background is a GradientDrawable and
        // given a plain color otherwise, and each other view gets a plain color when its
        // background is a ColorDrawable and is tinted as a GradientDrawable otherwise.
        if (view instanceof AppCompatTextView) {
            ((GradientDrawable) view.getBackground()).setColor(Color.parseColor("#7affdf00"));
            for (View otherView : otherViews) {
                ((GradientDrawable) otherView.getBackground()).setColor(Color.parseColor("#1a000000"));
            }
        } else {
            if ((view.getBackground()) instanceof GradientDrawable) {
                ((GradientDrawable) view.getBackground()).setColor(Color.parseColor("#7affdf00"));
            } else {
                view.setBackgroundColor(Color.parseColor("#7affdf00"));
            }
            for (View otherView : otherViews) {
                if ((otherView.getBackground()) instanceof ColorDrawable) {
                    otherView.setBackgroundColor(Color.parseColor("#1a000000"));
                } else {
                    ((GradientDrawable) otherView.getBackground()).setColor(Color.parseColor("#1a000000"));
                }
            }
        }
    }

    @Override
    public void onSpeakStop() {
        // Engine-stopped callback: releases speech and the floating manager and swaps the listen
        // panel for the bottom menu.
        super.onSpeakStop();
        Log.e("123123", "onSpeakStop");
        PDSpeech.getInstance().onDestroy();
        FloatingDataManager.getInstance().release();
        listenLayout.startAnimation(mBottomOutAnim);
        listenLayout.setVisibility(View.GONE);
        mLlBottomMenu.startAnimation(mBottomInAnim);
        mLlBottomMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSpeakComplete() {
        // When "speech_time" is "finish", listening ends after this text: speech stops, the panels
        // swap and the value is cleared with commit. Otherwise, when isDestroy reports true, the
        // chapter after cusChapterId is fetched and spoken; when it reports false, sb is spoken
        // again.
        if (mSharedPreferences.getString("speech_time", "").equals("finish")) {
            mSharedPreferences.edit().putString("speech_time", "");
            PDSpeech.getInstance().onDestroy();
            FloatingDataManager.getInstance().release();
            listenLayout.startAnimation(mBottomOutAnim);
            listenLayout.setVisibility(View.GONE);
            mLlBottomMenu.startAnimation(mBottomInAnim);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            mSharedPreferences.edit().putString("speech_time","").commit();
        } else {
            if (isDestroy(this)) {
                sb.delete(0, sb.length());
                if (mCollBook != null) {
                    List<BookChapterBean> bookChapters = mCollBook.getBookChapterList();
                    for (int i = 0; i < bookChapters.size(); i++) {
                        // Continues with the chapter after the one whose link equals cusChapterId,
                        // if there is one. Its text is cached and a stored reading record is moved
                        // to page 0 of that chapter.
                        if (bookChapters.get(i).getLink().equals(cusChapterId) && i + 1 < bookChapters.size()) {
                            RetrofitFactory
                                    .getInstance()
                                    .createBook()
                                    .getBookChapterContent(bookChapters.get(i + 1).getLink())
                                    .enqueue(new Callback<ChapterContentLiveData>() {
                                        @Override
                                        public void onResponse(AppCall<ChapterContentLiveData> call, AppRespEntity<ChapterContentLiveData> response) {
                                            // The fetched chapter's name and content are appended
                                            // to the emptied sb and spoken, cusChapterId moves to
                                            // the fetched id, and the content is cached under the
                                            // book id and chapter name.
                                            ChapterContentLiveData chapterContentLiveData = response.getBody().getModel();
                                            sb.append(chapterContentLiveData.getName());
                                            sb.append(chapterContentLiveData.getContent());
                                            startSpeaking(sb.toString());
                                            cusChapterId = chapterContentLiveData.getId();
                                            BookRepository instance = BookRepository.getInstance(App.getContext());
                                            instance.saveChapterInfo(mCollBook.get_id(), chapterContentLiveData.getName(), chapterContentLiveData.getContent());
                                            if (mCollBook.get_id() != null) {
                                                BookRecordBean record = instance.getBookRecord(mCollBook.get_id());
                                                // Only a book with a stored record (a shelved one) has it moved.
                                                if (record != null) {
                                                    record.setBookId(mCollBook.get_id());
                                                    record.setChapter(chapterContentLiveData.getSerialNumber());
                                                    record.setPagePos(0);
                                                    BookRepository.getInstance(App.getContext()).saveBookRecord(record);
                                                }
                                            }
                                        }
                                    });
                        }
                    }
                }
            } else {
                startSpeaking(sb.toString());
            }
        }
    }

    public static boolean isDestroy(Activity mActivity) {
        // True for a null activity, one that is finishing, or, from API 17 on, one already
        // destroyed.
        if (mActivity== null
                || mActivity.isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onTimerComplete() {
        // When a sleep timer ends the listen panel is replaced by the bottom menu; speech is not
        // stopped in this method.
        listenLayout.startAnimation(mBottomOutAnim);
        listenLayout.setVisibility(View.GONE);
        mLlBottomMenu.startAnimation(mBottomInAnim);
        mLlBottomMenu.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSpeakError(int code) {

    }

}
