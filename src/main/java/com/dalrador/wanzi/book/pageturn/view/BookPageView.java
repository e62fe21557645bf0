/*
 * Lays a string out with StaticLayout at the view's width less padding and splits its lines into
 * pages that fit the height less padding, keeping each page's first line in pageStarts. setContent
 * and each size change rerun the paging. onDraw shifts and clips the canvas so that only the
 * current page's lines show, and describePage gives the same text to accessibility. A finished tap
 * moves one page forward or back, within range.
 */
package com.dalrador.wanzi.book.pageturn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a chapter's text one page at a time: the text is laid out to the view's width and cut into
 * pages of whole lines that fit its height. A tap on the right half turns to the next page, on the
 * left half to the previous one.
 */
public class BookPageView extends View {

    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final int padding;
    /**
     * Never null; setContent turns null into the empty string.
     */
    private String content = "";
    /**
     * Null while the view has no room for text or the text is empty, and onDraw and describePage
     * then show nothing.
     */
    private StaticLayout layout;
    /** First line of each page. */
    private final List<Integer> pageStarts = new ArrayList<>();
    /**
     * Index into pageStarts, held between 0 and its size minus one whenever there are pages.
     */
    private int page;

    public BookPageView(Context context) {
        this(context, null);
    }

    public BookPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
    }

    /** Shows the text from its first page; null shows nothing. */
    public void setContent(String content) {
        this.content = content == null ? "" : content;
        page = 0;
        // Before the view is measured, width and height are 0, so this leaves no pages;
        // onSizeChanged pages the text again once the size is known.
        paginate(getWidth(), getHeight());
        describePage();
        invalidate();
    }

    /** Tells accessibility services the text of the page shown now. */
    private void describePage() {
        if (layout == null || pageStarts.isEmpty()) {
            setContentDescription(null);
            return;
        }
        // Line starts are character offsets into content, and the last page runs to the end of the
        // text.
        int start = layout.getLineStart(pageStarts.get(page));
        int end = page + 1 < pageStarts.size() ? layout.getLineStart(pageStarts.get(page + 1)) : content.length();
        setContentDescription(content.substring(start, end));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paginate(w, h);
        // Keeps the page in range after a resize: on page 9 of 10, a larger view that gives 6
        // pages moves to page 5, and with no pages it becomes 0.
        page = Math.min(page, Math.max(0, pageStarts.size() - 1));
        describePage();
    }

    private void paginate(int width, int height) {
        pageStarts.clear();
        layout = null;
        int textWidth = width - 2 * padding;
        int textHeight = height - 2 * padding;
        // Padding larger than the view, or empty text, leaves layout null and no pages.
        if (textWidth <= 0 || textHeight <= 0 || content.isEmpty()) {
            return;
        }
        // Built at textWidth, with line spacing 1.3 times the font's own.
        layout = StaticLayout.Builder.obtain(content, 0, content.length(), paint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0, 1.3f)
                .build();
        int line = 0;
        while (line < layout.getLineCount()) {
            pageStarts.add(line);
            int top = layout.getLineTop(line);
            int next = line + 1;
            while (next < layout.getLineCount() && layout.getLineBottom(next) - top <= textHeight) {
                next++;
            }
            line = next;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (layout == null || pageStarts.isEmpty()) {
            return;
        }
        int first = pageStarts.get(page);
        // last is exclusive: the next page's first line, or the line count on the last page.
        int last = page + 1 < pageStarts.size() ? pageStarts.get(page + 1) : layout.getLineCount();
        int top = layout.getLineTop(first);
        canvas.save();
        // Moves the page's first line to the top padding, then clips in layout coordinates to this
        // page's lines so that lines above and below are not drawn.
        canvas.translate(padding, padding - top);
        canvas.clipRect(0, top, layout.getWidth(), layout.getLineTop(last));
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming ACTION_DOWN is what lets the view receive the later ACTION_UP.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && !pageStarts.isEmpty()) {
            // Right half turns forward; the left half, including the exact middle, turns back. At
            // either end the page stays the same, but the view still redraws.
            if (event.getX() > getWidth() / 2f) {
                page = Math.min(page + 1, pageStarts.size() - 1);
            } else {
                page = Math.max(page - 1, 0);
            }
            describePage();
            invalidate();
            // Reports the tap as a click to click listeners and to accessibility.
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
