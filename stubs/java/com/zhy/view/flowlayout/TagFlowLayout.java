// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (a flow layout library): a FlowLayout whose
// tags come from a TagAdapter; a tap on a tag is reported to the OnTagClickListener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChangedListener(this);
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    private void changeAdapter() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = tagView(adapter, i);
            // each tag sits in its own frame, which keeps the tag view's margins and takes the tap
            FrameLayout frame = new FrameLayout(getContext());
            ViewGroup.LayoutParams tagParams = tag.getLayoutParams();
            MarginLayoutParams frameParams;
            if (tagParams instanceof MarginLayoutParams) {
                frameParams = new MarginLayoutParams((MarginLayoutParams) tagParams);
                ((MarginLayoutParams) tagParams).setMargins(0, 0, 0, 0);
            } else {
                frameParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            frameParams.width = LayoutParams.WRAP_CONTENT;
            frameParams.height = LayoutParams.WRAP_CONTENT;
            frame.addView(tag, new FrameLayout.LayoutParams(
                    tagParams == null ? LayoutParams.WRAP_CONTENT : tagParams.width,
                    tagParams == null ? LayoutParams.WRAP_CONTENT : tagParams.height));
            final int position = i;
            // A tap only reaches the click listener in this stub. The library's TagFlowLayout also
            // toggles the tag's selected state, up to its max_select limit, and reports selection
            // changes, none of which happens here.
            frame.setOnClickListener(v -> {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(frame, frameParams);
        }
    }

    private <T> View tagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }
}
