// Stand-in for com.wuhenzhizao.titlebar.widget.CommonTitleBar (a title bar library): a bar with a
// left image button (back), a centre title or search box, and a right image button.
// Layout attributes (res-auto, declared in res/values/attrs.xml): titleBarColor, leftType,
// leftImageResource, centerType, centerText, rightType, rightImageResource.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

public class CommonTitleBar extends RelativeLayout {

    /** Action of the keyboard's search key in the search box; extra is the box's text. */
    public static final int ACTION_SEARCH_SUBMIT = 6;
    /** Action of the search box's delete button; extra is null. */
    public static final int ACTION_SEARCH_DELETE = 8;

    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private static final int TYPE_NONE = 0;
    private static final int TYPE_TEXT_VIEW = 1;
    private static final int TYPE_IMAGE_BUTTON = 2;
    private static final int TYPE_SEARCH_VIEW = 2;

    public interface OnTitleBarListener {
        void onClicked(View v, int action, String extra);
    }

    private final ImageButton leftImageButton;
    private final ImageButton rightImageButton;
    private final TextView centerTextView;
    private final LinearLayout centerSearchView;
    private final EditText centerSearchEditText;
    private final ImageView centerSearchRightImageView;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Types here only pick which built-in view is visible: 2 shows the image button on the
        // left or right, or the search box in the centre, 1 shows the centre title, and any other
        // value hides that slot. The library's CommonTitleBar also builds a text view for the text
        // type and a custom view for the custom type on each side; this stub shows neither.
        int leftType = intAttr(attrs, "leftType", TYPE_IMAGE_BUTTON);
        int centerType = intAttr(attrs, "centerType", TYPE_TEXT_VIEW);
        int rightType = intAttr(attrs, "rightType", TYPE_NONE);
        setBackgroundColor(attrs == null ? Color.WHITE
                : colorAttr(attrs, "titleBarColor", Color.WHITE));
        int pad = dp(12);

        leftImageButton = new ImageButton(context);
        leftImageButton.setId(View.generateViewId());
        leftImageButton.setBackground(null);
        leftImageButton.setPadding(pad, 0, pad, 0);
        leftImageButton.setImageDrawable(AppCompatResources.getDrawable(context,
                resAttr(attrs, "leftImageResource", androidx.appcompat.R.drawable.abc_ic_ab_back_material)));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_START);
        addView(leftImageButton, lp);
        leftImageButton.setVisibility(leftType == TYPE_IMAGE_BUTTON ? VISIBLE : GONE);

        rightImageButton = new ImageButton(context);
        rightImageButton.setId(View.generateViewId());
        rightImageButton.setBackground(null);
        rightImageButton.setPadding(pad, 0, pad, 0);
        rightImageButton.setImageDrawable(AppCompatResources.getDrawable(context,
                resAttr(attrs, "rightImageResource", androidx.appcompat.R.drawable.abc_ic_search_api_material)));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_END);
        addView(rightImageButton, lp);
        rightImageButton.setVisibility(rightType == TYPE_IMAGE_BUTTON ? VISIBLE : GONE);

        centerTextView = new TextView(context);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        centerTextView.setTextColor(0xFF222222);
        centerTextView.setTypeface(Typeface.DEFAULT_BOLD);
        centerTextView.setSingleLine(true);
        centerTextView.setEllipsize(TextUtils.TruncateAt.END);
        centerTextView.setGravity(Gravity.CENTER);
        centerTextView.setText(textAttr(context, attrs, "centerText"));
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        lp.leftMargin = lp.rightMargin = dp(56);
        addView(centerTextView, lp);
        centerTextView.setVisibility(centerType == TYPE_TEXT_VIEW ? VISIBLE : GONE);

        centerSearchView = new LinearLayout(context);
        centerSearchView.setOrientation(LinearLayout.HORIZONTAL);
        centerSearchView.setGravity(Gravity.CENTER_VERTICAL);
        centerSearchView.setPadding(dp(10), 0, dp(6), 0);
        GradientDrawable box = new GradientDrawable();
        box.setColor(0xFFF2F3F5);
        box.setCornerRadius(dp(16));
        centerSearchView.setBackground(box);
        ImageView searchIcon = new ImageView(context);
        searchIcon.setImageDrawable(AppCompatResources.getDrawable(context,
                androidx.appcompat.R.drawable.abc_ic_search_api_material));
        searchIcon.setColorFilter(0xFF999999);
        centerSearchView.addView(searchIcon, new LinearLayout.LayoutParams(dp(18), dp(18)));
        centerSearchEditText = new EditText(context);
        centerSearchEditText.setBackground(null);
        centerSearchEditText.setSingleLine(true);
        centerSearchEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        centerSearchEditText.setPadding(dp(6), 0, dp(6), 0);
        centerSearchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        centerSearchView.addView(centerSearchEditText,
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        centerSearchRightImageView = new ImageView(context);
        centerSearchRightImageView.setImageDrawable(AppCompatResources.getDrawable(context,
                androidx.appcompat.R.drawable.abc_ic_clear_material));
        centerSearchRightImageView.setColorFilter(0xFF999999);
        centerSearchRightImageView.setVisibility(GONE);
        centerSearchView.addView(centerSearchRightImageView, new LinearLayout.LayoutParams(dp(24), dp(24)));
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(32));
        lp.addRule(CENTER_VERTICAL);
        lp.addRule(END_OF, leftImageButton.getId());
        lp.addRule(START_OF, rightImageButton.getId());
        if (leftType != TYPE_IMAGE_BUTTON) {
            lp.addRule(ALIGN_PARENT_START);
            lp.leftMargin = pad;
        }
        if (rightType != TYPE_IMAGE_BUTTON) {
            lp.addRule(ALIGN_PARENT_END);
            lp.rightMargin = pad;
        }
        addView(centerSearchView, lp);
        centerSearchView.setVisibility(centerType == TYPE_SEARCH_VIEW ? VISIBLE : GONE);

        centerSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                centerSearchRightImageView.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
            }
        });
        // In this stub only the keyboard search action and the delete button reach the listener.
        // Taps on the left and right image buttons are not reported, unlike the library, which
        // sends them to the listener as their own actions.
        centerSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
                listener.onClicked(v, ACTION_SEARCH_SUBMIT, centerSearchEditText.getText().toString());
                return true;
            }
            return false;
        });
        centerSearchRightImageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClicked(v, ACTION_SEARCH_DELETE, null);
            }
        });
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public ImageButton getLeftImageButton() {
        return leftImageButton;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public EditText getCenterSearchEditText() {
        return centerSearchEditText;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private static int intAttr(AttributeSet attrs, String name, int def) {
        return attrs == null ? def : attrs.getAttributeIntValue(NS, name, def);
    }

    private static int resAttr(AttributeSet attrs, String name, int def) {
        return attrs == null ? def : attrs.getAttributeResourceValue(NS, name, def);
    }

    private int colorAttr(AttributeSet attrs, String name, int def) {
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        if (res != 0) {
            return getContext().getColor(res);
        }
        return attrs.getAttributeUnsignedIntValue(NS, name, def);
    }

    private static CharSequence textAttr(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        int res = attrs.getAttributeResourceValue(NS, name, 0);
        return res != 0 ? context.getText(res) : attrs.getAttributeValue(NS, name);
    }
}
