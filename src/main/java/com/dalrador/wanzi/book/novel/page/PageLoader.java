package com.dalrador.wanzi.book.novel.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dalrador.wanzi.book.novel.bean.BookRecordBean;
import com.dalrador.wanzi.book.novel.bean.ChapterInfoBean;
import com.dalrador.wanzi.book.novel.bean.CollBookBean;
import com.dalrador.wanzi.book.novel.bean.StringUtils;
import com.dalrador.wanzi.ui.book.SegmentsBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Splits a book's chapters into pages that fit the page view and draws them onto the view's
 * bitmaps. The chapter list comes from the subclass (refreshChapterList); a chapter's text is read
 * through getChapterReader once hasChapterData says it is there. The first page of a chapter
 * starts with its title; paragraphs are indented, lines are spaced by half the text size and
 * paragraphs by the text size. Status 1 (loading) is shown while the current chapter's text is
 * missing, 2 (finished) when its pages are ready, 3 (error) when it could not be read.
 *
 * The reading position (chapter and page) is restored from the book's record on the first open and
 * saved by saveRecord. The listener hears of chapter, page and page-list changes, and is asked for
 * chapters whose text is missing.
 */
public abstract class PageLoader {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;

    private static final int DEFAULT_MARGIN_WIDTH = 15;
    private static final int DEFAULT_MARGIN_HEIGHT = 28;
    private static final int DEFAULT_TIP_SIZE = 12;
    private static final int EXTRA_TITLE_SIZE = 4;
    private static final int COMMENT_TEXT_SIZE = 10;
    private static final String INDENT = "\u3000\u3000";
    private static final int NO_SELECTION = Integer.MIN_VALUE;

    /**
     * What the loader reports to the reader screen.
     */
    public interface OnPageChangeListener {
        /**
         * The current chapter changed (also when it is opened).
         */
        void onChapterChange(int pos);

        /**
         * These chapters' text is missing: fetch and cache it. The current chapter comes first.
         */
        void requestChapters(List<TxtChapter> requestChapters);

        /**
         * The chapter list is ready.
         */
        void onCategoryFinish(List<TxtChapter> chapters);

        void onPageCountChange(int count);

        /**
         * The page shown changed: the pages of its chapter and the index of the page.
         */
        void onPageChange(List<TxtPage> txtPageList, int pagePos);

        /**
         * The pages of the current chapter were built again (chapter opened or re-paged), with
         * the index of the page shown.
         */
        void onPageDataChange(List<TxtPage> txtPageList, int pagePos);
    }

    protected final PageView mPageView;
    protected final Context mContext;
    protected final CollBookBean mCollBook;
    protected OnPageChangeListener mPageChangeListener;
    protected List<TxtChapter> mChapterList = new ArrayList<>();
    protected boolean isChapterListPrepare = false;
    protected int mCurChapterPos;
    protected int mStatus = STATUS_LOADING;

    private boolean isChapterOpen = false;
    private boolean isOpenRequested = false;
    private TxtPage mCurPage;
    private List<TxtPage> mCurPageList;

    // The state before the page turn in progress, restored when the turn is given up.
    private int mCancelChapterPos;
    private List<TxtPage> mCancelPageList;
    private TxtPage mCancelPage;
    private int mCancelStatus;

    private final ReadSettingManager mSettingManager;
    private final BookRecordBean mBookRecord;
    private final PageMode mPageMode;
    private PageStyle mPageStyle;

    private final Paint mTipPaint;
    private final Paint mBatteryPaint;
    private final TextPaint mTitlePaint;
    private final TextPaint mTextPaint;
    private final Paint mSelectPaint;
    private final Paint mListenPaint;
    private final Paint mCommentPaint;
    private final Paint mCommentTextPaint;

    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;
    private final int mMarginWidth;
    private final int mMarginHeight;
    private int mTextColor;
    private int mBgColor;
    private int mTextSize;
    private int mTitleSize;
    private int mTextInterval;
    private int mTitleInterval;
    private int mTextPara;
    private int mTitlePara;
    private int mBatteryLevel = 100;

    // The paragraph picked by a long press (-1 is the title), on mSelectPage.
    private TxtPage mSelectPage;
    private int mSelectParagraph = NO_SELECTION;
    // The text being read aloud on mListenPage: [start, end) counted in non-blank characters.
    private TxtPage mListenPage;
    private int mListenStart;
    private int mListenEnd;
    /**
     * Where on the page (in non-blank characters) the text read aloud was last found; the next
     * search starts there. The reader sets it back to 0 when listening stops.
     */
    public int cusPosition = 0;

    private List<PaintBean> mPaintList = new ArrayList<>();

    public PageLoader(PageView pageView, CollBookBean collBook) {
        mPageView = pageView;
        mContext = pageView.getContext();
        mCollBook = collBook;
        mSettingManager = ReadSettingManager.getInstance(mContext);
        mPageMode = mSettingManager.getPageMode();
        mPageStyle = mSettingManager.getPageStyle();
        mMarginWidth = ScreenUtils.dpToPx(mContext, DEFAULT_MARGIN_WIDTH);
        mMarginHeight = ScreenUtils.dpToPx(mContext, DEFAULT_MARGIN_HEIGHT);
        setUpTextParams(mSettingManager.getTextSize());

        mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTipPaint.setTextSize(ScreenUtils.spToPx(mContext, DEFAULT_TIP_SIZE));
        mBatteryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTitlePaint.setTextSize(mTitleSize);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
        mSelectPaint = new Paint();
        mSelectPaint.setColor(0x40FF880B);
        mListenPaint = new Paint();
        mListenPaint.setColor(0x7AFFDF00);
        mCommentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCommentPaint.setStyle(Paint.Style.STROKE);
        mCommentPaint.setStrokeWidth(ScreenUtils.dpToPx(mContext, 1));
        mCommentPaint.setColor(0xFFFF880B);
        mCommentTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCommentTextPaint.setColor(0xFFFF880B);
        mCommentTextPaint.setTextSize(ScreenUtils.spToPx(mContext, COMMENT_TEXT_SIZE));
        applyPageStyle();

        BookRecordBean record = BookRepository.getInstance(mContext).getBookRecord(collBook.get_id());
        mBookRecord = record != null ? record : new BookRecordBean();
        mCurChapterPos = mBookRecord.getChapter();
    }

    /**
     * Takes the book's chapter list (again) and opens the current chapter if none is open yet.
     */
    public abstract void refreshChapterList();

    /**
     * Whether the chapter's text can be read now.
     */
    protected abstract boolean hasChapterData(TxtChapter chapter);

    /**
     * The chapter's text, one paragraph a line, or null when it is missing.
     */
    protected abstract BufferedReader getChapterReader(TxtChapter chapter) throws IOException;

    private void setUpTextParams(int textSize) {
        mTextSize = textSize;
        mTitleSize = mTextSize + ScreenUtils.spToPx(mContext, EXTRA_TITLE_SIZE);
        mTextInterval = mTextSize / 2;
        mTitleInterval = mTitleSize / 2;
        mTextPara = mTextSize;
        mTitlePara = mTitleSize;
    }

    private void applyPageStyle() {
        mTextColor = mPageStyle.getFontColor();
        mBgColor = mPageStyle.getBgColor();
        mTextPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
        mTipPaint.setColor(mTextColor);
        mTipPaint.setAlpha(0x99);
        mBatteryPaint.setColor(mTextColor);
        mBatteryPaint.setAlpha(0x99);
        mPageView.setBgColor(mBgColor);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
        if (isChapterListPrepare) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }
    }

    // ---------------------------------------------------------------- state

    public CollBookBean getCollBook() {
        return mCollBook;
    }

    public List<TxtChapter> getChapterList() {
        return mChapterList;
    }

    public boolean isChapterListPrepare() {
        return isChapterListPrepare;
    }

    protected boolean isChapterOpen() {
        return isChapterOpen;
    }

    public int getStatus() {
        return mStatus;
    }

    public int getPageStatus() {
        return mStatus;
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }

    public int getCurChapterPos() {
        return mCurChapterPos;
    }

    public int getPagePos() {
        return mCurPage == null ? 0 : mCurPage.position;
    }

    public TxtPage getCurPage() {
        return mCurPage;
    }

    public List<TxtPage> getCurPageList() {
        return mCurPageList;
    }

    public String getChapterTitle() {
        return isChapterListPrepare && !mChapterList.isEmpty() ? mChapterList.get(mCurChapterPos).getTitle() : "";
    }

    public String getChapterId() {
        return isChapterListPrepare && !mChapterList.isEmpty() ? mChapterList.get(mCurChapterPos).getLink() : "";
    }

    /**
     * The text of the page shown, without the title, for a bookmark.
     */
    public String getMarkerContent() {
        if (mStatus != STATUS_FINISH) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = mCurPage.titleLines; i < mCurPage.lines.size(); i++) {
            sb.append(trimBlank(mCurPage.lines.get(i)));
        }
        return sb.toString();
    }

    public Paint getTipPaint() {
        return mTipPaint;
    }

    public Paint getBatteryPaint() {
        return mBatteryPaint;
    }

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    public int getMarginWidth() {
        return mMarginWidth;
    }

    public int getDisplayWidth() {
        return mDisplayWidth;
    }

    public int getDisplayHeight() {
        return mDisplayHeight;
    }

    /**
     * The comment bubbles of the page last drawn.
     */
    public List<PaintBean> getPaintList() {
        return mPaintList;
    }

    // ---------------------------------------------------------------- settings

    public void setPageStyle(PageStyle pageStyle) {
        mPageStyle = pageStyle;
        mSettingManager.setPageStyle(pageStyle);
        mSettingManager.setNightMode(pageStyle.isNight());
        applyPageStyle();
        mPageView.drawCurPage(false);
    }

    /**
     * Sets the text size in pixels and splits the current chapter into pages again.
     */
    public void setTextSize(int textSize) {
        setUpTextParams(textSize);
        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
        mSettingManager.setTextSize(mTextSize);
        if (mStatus == STATUS_FINISH) {
            reloadPages();
        }
        mPageView.drawCurPage(false);
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage(true);
        }
    }

    public void updateTime() {
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage(true);
        }
    }

    /**
     * Clears the long-press highlight.
     */
    public void setTransparent() {
        if (mSelectPage == null) {
            return;
        }
        mSelectPage = null;
        mSelectParagraph = NO_SELECTION;
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage(false);
        }
    }

    public void saveRecord() {
        if (!isChapterListPrepare) {
            return;
        }
        mBookRecord.setBookId(mCollBook.get_id());
        mBookRecord.setChapter(mCurChapterPos);
        mBookRecord.setPagePos(getPagePos());
        BookRepository.getInstance(mContext).saveBookRecord(mBookRecord);
    }

    // ---------------------------------------------------------------- opening and moving

    /**
     * The view's size is known: pages are measured against it.
     */
    void prepareDisplay(int w, int h) {
        mDisplayWidth = w;
        mDisplayHeight = h;
        mVisibleWidth = mDisplayWidth - mMarginWidth * 2;
        mVisibleHeight = mDisplayHeight - mMarginHeight * 2;
        mPageView.setPageMode(mPageMode);
        if (!isChapterOpen) {
            mPageView.drawCurPage(false);
            if (isOpenRequested) {
                openChapter();
            }
        } else {
            if (mStatus == STATUS_FINISH) {
                reloadPages();
            }
            mPageView.drawCurPage(false);
        }
    }

    /**
     * Opens the current chapter. On the first open of the book the page of its reading record is
     * shown, otherwise the chapter's first page. Waits for the view's size and the chapter list.
     */
    public void openChapter() {
        isOpenRequested = true;
        if (!mPageView.isPrepare()) {
            return;
        }
        if (!isChapterListPrepare || mChapterList.isEmpty()) {
            mStatus = STATUS_LOADING;
            mPageView.drawCurPage(false);
            return;
        }
        if (mCurChapterPos >= mChapterList.size()) {
            mCurChapterPos = mChapterList.size() - 1;
        }
        if (parseChapter(mCurChapterPos)) {
            int pagePos = 0;
            if (!isChapterOpen && mBookRecord.getChapter() == mCurChapterPos) {
                pagePos = Math.min(mBookRecord.getPagePos(), mCurPageList.size() - 1);
            }
            isChapterOpen = true;
            mCurPage = mCurPageList.get(pagePos);
        } else {
            mCurPage = new TxtPage();
        }
        mPageView.drawCurPage(false);
        chapterChangeCallback();
    }

    public void chapterError() {
        mStatus = STATUS_ERROR;
        mPageView.drawCurPage(false);
    }

    public void skipToChapter(int pos) {
        mCurChapterPos = pos;
        openChapter();
    }

    public boolean skipToPage(int pos) {
        if (mStatus != STATUS_FINISH) {
            return false;
        }
        mCurPage = mCurPageList.get(Math.max(0, Math.min(pos, mCurPageList.size() - 1)));
        mPageView.drawCurPage(false);
        pageChanged();
        return true;
    }

    public boolean skipPreChapter() {
        if (!isChapterListPrepare || mCurChapterPos - 1 < 0) {
            return false;
        }
        showChapter(mCurChapterPos - 1, false);
        mPageView.drawCurPage(false);
        return true;
    }

    public boolean skipNextChapter() {
        if (!isChapterListPrepare || mCurChapterPos + 1 >= mChapterList.size()) {
            return false;
        }
        showChapter(mCurChapterPos + 1, false);
        mPageView.drawCurPage(false);
        return true;
    }

    public boolean skipToPrePage() {
        return mPageView.autoPrevPage();
    }

    public boolean skipToNextPage() {
        return mPageView.autoNextPage();
    }

    /**
     * Moves to the page before, across the chapter start; false when there is none.
     */
    boolean prev() {
        if (!isChapterListPrepare) {
            return false;
        }
        saveCancelState();
        if (mStatus == STATUS_FINISH && mCurPage.position > 0) {
            mCurPage = mCurPageList.get(mCurPage.position - 1);
            mPageView.drawNextPage();
            pageChanged();
            return true;
        }
        if (mCurChapterPos - 1 < 0) {
            return false;
        }
        showChapter(mCurChapterPos - 1, true);
        mPageView.drawNextPage();
        return true;
    }

    /**
     * Moves to the page after, across the chapter end; false when there is none.
     */
    boolean next() {
        if (!isChapterListPrepare) {
            return false;
        }
        saveCancelState();
        if (mStatus == STATUS_FINISH && mCurPage.position + 1 < mCurPageList.size()) {
            mCurPage = mCurPageList.get(mCurPage.position + 1);
            mPageView.drawNextPage();
            pageChanged();
            return true;
        }
        if (mCurChapterPos + 1 >= mChapterList.size()) {
            return false;
        }
        showChapter(mCurChapterPos + 1, false);
        mPageView.drawNextPage();
        return true;
    }

    /**
     * The page turn in progress was given up: back to the page (and chapter) it started from.
     */
    void pageCancel() {
        boolean chapterChanged = mCancelChapterPos != mCurChapterPos;
        mCurChapterPos = mCancelChapterPos;
        mCurPageList = mCancelPageList;
        mCurPage = mCancelPage;
        mStatus = mCancelStatus;
        if (chapterChanged) {
            chapterChangeCallback();
        } else {
            pageChanged();
        }
    }

    private void saveCancelState() {
        mCancelChapterPos = mCurChapterPos;
        mCancelPageList = mCurPageList;
        mCancelPage = mCurPage;
        mCancelStatus = mStatus;
    }

    /**
     * Makes chapterPos the current chapter, on its last page or its first.
     */
    private void showChapter(int chapterPos, boolean lastPage) {
        if (parseChapter(chapterPos)) {
            mCurPage = mCurPageList.get(lastPage ? mCurPageList.size() - 1 : 0);
        } else {
            mCurPage = new TxtPage();
        }
        chapterChangeCallback();
    }

    /**
     * Splits the current chapter again (new text size or view size), keeping the page index.
     */
    private void reloadPages() {
        int pagePos = getPagePos();
        if (parseChapter(mCurChapterPos)) {
            mCurPage = mCurPageList.get(Math.min(pagePos, mCurPageList.size() - 1));
        } else {
            mCurPage = new TxtPage();
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageCountChange(mCurPageList == null ? 0 : mCurPageList.size());
            if (mStatus == STATUS_FINISH) {
                mPageChangeListener.onPageDataChange(mCurPageList, mCurPage.position);
            }
        }
        pageChanged();
    }

    /**
     * Reads chapterPos into the current page list. Status becomes finished when its text was
     * there, loading when it is missing, error when it could not be read.
     */
    protected boolean parseChapter(int chapterPos) {
        mCurChapterPos = chapterPos;
        TxtChapter chapter = mChapterList.get(chapterPos);
        try {
            BufferedReader reader = hasChapterData(chapter) ? getChapterReader(chapter) : null;
            mCurPageList = reader == null ? null : loadPages(chapter, reader);
            mStatus = mCurPageList == null ? STATUS_LOADING : STATUS_FINISH;
        } catch (IOException e) {
            mCurPageList = null;
            mStatus = STATUS_ERROR;
        }
        return mCurPageList != null;
    }

    private void chapterChangeCallback() {
        if (mPageChangeListener == null) {
            return;
        }
        mPageChangeListener.onChapterChange(mCurChapterPos);
        mPageChangeListener.onPageCountChange(mCurPageList == null ? 0 : mCurPageList.size());
        if (mStatus == STATUS_FINISH) {
            mPageChangeListener.onPageDataChange(mCurPageList, mCurPage.position);
        }
        pageChanged();
    }

    private void pageChanged() {
        if (mStatus != STATUS_FINISH) {
            return;
        }
        mPageView.setData(mCurPage);
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(mCurPageList, mCurPage.position);
        }
    }

    // ---------------------------------------------------------------- paging

    /**
     * Splits a chapter into pages of the visible size: the title lines first, then every
     * non-empty paragraph indented, a page ending where the next line would not fit.
     */
    private List<TxtPage> loadPages(TxtChapter chapter, BufferedReader reader) throws IOException {
        List<String> paragraphs = new ArrayList<>();
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                line = trimBlank(line);
                if (!line.isEmpty()) {
                    paragraphs.add(line);
                }
            }
        } finally {
            reader.close();
        }
        List<String> notDivided = new ArrayList<>();
        for (String paragraph : paragraphs) {
            notDivided.add(com.dalrador.wanzi.util.StringUtils.replaceBlank(paragraph));
        }
        List<SegmentsBean> segments = loadSegments(chapter);

        List<TxtPage> pages = new ArrayList<>();
        TxtPage page = newPage(chapter, pages, notDivided, segments);
        float rHeight = mVisibleHeight;
        String title = chapter.getTitle() == null ? "" : chapter.getTitle();
        while (title.length() > 0) {
            if (rHeight < mTitleSize && !page.lines.isEmpty()) {
                page = newPage(chapter, pages, notDivided, segments);
                rHeight = mVisibleHeight;
            }
            int count = Math.max(1, mTitlePaint.breakText(title, true, mVisibleWidth, null));
            page.lines.add(title.substring(0, count));
            page.paragraphs.add(-1);
            page.titleLines++;
            rHeight -= mTitleSize + mTitleInterval;
            title = title.substring(count);
        }
        rHeight -= mTitlePara - mTitleInterval;
        for (int i = 0; i < paragraphs.size(); i++) {
            String text = INDENT + paragraphs.get(i);
            while (text.length() > 0) {
                if (rHeight < mTextSize && !page.lines.isEmpty()) {
                    page = newPage(chapter, pages, notDivided, segments);
                    rHeight = mVisibleHeight;
                }
                int count = Math.max(1, mTextPaint.breakText(text, true, mVisibleWidth, null));
                String sub = text.substring(0, count);
                text = text.substring(count);
                boolean paragraphEnd = text.isEmpty();
                page.lines.add(paragraphEnd ? sub + "\n" : sub);
                page.paragraphs.add(i);
                rHeight -= mTextSize + (paragraphEnd ? mTextPara : mTextInterval);
            }
        }
        return pages;
    }

    private TxtPage newPage(TxtChapter chapter, List<TxtPage> pages, List<String> notDivided,
                            List<SegmentsBean> segments) {
        TxtPage page = new TxtPage();
        page.position = pages.size();
        page.title = chapter.getTitle();
        page.id = chapter.getLink();
        page.notDividedList = notDivided;
        page.segmentsList = segments;
        pages.add(page);
        return page;
    }

    /**
     * The chapter's comment segments cached under "segment" + its title; empty when none are.
     */
    private List<SegmentsBean> loadSegments(TxtChapter chapter) {
        List<SegmentsBean> segments = new ArrayList<>();
        ChapterInfoBean info = BookRepository.getInstance(mContext)
                .getChapterInfoBean(mCollBook.get_id(), "segment" + chapter.getTitle());
        if (info != null) {
            List<SegmentsBean> cached = JSON.parseArray(info.getBody(), SegmentsBean.class);
            if (cached != null) {
                segments.addAll(cached);
            }
        }
        return segments;
    }

    /**
     * The string without blanks (full-width ones too) at either end.
     */
    private static String trimBlank(String text) {
        int start = 0;
        int end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) {
            start++;
        }
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.substring(start, end);
    }

    // ---------------------------------------------------------------- press and listen

    /**
     * Finds the character under a long press on the page shown and highlights its paragraph (or
     * the title). Returns the paragraph's text on this page, without the indent, or "" when the
     * press hit no text.
     */
    public String DetectPressShowChar(float x, float y) {
        if (mStatus != STATUS_FINISH || mCurPage == null) {
            return "";
        }
        TxtPage page = mCurPage;
        TxtChar hit = null;
        for (TxtChar txtChar : page.chars) {
            if (txtChar.contains(x, y)) {
                hit = txtChar;
                break;
            }
        }
        if (hit == null) {
            return "";
        }
        int paragraph = page.paragraphs.get(hit.line);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < page.lines.size(); i++) {
            if (page.paragraphs.get(i) == paragraph) {
                sb.append(page.lines.get(i));
            }
        }
        mSelectPage = page;
        mSelectParagraph = paragraph;
        mPageView.drawCurPage(false);
        return trimBlank(sb.toString());
    }

    /**
     * Highlights the text being read aloud on the page shown. Blanks are ignored; the search
     * starts at cusPosition so a repeated phrase is found in reading order.
     */
    public void drawlistenBookContentBg(String text) {
        if (mStatus != STATUS_FINISH || TextUtils.isEmpty(text)) {
            return;
        }
        String key = removeBlank(text);
        StringBuilder pageText = new StringBuilder();
        for (int i = mCurPage.titleLines; i < mCurPage.lines.size(); i++) {
            pageText.append(removeBlank(mCurPage.lines.get(i)));
        }
        if (mListenPage != mCurPage) {
            mListenPage = mCurPage;
            cusPosition = 0;
        }
        int start = pageText.indexOf(key, cusPosition);
        if (start < 0) {
            start = pageText.indexOf(key);
        }
        if (key.isEmpty() || start < 0) {
            return;
        }
        cusPosition = start;
        mListenStart = start;
        mListenEnd = start + key.length();
        if (!mPageView.isRunning()) {
            mPageView.drawCurPage(false);
        }
    }

    private static String removeBlank(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                sb.append(text.charAt(i));
            }
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- drawing

    void drawPage(Bitmap bitmap, boolean isUpdate) {
        if (bitmap == null) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        drawBackground(canvas);
        drawContent(canvas);
        mPageView.invalidate();
    }

    /**
     * Page colour, the chapter title at the top, and at the bottom the chapter's page counter,
     * the chapter counter, the battery and the time.
     */
    private void drawBackground(Canvas canvas) {
        canvas.drawColor(mBgColor);
        int tipMarginHeight = ScreenUtils.dpToPx(mContext, 3);
        if (isChapterListPrepare && !mChapterList.isEmpty()) {
            float top = tipMarginHeight - mTipPaint.getFontMetrics().top;
            String title = mStatus == STATUS_FINISH ? mCurPage.title : mChapterList.get(mCurChapterPos).getTitle();
            canvas.drawText(title == null ? "" : title, mMarginWidth, top, mTipPaint);
            float bottom = mDisplayHeight - mTipPaint.getFontMetrics().bottom - tipMarginHeight;
            if (mStatus == STATUS_FINISH) {
                String pageStr = "本章" + (mCurPage.position + 1) + "/" + mCurPageList.size();
                canvas.drawText(pageStr, mDisplayWidth / 2f - mTipPaint.measureText(pageStr) / 2, bottom, mTipPaint);
                canvas.drawText((mCurChapterPos + 1) + "/" + mChapterList.size() + "章", mMarginWidth, bottom, mTipPaint);
            }
        }

        int visibleRight = mDisplayWidth - mMarginWidth;
        int visibleBottom = mDisplayHeight - tipMarginHeight;
        int outFrameWidth = (int) mTipPaint.measureText("xxx");
        int outFrameHeight = (int) mTipPaint.getTextSize();
        int polarHeight = ScreenUtils.dpToPx(mContext, 6);
        int polarLength = ScreenUtils.dpToPx(mContext, 2);
        int polarLeft = visibleRight - polarLength;
        int polarTop = visibleBottom - (outFrameHeight + polarHeight) / 2;
        int outFrameLeft = polarLeft - outFrameWidth;
        int outFrameTop = visibleBottom - outFrameHeight;
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(polarLeft, polarTop, visibleRight, polarTop + polarHeight - polarLength), mBatteryPaint);
        Rect frame = new Rect(outFrameLeft, outFrameTop, polarLeft, visibleBottom - polarLength);
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        mBatteryPaint.setStrokeWidth(1);
        canvas.drawRect(frame, mBatteryPaint);
        float innerWidth = (frame.width() - 3) * mBatteryLevel / 100f;
        mBatteryPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(new RectF(outFrameLeft + 2, outFrameTop + 2, outFrameLeft + 2 + innerWidth, frame.bottom - 2), mBatteryPaint);

        float y = mDisplayHeight - mTipPaint.getFontMetrics().bottom - tipMarginHeight;
        String time = StringUtils.dateConvert(System.currentTimeMillis(), "HH:mm");
        canvas.drawText(time, outFrameLeft - mTipPaint.measureText(time) - ScreenUtils.dpToPx(mContext, 4), y, mTipPaint);
    }

    /**
     * The status text, or the lines of the page shown with the long-press and listen highlights
     * and a comment bubble at the end of each paragraph that has comments.
     */
    private void drawContent(Canvas canvas) {
        mPaintList = new ArrayList<>();
        if (mStatus != STATUS_FINISH) {
            String tip = mStatus == STATUS_ERROR ? "加载失败" : "正在拼命加载中...";
            float x = (mDisplayWidth - mTextPaint.measureText(tip)) / 2;
            float y = (mDisplayHeight - (mTextPaint.getFontMetrics().top + mTextPaint.getFontMetrics().bottom)) / 2;
            canvas.drawText(tip, x, y, mTextPaint);
            return;
        }
        TxtPage page = mCurPage;
        mPageView.setData(page);
        if (mPageView.getRefresh() || page.segmentsList.isEmpty()) {
            List<SegmentsBean> segments = loadSegments(mChapterList.get(mCurChapterPos));
            page.segmentsList.clear();
            page.segmentsList.addAll(segments);
            mPageView.setRefresh(false);
        }
        page.chars.clear();
        float y = mMarginHeight;
        int nonBlank = 0;
        for (int i = 0; i < page.lines.size(); i++) {
            boolean isTitle = i < page.titleLines;
            TextPaint paint = isTitle ? mTitlePaint : mTextPaint;
            String line = page.lines.get(i);
            boolean paragraphEnd = isTitle ? i == page.titleLines - 1 : line.endsWith("\n");
            String text = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            float[] widths = new float[text.length()];
            paint.getTextWidths(text, widths);
            float lineWidth = 0;
            for (float width : widths) {
                lineWidth += width;
            }
            float x = isTitle ? mMarginWidth + (mVisibleWidth - lineWidth) / 2 : mMarginWidth;
            float top = y;
            y += paint.getTextSize();
            float bottom = y + paint.descent();
            int paragraph = page.paragraphs.get(i);
            if (page == mSelectPage && paragraph == mSelectParagraph) {
                canvas.drawRect(x, top, x + lineWidth, bottom, mSelectPaint);
            }
            float charLeft = x;
            for (int k = 0; k < text.length(); k++) {
                TxtChar txtChar = new TxtChar();
                txtChar.chardata = text.charAt(k);
                txtChar.line = i;
                txtChar.Left = (int) charLeft;
                txtChar.Right = (int) (charLeft + widths[k]);
                txtChar.Top = (int) top;
                txtChar.Bottom = (int) bottom;
                page.chars.add(txtChar);
                if (!isTitle && !Character.isWhitespace(txtChar.chardata)) {
                    if (page == mListenPage && nonBlank >= mListenStart && nonBlank < mListenEnd) {
                        canvas.drawRect(charLeft, top, charLeft + widths[k], bottom, mListenPaint);
                    }
                    nonBlank++;
                }
                charLeft += widths[k];
            }
            canvas.drawText(text, x, y, paint);
            if (paragraphEnd) {
                drawComment(canvas, page, paragraph + 1, x + lineWidth, top, bottom);
            }
            if (isTitle) {
                y += paragraphEnd ? mTitlePara : mTitleInterval;
            } else {
                y += paragraphEnd ? mTextPara : mTextInterval;
            }
        }
    }

    /**
     * The number of comments of a segment, in a bubble after the end of its text.
     */
    private void drawComment(Canvas canvas, TxtPage page, int segment, float textEnd, float top, float bottom) {
        int count = 0;
        for (SegmentsBean bean : page.segmentsList) {
            if (bean.getSegment() == segment) {
                count = bean.getCount();
            }
        }
        if (count <= 0) {
            return;
        }
        String text = String.valueOf(count);
        float pad = ScreenUtils.dpToPx(mContext, 4);
        Paint.FontMetrics fm = mCommentTextPaint.getFontMetrics();
        float height = fm.descent - fm.ascent + pad;
        float width = mCommentTextPaint.measureText(text) + pad * 2;
        float left = Math.min(textEnd + pad, mDisplayWidth - width - pad);
        float centerY = (top + bottom) / 2;
        RectF rect = new RectF(left, centerY - height / 2, left + width, centerY + height / 2);
        canvas.drawRoundRect(rect, height / 2, height / 2, mCommentPaint);
        canvas.drawText(text, left + pad, centerY - (fm.ascent + fm.descent) / 2, mCommentTextPaint);
        mPaintList.add(new PaintBean(rect.left, rect.top, rect.right, rect.bottom, segment));
    }
}
