/*
 * Comment input bar with a text field, emoji button, emoticon panel, send and cancel controls, in
 * two visual modes chosen by isBlack. The constructors only read the input background attribute;
 * init must run before any other method because it inflates the layout, picks the mode-specific
 * views, and registers this view as a keyboard shown/hidden listener on the root InputAwareLayout.
 * Keyboard events, KeyBoardManager's emoji-panel callbacks and the send path all restyle the same
 * bar views and report to the KeyBoardCallback. Submitted text leaves through setComment.
 * onDestroy unregisters the listeners.
 */
package com.dalrador.wanzi.keyboard;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.pandaq.emoticonlib.KeyBoardManager;
import com.pandaq.emoticonlib.listeners.IStickerSelectedListener;
import com.pandaq.emoticonlib.view.PandaEmoEditText;
import com.pandaq.emoticonlib.view.PandaEmoView;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.ui.login.LengthFilter;

public class KeyBoardPannel extends FrameLayout implements KeyboardAwareLinearLayout.OnKeyboardShownListener, KeyboardAwareLinearLayout.OnKeyboardHiddenListener {
    private PandaEmoEditText et_live_chat_comments_input;
    private LinearLayout ll_live_chat_comments_input;
    private RelativeLayout mRlContent;
    private ImageView iv_emoji_input;
    /**
     * Drawable resource id from the kernelcore_inputBackground attribute, falling back to
     * kernelcore_shape_sf5_c18. init applies it to the input container, and onInputChange(true)
     * replaces it with the fixed default drawable.
     */
    private int resBgCommentsInputLayout;
    private KeyBoardManager emotionKeyboard;
    private PandaEmoView emotionLayout;
    private InputAwareLayout rootLinearLayout;

    private KeyBoardCallback keyBoardCallback;
    private ImageView cancal;
    private View blackLayout;
    private TextView tv_post;
    private boolean isEmoShow = false;
    private boolean isBlack;
    private View noBlackLayout;
    private View bottom_parent;
    private LinearLayout ll_live_chat_detail_comments_layout_root;

    public void setKeyBoardCallback(KeyBoardCallback keyBoardCallback) {
        this.keyBoardCallback = keyBoardCallback;
    }

    public KeyBoardPannel(Context context) {
        super(context);
        obtainAttributes(context, null);
    }

    public KeyBoardPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainAttributes(context, attrs);
    }

    public KeyBoardPannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainAttributes(context, attrs);
    }

    /**
     * With attrs null, as from the one-argument constructor, the TypedArray holds no values, so
     * the default drawable is used. recycle returns the array to the system pool once the id is
     * read.
     */
    private void obtainAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.kernelcore_KeyBoardPannelAttr);
        resBgCommentsInputLayout = typedArray.getResourceId(R.styleable.kernelcore_KeyBoardPannelAttr_kernelcore_inputBackground, R.drawable.kernelcore_shape_sf5_c18);
        typedArray.recycle();
    }

    public void init(Activity context, InputAwareLayout rootLinearLayout) {
        init(context, rootLinearLayout, true);
    }

    /**
     * The layout holds both variants of the input row. isBlack decides which edit text, emoji
     * button and send view the fields point to, so every later method acts on the chosen variant
     * only. Passing a null rootLinearLayout throws IllegalArgumentException after the layout has
     * already been inflated.
     */
    public void init(Activity context, InputAwareLayout rootLinearLayout, boolean isBlack) {
        inflate(getContext(), R.layout.kernelcore_comment_layout_bottom_bar, this);
        this.rootLinearLayout = rootLinearLayout;
        if (this.rootLinearLayout == null || !(this.rootLinearLayout instanceof InputAwareLayout)) {
            throw new IllegalArgumentException("参数无效 rootLinearLayout  " + this.rootLinearLayout + "必须设置根布局且为 InputAwareLayout");
        }
        this.rootLinearLayout.addOnKeyboardShownListener(this);
        this.rootLinearLayout.addOnKeyboardHiddenListener(this);
        noBlackLayout = findViewById(R.id.noBlackLayout);
        bottom_parent = findViewById(R.id.bottom_parent);
        blackLayout = findViewById(R.id.blackLayout);
        ll_live_chat_detail_comments_layout_root = findViewById(R.id.ll_live_chat_comments_bar);
        this.isBlack = isBlack;
        // Dark mode uses the "_2" input and emoji button and the sendComment view, and keeps send
        // hidden until the keyboard or emoji panel opens.
        if (isBlack) {
            et_live_chat_comments_input = findViewById(R.id.et_live_chat_comments_input_2);
            iv_emoji_input = findViewById(R.id.iv_emoji_input_2);
            tv_post = findViewById(R.id.sendComment);
            bottom_parent.setBackgroundColor(Color.parseColor("#28292F"));
            showView(blackLayout);
            hideView(noBlackLayout);
            hideSend();
        } else {
            iv_emoji_input = findViewById(R.id.iv_emoji_input);
            et_live_chat_comments_input = findViewById(R.id.et_live_chat_comments_input);
            tv_post = findViewById(R.id.tv_post_common_input);
            bottom_parent.setBackgroundColor(Color.parseColor("#FFFFFF"));
            showView(noBlackLayout);
            hideView(blackLayout);
        }
        // The project's LengthFilter, set to 100, limits what can be entered into whichever field
        // was chosen above.
        et_live_chat_comments_input.setFilters(new InputFilter[]{new LengthFilter(100)});
        emotionLayout = findViewById(R.id.emotionLayout);
        cancal = findViewById(R.id.cancal);
        cancal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check here, so setKeyBoardCallback must be called before the user can
                // tap cancel.
                keyBoardCallback.cancel();
            }
        });
        emotionLayout.attachEditText(et_live_chat_comments_input);
        mRlContent = findViewById(R.id.rl_content);
        ll_live_chat_comments_input = findViewById(R.id.ll_live_chat_comments_input);
        ll_live_chat_comments_input.setBackgroundResource(resBgCommentsInputLayout);

        emotionLayout.setEmoticonSelectedListener(new IStickerSelectedListener() {
            @Override
            public void onStickerSelected(String category, String name) {
                // The sticker is forwarded only when a callback is set. allHide then closes the
                // emoticon panel and shows the emoji button again.
                if (keyBoardCallback != null) {
                    keyBoardCallback.onStickerSelected(category, name);
                    allHide();
                }
            }

            @Override
            public void onCustomAdd() {

            }
        });
        if (tv_post != null) {
            tv_post.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View view) {
                    sendComments();
                }
            });
        }
        initEmotionKeyboard(context);
        et_live_chat_comments_input.setOnEditorActionListener(actionListener);
    }

    /**
     * Field initializers run before any constructor body, so this listener already exists when
     * init attaches it to the input.
     */
    private TextView.OnEditorActionListener actionListener = (v, actionId, event) -> {
        // Returning false leaves the IME's own handling of the action in place.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendComments();
        }
        return false;
    };

    /**
     * KeyBoardManager is bound to the emoji button, the emoticon panel and the content area it
     * locks while switching. Its input listener restyles the bar only in dark mode. On show it
     * calls notifyShownListeners, which also runs this view's onKeyboardShown; on hide it tells
     * the callback and brings cancel back.
     */
    private void initEmotionKeyboard(Activity context) {
        emotionKeyboard = KeyBoardManager.with(context)
                .bindToEmotionButton(iv_emoji_input) // 表情按钮
                .setEmotionView(emotionLayout)//绑定表情面板
                .bindToLockContent(mRlContent)//绑定内容区域
                .setOnInputListener(new KeyBoardManager.OnInputShowListener() {
                    @Override
                    public void showInputView(boolean isShow, int keyboardHeight) {
                        isEmoShow = isShow;
                        if (isBlack) {
                            if (isShow) {
                                rootLinearLayout.notifyShownListeners();
                                hideView(cancal);
                                showSend();
                                ll_live_chat_detail_comments_layout_root.setBackgroundColor(Color.parseColor("#28292F"));
                                bottom_parent.setBackgroundColor(Color.parseColor("#28292F"));
                            } else {
                                if (keyBoardCallback != null) {
                                    keyBoardCallback.hide();
                                }
                                showView(cancal);
                                hideSend();
                                // Fully transparent, so the dark bar background shows only through
                                // bottom_parent while the input is closed.
                                ll_live_chat_detail_comments_layout_root.setBackgroundColor(0x00000000);
                                bottom_parent.setBackgroundColor(Color.parseColor("#28292F"));
                            }
                        }
                    }
                });
        // Both emoji button ids get identical handling: callback.show, then the mode-specific
        // styling. Nothing is restyled when no callback is set.
        emotionKeyboard.setOnEmotionButtonOnClickListener(new KeyBoardManager.OnEmotionButtonOnClickListener() {
            @Override
            public boolean onEmotionButtonOnClickListener(View view) {
                if (view.getId() == R.id.iv_emoji_input) {
                    if (keyBoardCallback != null) {
                        keyBoardCallback.show();
                        if (isBlack) {
                            hideView(cancal);
                            showSend();
                            ll_live_chat_detail_comments_layout_root.setBackgroundColor(Color.parseColor("#28292F"));
                            bottom_parent.setBackgroundColor(Color.parseColor("#28292F"));
                        } else {
                            noBlackLayout.setVisibility(VISIBLE);
                            ll_live_chat_detail_comments_layout_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            bottom_parent.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                } else if (view.getId() == R.id.iv_emoji_input_2) {
                    if (keyBoardCallback != null) {
                        keyBoardCallback.show();
                        if (isBlack) {
                            hideView(cancal);
                            showSend();
                            ll_live_chat_detail_comments_layout_root.setBackgroundColor(Color.parseColor("#28292F"));
                            bottom_parent.setBackgroundColor(Color.parseColor("#28292F"));
                        } else {
                            noBlackLayout.setVisibility(VISIBLE);
                            ll_live_chat_detail_comments_layout_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            bottom_parent.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Focus is taken first so that the soft keyboard opened by the root layout targets this field.
     */
    public void showSoftInputBoard() {
        et_live_chat_comments_input.requestFocus();
        rootLinearLayout.showSoftkey(et_live_chat_comments_input);
    }

    /**
     * Besides hiding the keyboard, this puts the bar back into its closed styling, with cancel
     * shown and send hidden in dark mode.
     */
    public void hideSoftInputBoard() {
        rootLinearLayout.hideSoftkey(et_live_chat_comments_input, null);
        if (isBlack) {
            showView(cancal);
            hideSend();
            ll_live_chat_detail_comments_layout_root.setBackgroundColor(0x00000000);
            bottom_parent.setBackgroundColor(Color.parseColor("#28292F"));
        } else {
            noBlackLayout.setVisibility(VISIBLE);
            ll_live_chat_detail_comments_layout_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            bottom_parent.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    public void showSend() {
        showView(tv_post);
    }

    public void hideSend() {
        hideView(tv_post);
    }

    /**
     * Hides both the attached panel and the soft keyboard through the root layout, then makes the
     * emoji button visible again.
     */
    public void collapseInput() {
        rootLinearLayout.hideAttachedInput(true);
        rootLinearLayout.hideCurrentInput(et_live_chat_comments_input);
        restInput();
    }

    @Override
    public void onKeyboardHidden() {
        onInputChange(false);
    }

    /**
     * Called by the root layout, and also through notifyShownListeners from the emoji-panel
     * listener and sendComments, so this styling follows each of those paths.
     */
    @Override
    public void onKeyboardShown() {
        onInputChange(true);
        if (isBlack) {
            hideView(cancal);
            showSend();
            ll_live_chat_detail_comments_layout_root.setBackgroundColor(Color.parseColor("#28292F"));
            bottom_parent.setBackgroundColor(Color.parseColor("#28292F"));
        } else {
            noBlackLayout.setVisibility(VISIBLE);
            ll_live_chat_detail_comments_layout_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
            bottom_parent.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }


    /**
     * Protected so subclasses can react to keyboard changes. Showing requests a new layout of the
     * input and resets its background; hiding only restores the emoji button.
     */
    protected void onInputChange(boolean isShown) {
        if (isShown) {

            et_live_chat_comments_input.requestLayout();
            ll_live_chat_comments_input.setBackgroundResource(R.drawable.kernelcore_shape_sf5_c18);
        } else {
            restInput();

        }
    }

    /**
     * Removes both listeners that init added, so that the root layout keeps no reference to this
     * view after it is gone.
     */
    public void onDestroy() {
        rootLinearLayout.removeOnKeyboardHiddenListener(this);
        rootLinearLayout.removeOnKeyboardShownListener(this);
    }

    /**
     * The text is trimmed before the check and before delivery. For example, "  hi " is sent as
     * "hi", while "   " trims to empty and only shows a toast. After delivery the field is cleared
     * and the keyboard and emoticon panel are closed. Dark mode then re-notifies shown listeners,
     * which restyles the bar through onKeyboardShown.
     */
    private void sendComments() {
        if (TextUtils.isEmpty(et_live_chat_comments_input.getText().toString().trim())) {
            ToastUtils.show("请输入内容");
        } else {
            if (keyBoardCallback != null) {
                keyBoardCallback.setComment(et_live_chat_comments_input.getText().toString().trim());
            }
            et_live_chat_comments_input.setText("");
            collapseInput();
            emotionKeyboard.hideEmotionLayout(false);
            if (isBlack) {
                rootLinearLayout.notifyShownListeners();
                hideView(cancal);
                showSend();
                ll_live_chat_detail_comments_layout_root.setBackgroundColor(Color.parseColor("#28292F"));
                bottom_parent.setBackgroundColor(Color.parseColor("#28292F"));
            } else {
                showView(cancal);
                showSend();
                ll_live_chat_detail_comments_layout_root.setBackgroundColor(Color.parseColor("#FFFFFF"));
                bottom_parent.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        }
    }


    /**
     * The emoticon panel is hidden directly here, not through KeyBoardManager, and then the
     * keyboard-hidden path is run by hand.
     */
    public void allHide() {
        hideView(emotionLayout);
        onKeyboardHidden();
    }

    /**
     * Receives the bar's events. setComment gets trimmed, non-empty text. show fires on emoji
     * button clicks. hide fires when KeyBoardManager reports the panel closed in dark mode. cancel
     * fires on the cancel button, and onStickerSelected on a chosen sticker.
     */
    public interface KeyBoardCallback {
        void setComment(String s);

        void show();

        void hide();

        void cancel();

        void onStickerSelected(String category, String name);
    }


    private void restInput() {
        showView(iv_emoji_input);
    }

    /**
     * Null views are ignored, since some mode-specific views may be absent. A new layout is
     * requested only when the view was GONE: it took no space before, whereas an INVISIBLE view
     * already had its size.
     */
    private void showView(View view) {
        if (view == null) {
            return;
        }
        int visibility = view.getVisibility();
        view.setVisibility(View.VISIBLE);
        if (visibility == GONE) {
            view.requestLayout();
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden view frees its space in the bar.
     */
    private void hideView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(GONE);
    }
}
