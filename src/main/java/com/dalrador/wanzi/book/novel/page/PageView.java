/*
 * Shows book pages and turns them with an animated page flip, with touch gestures driving the
 * turns and a long press opening an action menu. A PageLoader draws page content into bitmaps that
 * the chosen animation owns, and onDraw paints them via the animation. Taps in the centre go to
 * the TouchListener. Drags go to the animation, which asks back through mPageAnimListener whether
 * a previous or next page exists. A long press finds the text under the finger and shows a popup
 * of actions (copy, write a thought, plus sticker titles read from shared preferences). Releasing
 * the finger also advances a small ad-page state machine that other code drives through
 * setAdPageStatus and drawAd.
 */
package com.dalrador.wanzi.book.novel.page;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.britenor.library.floating.FloatingDataManager;
import cn.britenor.library.floatingview.ScreenUtil;
import cn.britenor.library.floatingview.WeakHandler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.pandaq.emoticonlib.PandaEmoManager;
import com.pandaq.emoticonlib.sticker.StickerCategory;
import com.pandaq.emoticonlib.sticker.StickerItem;
import com.dalrador.wanzi.App;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.base.BaseApplication;
import com.dalrador.wanzi.book.novel.InterceptViewGroup;
import com.dalrador.wanzi.book.novel.animation.CoverPageAnim;
import com.dalrador.wanzi.book.novel.animation.HorizonPageAnim;
import com.dalrador.wanzi.book.novel.animation.NonePageAnim;
import com.dalrador.wanzi.book.novel.animation.PageAnimation;
import com.dalrador.wanzi.book.novel.animation.SimulationPageAnim;
import com.dalrador.wanzi.book.novel.animation.SlidePageAnim;
import com.dalrador.wanzi.book.novel.bean.CollBookBean;
import com.dalrador.wanzi.ui.livedata.GlobalReadAdParam;
import com.dalrador.wanzi.util.HorScrollView;
import com.dalrador.wanzi.util.StringUtils;
import com.zyyoona7.popup.EasyPopup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * A ViewGroup that paints itself in onDraw (setWillNotDraw(false) in the constructor) and
 * stretches every child view over its full area.
 */
public class PageView extends ViewGroup {
    private static final String TAG = "BookPageWidget";

    /**
     * Holds the pending long-press runnable; every ACTION_DOWN and ACTION_UP clears it with
     * removeCallbacksAndMessages(null).
     */
    WeakHandler mHandler = new WeakHandler();
    /**
     * Menu entries in display order: index 0 is copy, index 1 is write-thought, then sticker
     * titles from preferences. The item click handler treats index 0 as the copy action, so this
     * order must hold.
     */
    private ArrayList<String> topCodes = new ArrayList<>();

    /**
     * Zero until the first onSizeChanged; setPageMode and getPageLoader check these before using
     * them.
     */
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    /**
     * Position of the last ACTION_DOWN, compared against the touch slop to decide whether the
     * gesture became a drag.
     */
    private int mStartX = 0;
    private int mStartY = 0;
    private boolean isMove = false;

    /**
     * ARGB colour painted under every frame and used as the ad frame's background when there is no
     * background bitmap.
     */
    private int mBgColor = 0xFFCEC29C;
    private HorizonPageAnim mPageAnim;
    /**
     * Only records the mode; setPageMode builds the matching animation, and only once the view has
     * a size.
     */
    private PageMode mPageMode = PageMode.SIMULATION;

    private TouchListener mTouchListener;

    private Bitmap mBgBitmap;

    /**
     * Result of mTouchListener.onTouch() at the most recent down; while false, every later event
     * up to the next down is swallowed.
     */
    private boolean canTouch = true;
    /**
     * Tap region that opens the centre action; built once from the view size at the first
     * qualifying tap and kept afterwards.
     */
    private RectF mCenterRect = null;

    private PageLoader mPageLoader;

    /**
     * Becomes true at the first onSizeChanged; drawNextPage and drawCurPage do nothing before
     * that.
     */
    private boolean isPrepare;
    private boolean isRefresh = false;

    /**
     * Callbacks the page animation uses to ask whether a turn is possible and to report a
     * cancelled turn.
     */
    private PageAnimation.OnPageChangeListener mPageAnimListener = new PageAnimation.OnPageChangeListener() {
        @Override
        public boolean hasPrev() {
            // When the floating manager's id matches this book and it is speaking, turning is
            // refused. Returning false early also skips hasPrevPage, so neither the listener nor
            // the loader is told about a turn.
            if (FloatingDataManager.getInstance().getId() != null && FloatingDataManager.getInstance().getId().equals(collBook.get_id())) {
                if (FloatingDataManager.getInstance().isSpeak())
                    return false;
                else
                    return hasPrevPage();
            } else
                return hasPrevPage();
        }

        @Override
        public boolean hasNext() {
            // Same gate as hasPrev: while this book is being spoken, no next turn is offered and
            // hasNextPage's side effects are skipped.
            if (FloatingDataManager.getInstance().getId() != null && FloatingDataManager.getInstance().getId().equals(collBook.get_id())) {
                if (FloatingDataManager.getInstance().isSpeak())
                    return false;
                else
                    return hasNextPage();
            } else
                return hasNextPage();
        }

        @Override
        public void pageCancel() {
            PageView.this.pageCancel();
        }
    };
    /**
     * Text data of the shown page, set through setData. Long-press detection and menu clicks read
     * its title, id, notDividedList and segmentsList, so it must be set before the user can
     * long-press.
     */
    private TxtPage txtPage;
    /**
     * Index into txtPage.notDividedList of the paragraph holding the pressed text. When several
     * paragraphs match, the last one wins because the loops keep overwriting it.
     */
    private int selectCount = 0;
    /**
     * True when the pressed text contains the page title; menu actions then act on the title
     * rather than a paragraph.
     */
    private boolean isTitle = false;

    boolean isFirst = true;
    /**
     * True once the menu has popped up in the current gesture; ACTION_UP then skips tap, ad and
     * page-turn handling.
     */
    private boolean isLong = false;
    /**
     * Guard so only one of the two long-press paths (the delayed runnable or the elapsed-time
     * check on a later event) opens the menu per gesture. ACTION_UP resets it, and a drag sets it
     * so no menu appears after a drag.
     */
    private boolean isShow = false;
    private Canvas canvas;

    //===================上下广告
    private InterceptViewGroup frameLayout;
    /**
     * Ad container created by drawAd; the touch code shows or hides it as the ad-page state
     * changes.
     */
    private InterceptViewGroup adLayout;
    private int pageCount = 0;
    private CollBookBean collBook;
    private boolean isVideoADLoaded = false;
    private boolean isVideoADCached = false;
    public boolean drawAd = false;
    private boolean drawAdFinish = true;

    private GlobalReadAdParam stageParam;

    /**
     * adStatus is FLY during the 400 ms after a release in an ad state and CHANGE otherwise.
     */
    public static final int AD_STATUS_FLY = 0; //流动
    public static final int AD_STATUS_CHANGE = 1; //切换
    /**
     * adPageStatus values: drawAd sets PRE_DRAW, other code may set WILL_CHANGE_PAGE, and the
     * release handling in onTouchEvent moves these to FINISH or back to NULL after 400 ms.
     */
    public static final int AD_PAGE_STATUS_NULL = 0;
    public static final int AD_PAGE_STATUS_PRE_DRAW = 1; //预展示
    public static final int AD_PAGE_STATUS_FINISH = 2; //展示位完成
    public static final int AD_PAGE_STATUS_WILL_CHANGE_PAGE = 3; //在广告位准备切换页面
    public static final int AD_PAGE_STATUS_CHANGE_PAGE_FINISH = 4; //在广告位准备切换页面并完成

    float x = 0;
    float y = 0;
    private int adPageStatus = AD_PAGE_STATUS_NULL;
    private int adStatus = AD_STATUS_CHANGE;

    /**
     * Runs however the popup closes, by an item click or an outside tap, so the loader's
     * transparent state is always restored.
     */
    private PopupWindow.OnDismissListener mDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mPageLoader.setTransparent();
        }
    };
    private HorScrollView mHorizontalScrollView;
    private ImageView mImg;
    private Context context;
    private EasyPopup picPop;
    private ImageView leftImg;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the long-press menu once per view. The fixed copy and write-thought entries come
     * first, then the sticker titles saved as JSON under the "megent" key.
     */
    public PageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inits();
        this.setWillNotDraw(false);
        // getList returns an empty list when the key is missing, so the menu then has only the two
        // fixed entries.
        List<String> megent = getList("megent", context.getSharedPreferences("perfect_reader_default_sp_name", Context.MODE_PRIVATE));
        topCodes.add("复制");
        topCodes.add("写想法");
        topCodes.addAll(megent);


        // One popup instance is created here and reused for every long press; outside taps dismiss
        // it.
        picPop = EasyPopup.create()
                //设置contentView
                .setContentView(context, R.layout.read_book_layout)
                //是否允许点击PopupWindow之外的地方消失
                .setFocusAndOutsideEnable(true)
                .setAnimationStyle(R.style.BottomPopAnim)
                .setBackgroundDimEnable(true)
                .setDimValue(0.0f)
                .apply();
        picPop.setOnDismissListener(mDismissListener);
        mHorizontalScrollView = picPop.findViewById(R.id.mHorizontalScrollView);
        LinearLayout tagLayout = picPop.findViewById(R.id.tagLayout);
        mImg = picPop.findViewById(R.id.mImg);
        leftImg = picPop.findViewById(R.id.leftImg);

        // Initial hint state: the scroll view slides 10 dp left, leftImg fades out and mImg fades
        // in. The scroll listener below toggles this as the list reaches either end.
        pageTranslation(true);
        mHorizontalScrollView.setScrollViewListener(new HorScrollView.IScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                pageTranslation(false);
            }

            @Override
            public void onScrolledToTop() {
                pageTranslation(true);
            }
        });
        // Items are built only here, so sticker titles saved to preferences later are not shown
        // until a new PageView is created.
        setScrollView(topCodes, tagLayout);
    }

    /**
     * Inflates one item per entry and picks its icon: fixed drawables for the two fixed entries,
     * and for the rest the image of the sticker whose title matches the entry text. The loop index
     * becomes the action index passed to the click handler.
     */
    private void setScrollView(ArrayList<String> newReports, LinearLayout layout) {
        layout.removeAllViews();
        if (newReports != null && newReports.size() > 0) {
            for (int i = 0; i < newReports.size(); i++) {
                View v = LayoutInflater.from(App.getContext()).inflate(R.layout.read_book_item, null);
                ConstraintLayout itemLayout = v.findViewById(R.id.layout);
                TextView textView = v.findViewById(R.id.name);
                ImageView imageView = v.findViewById(R.id.image);
                textView.setText(newReports.get(i));
                if (newReports.get(i).equals("复制")) {
                    imageView.setImageResource(R.drawable.icon_1_24);
                } else if (newReports.get(i).equals("写想法")) {
                    imageView.setImageResource(R.drawable.icon_1_23);
                } else {
                    // Parses the default sticker category's config.xml again for each sticker
                    // entry. If no sticker title matches, the icon keeps whatever the item layout
                    // sets.
                    List<StickerItem> stickerItems = new EntryLoader().load(new StickerCategory("default", 1));
                    for (int j = 0; j < stickerItems.size(); j++) {
                        if (stickerItems.get(j).getTitle().equals(newReports.get(i))) {
                            PandaEmoManager.getInstance().getIImageLoader().displayImage(stickerItems.get(j).getSourcePath(), imageView);
                        }
                    }
                }
                int finalI = i;
                // Index 0 copies text only when the page has segments. Every other case goes to
                // mTouchListener.click with the action index, a segment value, the chapter id, the
                // menu list and the page title.
                itemLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPageLoader.setTransparent();
                        // For a title selection, copy takes the title and other actions pass
                        // segment 0.
                        if (isTitle) {
                            if (txtPage.segmentsList.size() > 0) {
                                if (finalI == 0) {//复制
                                    copy(txtPage.title);
                                } else {
                                    mTouchListener.click(finalI, 0, txtPage.id, newReports, txtPage.title);
                                }
                            } else {
                                mTouchListener.click(finalI, 0, txtPage.id, newReports, txtPage.title);
                            }
                        } else {
                            if (txtPage.segmentsList.size() > 0) {
                                if (finalI == 0) {//复制
                                    copy(txtPage.notDividedList.get(selectCount));
                                } else {
                                    // Passes the segment number of the entry after selectCount,
                                    // clamped to the last entry. With 3 segments and selectCount
                                    // 0, index 1 is used; with selectCount 2, 2 + 1 >= 3 so index
                                    // 2 is used.
                                    if (selectCount + 1 >= txtPage.segmentsList.size()) {
                                        mTouchListener.click(finalI, txtPage.segmentsList.get(txtPage.segmentsList.size() - 1).segment, txtPage.id, newReports, txtPage.title);
                                    } else {
                                        mTouchListener.click(finalI, txtPage.segmentsList.get(selectCount + 1).segment, txtPage.id, newReports, txtPage.title);
                                    }
                                }
                            } else {
                                mTouchListener.click(finalI, 0, txtPage.id, newReports, txtPage.title);
                            }
                        }
                        // Dismissing triggers mDismissListener, which calls setTransparent again
                        // after the call above.
                        picPop.dismiss();
                    }

                });
                layout.addView(v);
            }
        }
    }

    /**
     * Puts the text on the system clipboard as plain text and shows a confirmation toast.
     */
    public void copy(String data) {
        // 将文本内容放到系统剪贴板里。
        ClipboardManager cm = (ClipboardManager) BaseApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", data);
        cm.setPrimaryClip(clipData);
        ToastUtils.show("复制成功");
    }

    public void bindActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
        isPrepare = true;

        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    public PageLoader getPageLoader() {
        return mPageLoader;
    }

    /**
     * Always stores the mode, but builds an animation only when the size is known; a call before
     * layout leaves mPageAnim as it was. Each animation receives the size, this view and
     * mPageAnimListener; unknown modes fall back to the simulation flip.
     */
    void setPageMode(PageMode pageMode) {
        mPageMode = pageMode;

        if (mViewWidth == 0 || mViewHeight == 0)
            return;

        switch (mPageMode) {
            case SIMULATION:
                mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case COVER:
                mPageAnim = new CoverPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case SLIDE:
                mPageAnim = new SlidePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            case NONE:
                mPageAnim = new NonePageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
                break;
            default:
                mPageAnim = new SimulationPageAnim(mViewWidth, mViewHeight, this, mPageAnimListener);
        }
    }

    /**
     * 获取下一页的Bitmap
     */
    public Bitmap getNextBitmap() {
        // Null until setPageMode has built an animation; the loader draws the upcoming page into
        // this bitmap.
        if (mPageAnim == null) {
            return null;
        }

        return mPageAnim.getNextBitmap();
    }

    /**
     * 获取当前页的Bitmap
     */
    public Bitmap getCurBitmap() {
        if (mPageAnim == null) {
            return null;
        }

        return mPageAnim.getCurBitmap();
    }

    public Bitmap getBgBitmap() {
        if (mPageAnim == null) {
            return null;
        }

        return mPageAnim.getBgBitmap();
    }

    /**
     * Returns true whether or not a previous page existed; startPageAnim only skips the animation
     * when none does.
     */
    public boolean autoPrevPage() {
        startPageAnim(PageAnimation.Direction.PRE);
        return true;
    }

    public boolean autoNextPage() {
        startPageAnim(PageAnimation.Direction.NEXT);
        return true;
    }

    /**
     * Simulates a press at the bottom-right corner for a next turn or the bottom-left corner for a
     * previous turn, then asks the loader whether that page exists and starts the animation only
     * if it does. Needs a listener and a built mPageAnim, since abortAnimation uses mPageAnim
     * directly.
     */
    private void startPageAnim(PageAnimation.Direction direction) {
        if (mTouchListener == null) return;
        abortAnimation();
        if (direction == PageAnimation.Direction.NEXT) {
            int x = mViewWidth;
            int y = mViewHeight;
            //初始化动画
            mPageAnim.setStartPoint(x, y);
            //设置点击点
            mPageAnim.setTouchPoint(x, y);
            //设置方向
            Boolean hasNext = hasNextPage();
            mPageAnim.setDirection(direction);
            if (!hasNext) {
                return;
            }
        } else {
            //初始化动画
            mPageAnim.setStartPoint(0, mViewHeight);
            //设置点击点
            mPageAnim.setTouchPoint(0, mViewHeight);
            //设置方向
            mPageAnim.setDirection(direction);

            Boolean hasPrev = hasPrevPage();
            if (!hasPrev) {
                return;
            }
        }
        mPageAnim.startAnim();
        // Requests a redraw so computeScroll and onDraw start stepping the animation.
        this.postInvalidate();
    }

    public void setBgColor(int color) {
        mBgColor = color;
    }

    public void setBgBitmap(Bitmap bgBitmap) {
        mBgBitmap = bgBitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.canvas = canvas;
        canvas.drawColor(mBgColor);
        if (mPageAnim != null) {
            mPageAnim.draw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            childAt.layout(0, 0, mViewWidth, mViewHeight);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // When the listener refused the last down, every later event up to the next down is
        // consumed without effect.
        if (!canTouch && event.getAction() != MotionEvent.ACTION_DOWN) return true;

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Saved so a later event can tell whether 600 ms have passed since the press
                // began.
                downTime = event.getDownTime();
                mStartX = x;
                mStartY = y;
                isMove = false;
                isLong = false;
                invalidate();
                // Needs mTouchListener to be set before the first touch, because its answer
                // decides whether this gesture is handled at all.
                canTouch = mTouchListener.onTouch();
                if (mPageAnim != null) {
                    // The animation receives the loader's current paint list before it sees the
                    // down event.
                    mPageAnim.setList(getPaintList());
                    mPageAnim.onTouchEvent(event);
                    mHandler.removeCallbacksAndMessages(null);
                }

                if (canTouch) {
                    // 长按后弹出选择菜单
                    mHandler.postDelayed(() -> {

                        if(!isShow){
                            isShow = true;

                            // An empty result means no text lies under the press point, so no menu
                            // appears and isLong stays false.
                            String text = mPageLoader.DetectPressShowChar(x, y);

                            if (!TextUtils.isEmpty(text)) {
                                // Matching ignores blanks in the pressed text, via
                                // StringUtils.replaceBlank, when searching each paragraph.
                                for (int i = 0; i < txtPage.notDividedList.size(); i++) {
                                    if (txtPage.notDividedList.get(i).contains(StringUtils.replaceBlank(text))) {
                                        selectCount = i;
                                    }
                                }
                                // Any pressed text containing the page title counts as a title
                                // selection, and menu actions then use the title.
                                if (text.contains(txtPage.title)) {
                                    isTitle = true;
                                } else {
                                    isTitle = false;
                                    for (int i = 0; i < txtPage.notDividedList.size(); i++) {
                                        if (txtPage.notDividedList.get(i).contains(StringUtils.replaceBlank(text))) {
                                            selectCount = i;
                                        }
                                    }
                                }
                                // Shows the menu 50 px from the left edge at the height of the
                                // press.
                                picPop.showAtLocation(PageView.this, Gravity.NO_GRAVITY, 50, (int) event.getY());
                                isLong = true;
                            }
                        }

                    }, 600);
                }
                break;
            // Move events go on to the slop and long-press checks after the switch. Down events
            // reach them too, but with zero distance and no elapsed time they change nothing.
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                isShow = false;
                mHandler.removeCallbacksAndMessages(null);
                // After a long press the release skips tap, ad and page-turn handling; it only
                // resets isFirst below.
                if (!isLong) {
                    if (!isMove) {
                        if (mCenterRect == null) {
                            // Centre region spans one fifth to four fifths of the width and one
                            // third to two thirds of the height; a 1080x1920 view gives x 216..864
                            // and y 640..1280.
                            mCenterRect = new RectF(mViewWidth / 5,
                                    mViewHeight / 3,
                                    mViewWidth * 4 / 5,
                                    mViewHeight * 2 / 3);
                        }

                        // A tap in the centre returns before the animation sees the up event, so
                        // it never turns a page.
                        if (mCenterRect.contains(x, y)) {
                            if (mTouchListener != null) {
                                mTouchListener.center();
                            }
                            return true;
                        }
                    }
                    // In the pre-draw state a completed turn reveals the ad frame and marks it
                    // FINISH after 400 ms, provided nothing changed the state meanwhile.
                    if (adPageStatus == AD_PAGE_STATUS_PRE_DRAW && !mPageAnim.isCancel) {
                        adStatus = AD_STATUS_FLY;
                        postDelayed(() -> {
                            if (adPageStatus == AD_PAGE_STATUS_PRE_DRAW) {
                                frameLayout.setVisibility(View.VISIBLE);
                                adPageStatus = AD_PAGE_STATUS_FINISH;
                            }
                            adStatus = AD_STATUS_CHANGE;
                        }, 400);
                    } else if (adPageStatus == AD_PAGE_STATUS_WILL_CHANGE_PAGE && !mPageAnim.isCancel) {
                        adStatus = AD_STATUS_FLY;
                        postDelayed(() -> {
                            if (mPageAnim.isCancel) {
                                adPageStatus = AD_PAGE_STATUS_FINISH;
                            } else {
                                if (adPageStatus == AD_PAGE_STATUS_WILL_CHANGE_PAGE) {
                                    adPageStatus = AD_PAGE_STATUS_NULL;
                                }
                            }
                            adStatus = AD_STATUS_CHANGE;
                        }, 400);
                    } else if (adPageStatus == AD_PAGE_STATUS_WILL_CHANGE_PAGE && mPageAnim.isCancel) {
                        adStatus = AD_STATUS_FLY;
                        postDelayed(() -> {
                            frameLayout.setVisibility(View.VISIBLE);
                            adPageStatus = AD_PAGE_STATUS_FINISH;
                            adStatus = AD_STATUS_CHANGE;
                        }, 400);
                    }
                    // The animation uses the up event to finish or cancel the turn.
                    if (mPageAnim != null) {
                        mPageAnim.onTouchEvent(event);
                    }

                }
                isFirst = true;
                return true;
            default:
                return true;
        }

        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Once movement passes the slop, the gesture stays a drag until the next down, and any
        // pending long press counts as not fired.
        if (Math.abs(mStartX - x) > slop || Math.abs(mStartY - y) > slop) {
            isMove = true;
            isLong = false;
        }

        if (isMove) {
            isShow = true;
            // The ad frame is hidden while the page is dragged in either ad state; the release
            // handling shows it again when needed.
            if (adPageStatus == AD_PAGE_STATUS_PRE_DRAW || adPageStatus == AD_PAGE_STATUS_WILL_CHANGE_PAGE) {
                if (frameLayout.getVisibility() == VISIBLE) {
                    frameLayout.setVisibility(GONE);
                }
            }
            if (mPageAnim != null) {
                mPageAnim.onTouchEvent(event);
            }
        } else if ((event.getEventTime() - downTime) > 600 && !isShow) {
            isShow = true;
            final String text = mPageLoader.DetectPressShowChar(event.getX(), event.getY());
            if (!TextUtils.isEmpty(text)) {
                for (int i = 0; i < txtPage.notDividedList.size(); i++) {
                    if (txtPage.notDividedList.get(i).contains(StringUtils.replaceBlank(text))) {
                        selectCount = i;
                    }
                }
                if (text.contains(txtPage.title)) {
                    isTitle = true;
                } else {
                    isTitle = false;
                    for (int i = 0; i < txtPage.notDividedList.size(); i++) {
                        if (txtPage.notDividedList.get(i).contains(StringUtils.replaceBlank(text))) {
                            selectCount = i;
                        }
                    }
                }
                isLong = true;
                picPop.showAtLocation(PageView.this, Gravity.NO_GRAVITY, 50, (int) event.getY());
            }
        }
        return true;
    }

    private long downTime = 0;

    public void setAdPageStatus(int adPageStatus) {
        this.adPageStatus = adPageStatus;
    }

    public int getAdPageStatus() {
        return adPageStatus;
    }

    /**
     * Tells the listener a previous page is wanted, then returns whether the loader could move
     * back. Both startPageAnim and the animation callback call it, so each check also notifies the
     * listener.
     */
    private boolean hasPrevPage() {
        mTouchListener.prePage();
        return mPageLoader.prev();
    }

    private List<PaintBean> getPaintList() {
        return mPageLoader.getPaintList();
    }

    /**
     * Same as hasPrevPage for the next page: the listener is notified first and the loader's
     * answer is returned.
     */
    private boolean hasNextPage() {
        mTouchListener.nextPage();
        return mPageLoader.next();
    }


    /**
     * Called by the animation when a turn is dropped, so both the listener and the loader undo the
     * pending turn.
     */
    private void pageCancel() {
        mTouchListener.cancel();
        mPageLoader.pageCancel();
    }

    @Override
    public void computeScroll() {
        //进行滑动
        if (mPageAnim != null) {
            mPageAnim.scrollAnim();
        }
        super.computeScroll();
    }

    public void abortAnimation() {
        mPageAnim.abortAnim();
    }

    public boolean isRunning() {
        if (mPageAnim == null) {
            return false;
        }

        return mPageAnim.isRunning();
    }

    public boolean isPrepare() {
        return isPrepare;
    }

    public void setTouchListener(TouchListener mTouchListener) {
        this.mTouchListener = mTouchListener;
    }

    public interface TouchListener {
        void center();

        boolean onTouch();

        void prePage();

        void nextPage();

        void cancel();

        void click(int i, int selectCount, String chapterId, ArrayList<String> codes, String string);
    }

    /**
     * mPageAnim is declared as HorizonPageAnim, so the instanceof test only excludes null.
     * changePage runs before the loader draws, so the loader draws into whatever getNextBitmap
     * returns after the change.
     */
    public void drawNextPage() {
        if (!isPrepare) return;
        if (mPageAnim instanceof HorizonPageAnim) {
            mPageAnim.changePage();
        }
        mPageLoader.drawPage(getNextBitmap(), false);
    }

    private Bitmap bitmap;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Like drawNextPage but without changePage: the loader redraws the page into the animation's
     * next bitmap.
     */
    public void drawCurPage(boolean isUpdate) {
        if (!isPrepare) return;

        mPageLoader.drawPage(getNextBitmap(), false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPageLoader == null) {
            mPageLoader = new NetPageLoader(this, collBook);
        }
    }

    /**
     * Always stores the book, but an existing loader, including one made in onAttachedToWindow, is
     * returned as it is. The local or network choice below only happens when no loader exists yet.
     */
    public PageLoader getPageLoader(CollBookBean collBook) {
        this.collBook = collBook;
        if (mPageLoader != null) {
            return mPageLoader;
        }
        Log.e("123123", collBook + "");
        // 判断是否是本地书籍
        if (collBook.isLocal()) {
            mPageLoader = new LocalPageLoader(this, collBook);
        } else {
            mPageLoader = new NetPageLoader(this, collBook);
        }

        // 判断是否 PageView 已经初始化完成
        if (mViewWidth != 0 || mViewHeight != 0) {
            // 初始化 PageLoader 的屏幕大小
            mPageLoader.prepareDisplay(mViewWidth, mViewHeight);
        }
        BookRepository.getInstance(getContext()).getBookRecord(collBook.get_id());

        return mPageLoader;
    }

    public void setData(TxtPage txtPage) {
        this.txtPage = txtPage;
    }

    public TxtPage getData() {
        return this.txtPage;
    }

    public void setRefresh(Boolean refresh) {
        this.isRefresh = refresh;

    }

    public boolean getRefresh() {
        return this.isRefresh;
    }


    /**
     * Opens the action for menu index 1 (write-thought) for segment i of the current page, with no
     * menu list.
     */
    public void showDialog(int i) {
        mTouchListener.click(1, i, txtPage.id, null, txtPage.title);
    }

    /**
     * Enters the pre-draw ad state and creates a fresh ad container with the page background. The
     * container is not added to this view here.
     */
    public void drawAd() {
        this.adPageStatus = AD_PAGE_STATUS_PRE_DRAW;
        Log.i("TTT", "drawAd");
        drawAd = true;
        drawAdFinish = false;

        frameLayout = new InterceptViewGroup(getContext(), mPageLoader);
        if (mBgBitmap != null)
            frameLayout.setBackground(new BitmapDrawable(getResources(), mBgBitmap));
        else
            frameLayout.setBackgroundColor(mBgColor);
    }

    private AppCompatActivity activity;

    private void inits() {

    }


    /**
     * true slides the menu strip 10 dp left with acceleration while leftImg fades out and mImg
     * fades in; false reverses both with deceleration. Every run lasts 400 ms.
     */
    private void pageTranslation(boolean status) {
        float fromX = 0, toX = 0, fromAlpha = 0, toAlpha = 0;
        if (status) {
            fromX = 0.0f;
            toX = -ScreenUtil.dp2px(10);
            fromAlpha = 1.0f;
            toAlpha = 0.0f;
        } else {
            fromX = -ScreenUtil.dp2px(10);
            toX = 0.0f;
            fromAlpha = 0.0f;
            toAlpha = 1.0f;
        }
        AnimatorSet animationSet = new AnimatorSet();

//平移动画
        ObjectAnimator scrollViewAnimator = ObjectAnimator.ofFloat(mHorizontalScrollView, "translationX", fromX, toX);
        scrollViewAnimator.setInterpolator(status ? new AccelerateInterpolator() : new DecelerateInterpolator());

        ObjectAnimator animTvLeft = ObjectAnimator.ofFloat(leftImg, "alpha", fromAlpha, toAlpha);
        ObjectAnimator animTvRight = ObjectAnimator.ofFloat(mImg, "alpha", toAlpha, fromAlpha);
        animationSet.play(scrollViewAnimator).with(animTvLeft).with(animTvRight);
        animationSet.setDuration(400);
        animationSet.start();
    }

    /**
     * Returns a new empty list when the key is missing or empty; otherwise Gson parses the stored
     * JSON array.
     */
    public <T> List<T> getList(String key, SharedPreferences sp) {
        List<T> list = new ArrayList();
        String json = sp.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return list;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(json, new TypeToken<List<T>>() {
            }.getType());
        }
    }

    /**
     * 加载emoji表情
     */
    private class EntryLoader extends DefaultHandler {
        private String configFileName = "config.xml";
        private String stickerPath;
        private List<StickerItem> mStickerItems = new ArrayList<>();
        private StickerCategory mCategory;

        /**
         * Returns the items parsed so far. A missing file or a parse error only prints a stack
         * trace, so the result may be empty or partial. Items pile up if one instance loads twice,
         * which is why each use above creates a new loader.
         */
        List<StickerItem> load(StickerCategory category) {
            mCategory = category;
            String path = new File(context.getFilesDir(), "sticker").getAbsolutePath();
            stickerPath = new File(path, category.getName()).getAbsolutePath();
            if (stickerPath != null) {
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(stickerPath + File.separator + configFileName);
                    Xml.parse(inputStream, Xml.Encoding.UTF_8, this);
                } catch (IOException | SAXException e) {
                    e.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return mStickerItems;
        }


        @Override
        public void startElement(String uri, String localName, String aName, Attributes atts) {

            if (localName.equals("Catalog")) {
//                更改表情包Title
                String sTitle = atts.getValue(uri, "Title");
                mCategory.setTitle(sTitle);
            } else if (localName.equals("Emoticon")) {
//                每一个表情的对应Tag标签
                String tag = atts.getValue(uri, "Tag");
                String fileName = atts.getValue(uri, "File");
                String path = new File(stickerPath, fileName).getAbsolutePath();
                if ("TabCover".equals(tag)) {
                    mCategory.setCoverPath(path);
                } else {
                    StickerItem sticker = new StickerItem(path, tag);
                    mStickerItems.add(sticker);
                }
            }

        }
    }

}
