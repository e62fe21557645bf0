// Stand-in for com.pandaq.emoticonlib.view.PandaEmoView (the PandaEmoticon library): the emoji and
// sticker panel. Its first tab holds the Unicode emoticons (U+1F600 to U+1F64F), which are typed
// into the attached PandaEmoEditText; one more tab per sticker set found by StickerManager shows
// that set's stickers, and a tap on one is reported to the IStickerSelectedListener.
package com.pandaq.emoticonlib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pandaq.emoticonlib.PandaEmoManager;
import com.pandaq.emoticonlib.listeners.IStickerSelectedListener;
import com.pandaq.emoticonlib.sticker.StickerCategory;
import com.pandaq.emoticonlib.sticker.StickerItem;
import com.pandaq.emoticonlib.sticker.StickerManager;

import java.util.ArrayList;
import java.util.List;

public class PandaEmoView extends LinearLayout {

    private static final int FIRST_EMOJI = 0x1F600;
    private static final int LAST_EMOJI = 0x1F64F;

    private final GridView grid;
    private final LinearLayout tabs;
    private PandaEmoEditText editText;
    private IStickerSelectedListener listener;
    private List<StickerCategory> categories = new ArrayList<>();
    private int selectedTab;

    public PandaEmoView(Context context) {
        this(context, null);
    }

    public PandaEmoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (getBackground() == null) {
            setBackgroundColor(0xFFF7F7F7);
        }
        grid = new GridView(context);
        grid.setVerticalSpacing(dp(6));
        grid.setPadding(dp(8), dp(8), dp(8), dp(8));
        grid.setClipToPadding(false);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        HorizontalScrollView tabScroll = new HorizontalScrollView(context);
        tabScroll.setBackgroundColor(Color.WHITE);
        tabs = new LinearLayout(context);
        tabs.setOrientation(HORIZONTAL);
        tabScroll.addView(tabs);
        addView(tabScroll, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
    }

    public void attachEditText(PandaEmoEditText editText) {
        this.editText = editText;
    }

    public PandaEmoEditText getAttachedEditText() {
        return editText;
    }

    public void setEmoticonSelectedListener(IStickerSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reload();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && isAttachedToWindow()) {
            reload();
        }
    }

    /** Rebuilds the tabs from the sticker sets on disk and shows the selected tab. */
    private void reload() {
        categories = StickerManager.getInstance().getStickerCategories();
        if (selectedTab > categories.size()) {
            selectedTab = 0;
        }
        tabs.removeAllViews();
        TextView emojiTab = new TextView(getContext());
        emojiTab.setText(new String(Character.toChars(FIRST_EMOJI)));
        emojiTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        emojiTab.setGravity(Gravity.CENTER);
        addTab(emojiTab, 0);
        for (int i = 0; i < categories.size(); i++) {
            StickerCategory category = categories.get(i);
            View tab;
            if (category.getCoverPath() != null) {
                ImageView cover = new ImageView(getContext());
                cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
                cover.setPadding(dp(8), dp(8), dp(8), dp(8));
                PandaEmoManager.getInstance().getIImageLoader().displayImage(category.getCoverPath(), cover);
                tab = cover;
            } else {
                TextView title = new TextView(getContext());
                title.setText(category.getTitle());
                title.setGravity(Gravity.CENTER);
                tab = title;
            }
            addTab(tab, i + 1);
        }
        select(selectedTab);
    }

    private void addTab(View tab, final int index) {
        tab.setOnClickListener(v -> select(index));
        tabs.addView(tab, new LayoutParams(dp(56), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void select(int index) {
        selectedTab = index;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setBackgroundColor(i == index ? 0xFFEDEDED : Color.TRANSPARENT);
        }
        if (index == 0) {
            grid.setNumColumns(8);
            grid.setAdapter(new EmojiAdapter());
            grid.setOnItemClickListener((parent, view, position, id) -> {
                if (editText != null) {
                    editText.insertEmoji(EmojiAdapter.emoji(position));
                }
            });
        } else {
            final List<StickerItem> stickers = categories.get(index - 1).getStickers();
            grid.setNumColumns(4);
            grid.setAdapter(new StickerAdapter(stickers));
            grid.setOnItemClickListener((parent, view, position, id) -> {
                if (listener != null) {
                    StickerItem sticker = stickers.get(position);
                    listener.onStickerSelected(sticker.getTitle(), sticker.getSourcePath());
                }
            });
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private final class EmojiAdapter extends BaseAdapter {
        static String emoji(int position) {
            return new String(Character.toChars(FIRST_EMOJI + position));
        }

        @Override
        public int getCount() {
            return LAST_EMOJI - FIRST_EMOJI + 1;
        }

        @Override
        public Object getItem(int position) {
            return emoji(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            cell.setText(emoji(position));
            return cell;
        }
    }

    private final class StickerAdapter extends BaseAdapter {
        private final List<StickerItem> stickers;

        StickerAdapter(List<StickerItem> stickers) {
            this.stickers = stickers;
        }

        @Override
        public int getCount() {
            return stickers.size();
        }

        @Override
        public Object getItem(int position) {
            return stickers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(getContext());
            cell.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(64)));
            cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
            PandaEmoManager.getInstance().getIImageLoader()
                    .displayImage(stickers.get(position).getSourcePath(), cell);
            return cell;
        }
    }
}
