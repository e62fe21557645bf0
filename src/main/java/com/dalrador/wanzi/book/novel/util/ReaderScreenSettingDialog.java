/*
 * A dialog anchored to the bottom of the screen where the reader picks a page background from a
 * grid and adjusts screen brightness. onCreate loads the layout and reads the stored page style
 * from ReadSettingManager. It binds the views, then reads the brightness settings and wires the
 * listeners, so findViews must run before the other init steps. A background pick goes to the
 * PageLoader and to an optional OnModelSelectListener. Brightness changes are applied to the host
 * Activity through BrightnessUtils and saved to ReadSettingManager, and each user change also logs
 * a StatService event.
 */
package com.dalrador.wanzi.book.novel.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobstat.StatService;
import com.dalrador.wanzi.R;
import com.dalrador.wanzi.book.novel.adapter.PageStyleAdapter;
import com.dalrador.wanzi.book.novel.page.PageLoader;
import com.dalrador.wanzi.book.novel.page.PageStyle;
import com.dalrador.wanzi.book.novel.page.ReadSettingManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ReaderScreenSettingDialog extends Dialog {

    /**
     * view
     */
    private RecyclerView mRvBg;
    private CheckBox mCbBrightnessAuto;
    private SeekBar mSbBrightness;
    private ImageView mIvBrightnessMinus;
    private ImageView mIvBrightnessPlus;

    private PageLoader mPageLoader;
    /**
     * data
     */
    private PageStyle mPageStyle;
    private ReadSettingManager mSettingManager;
    /**
     * Stored brightness read in initData; it only sets the seek bar's starting position.
     */
    private int mBrightness;
    /**
     * Stored auto-brightness flag; it only sets the checkbox's first state, and the listeners
     * never write it back.
     */
    private boolean isBrightnessAuto;
    /**
     * The Activity whose brightness BrightnessUtils changes; settings and events use getContext()
     * instead.
     */
    private Activity mActivity;

    private PageStyleAdapter mPageStyleAdapter;


    /**
     * May be null, in which case a background pick only reaches the PageLoader.
     */
    private OnModelSelectListener onModelSelectListener;

    public interface OnModelSelectListener {
        void onSelect(PageStyle pageStyle, int postion);
    }

    /**
     * Views and settings are not loaded until onCreate runs, which is why isBrightFollowSystem
     * checks for a null checkbox.
     */
    public ReaderScreenSettingDialog(Activity activity, PageLoader pageLoader) {
        super(activity, R.style.ReadSettingDialog);
        this.mActivity = activity;
        mPageLoader = pageLoader;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reader_dialog_screen_setting);
        mSettingManager = ReadSettingManager.getInstance(getContext());
        // Must be read before initReaderBg, which marks this style as checked in the grid.
        mPageStyle = mSettingManager.getPageStyle();
        // The later init steps dereference the view fields, so binding has to come first.
        findViews();
        setUpWindow();

        initData();
        initReaderBg();
        initScreenLightSetting();
    }


    /**
     * 设置 Dialog 显示的位置
     */
    private void setUpWindow() {
        // Full width, height of the content, gravity at the bottom: the dialog sits as a sheet
        // along the bottom edge.
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }


    /**
     * 初始化屏幕亮度
     */
    private void initData() {
        mSettingManager = ReadSettingManager.getInstance(getContext());
        isBrightnessAuto = mSettingManager.isBrightnessAuto();
        mBrightness = mSettingManager.getBrightness();
        // This only moves the thumb. The seek bar acts in onStopTrackingTouch, which a call to
        // setProgress does not trigger, so nothing is applied or saved while the dialog opens.
        mSbBrightness.setProgress(mBrightness);
    }


    /**
     * 控件实例化
     */
    private void findViews() {
        mRvBg = findViewById(R.id.rvReaderBg);
        mCbBrightnessAuto = findViewById(R.id.read_setting_cb_brightness_auto);
        mSbBrightness = findViewById(R.id.read_setting_sb_brightness);
        mIvBrightnessMinus = findViewById(R.id.read_setting_iv_brightness_minus);
        mIvBrightnessPlus = findViewById(R.id.read_setting_iv_brightness_plus);
    }


    private void initScreenLightSetting() {
        // The state is set before the listener is attached, so opening the dialog neither applies
        // brightness nor logs an event.
        mCbBrightnessAuto.setChecked(isBrightnessAuto);
        mCbBrightnessAuto.setOnCheckedChangeListener((buttonView, checked) -> {
            // Checked applies the value from getScreenBrightness; unchecked applies the seek bar
            // position. The auto flag is saved in both cases.
            if (checked) {
                BrightnessUtils.setBrightness(mActivity, BrightnessUtils.getScreenBrightness(mActivity));
            } else {
                BrightnessUtils.setBrightness(mActivity, mSbBrightness.getProgress());
            }
            ReadSettingManager.getInstance(getContext()).setAutoBrightness(checked);

            // Every brightness control in this dialog logs this same event id and label.
            StatService.onEvent(getContext(), "PEASONAL_CLICK_LIGHTEDIT",
                    "\u9605\u8bfb\u9875\u70b9\u51fb\u4eae\u5ea6\u8c03\u8282");
        });
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Brightness is applied only when the finger lifts, because onProgressChanged is empty
            // and dragging does nothing.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Unchecking fires the checkbox listener first, which applies the current position
                // and saves auto as false. The lines below then apply and save the brightness, so
                // the event is logged twice.
                if (mCbBrightnessAuto.isChecked()) {
                    mCbBrightnessAuto.setChecked(false);
                }
                BrightnessUtils.setBrightness(mActivity, progress);
                ReadSettingManager.getInstance(getContext()).setBrightness(progress);

                StatService.onEvent(getContext(), "PEASONAL_CLICK_LIGHTEDIT",
                        "\u9605\u8bfb\u9875\u70b9\u51fb\u4eae\u5ea6\u8c03\u8282");
            }
        });

        // 亮度的快速减小与增加
        mIvBrightnessMinus.setOnClickListener(v -> {
            // A manual step turns auto off, and this runs before the bounds check, so a press at 0
            // still unchecks auto.
            if (mCbBrightnessAuto.isChecked()) {
                mCbBrightnessAuto.setChecked(false);
            }
            int progress = mSbBrightness.getProgress();
            progress = progress - 1;
            // Lower bound: from progress 0 the value would be -1, so the press returns without
            // change.
            if (progress < 0) return;
            mSbBrightness.setProgress(progress);
            BrightnessUtils.setBrightness(mActivity, progress);
            ReadSettingManager.getInstance(getContext()).setBrightness(progress);

            StatService.onEvent(getContext(), "PEASONAL_CLICK_LIGHTEDIT",
                    "\u9605\u8bfb\u9875\u70b9\u51fb\u4eae\u5ea6\u8c03\u8282");
        });
        mIvBrightnessPlus.setOnClickListener(v -> {
            if (mCbBrightnessAuto.isChecked()) {
                mCbBrightnessAuto.setChecked(false);
            }
            int progress = mSbBrightness.getProgress();
            progress = progress + 1;
            // The upper bound is the seek bar's max from the layout; at max, progress + 1 exceeds
            // it and the press returns.
            if (progress > mSbBrightness.getMax()) return;
            mSbBrightness.setProgress(progress);
            BrightnessUtils.setBrightness(mActivity, progress);
            ReadSettingManager.getInstance(getContext()).setBrightness(progress);

            StatService.onEvent(getContext(), "PEASONAL_CLICK_LIGHTEDIT",
                    "\u9605\u8bfb\u9875\u70b9\u51fb\u4eae\u5ea6\u8c03\u8282");
        });
    }

    /**
     * BG_0 is saved to the field and to ReadSettingManager. The open grid highlight and the
     * PageLoader are not updated by this method.
     */
    public void setNightMode() {
        mSettingManager = ReadSettingManager.getInstance(getContext());
        mPageStyle = PageStyle.BG_0;
        mSettingManager.setPageStyle(mPageStyle);
    }


    /**
     * 背景的初始化
     */
    private void initReaderBg() {
        // The click listener maps grid position i to PageStyle.values()[i], so the order of these
        // ten drawables must follow the enum order.
        Drawable[] mDrawables = new Drawable[]{
                getDrawable(R.drawable.ic_reader_bg_night_normal),
                getDrawable(R.drawable.ic_reader_bg_1_normal),
                getDrawable(R.drawable.ic_reader_bg_2_normal),
                getDrawable(R.drawable.ic_reader_bg_3_normal),
                getDrawable(R.drawable.ic_reader_bg_4_normal),
                getDrawable(R.drawable.ic_reader_bg_5_normal),
                getDrawable(R.drawable.ic_reader_bg_6_normal),
                getDrawable(R.drawable.ic_reader_bg_7_normal),
                getDrawable(R.drawable.ic_reader_bg_8_normal),
                getDrawable(R.drawable.ic_reader_bg_9_normal)
        };
        mPageStyleAdapter = new PageStyleAdapter();
        // With five columns, the ten icons form two rows.
        mRvBg.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRvBg.setAdapter(mPageStyleAdapter);

        mPageStyleAdapter.refreshItems(Arrays.asList(mDrawables));
        mPageStyleAdapter.setPageStyleChecked(mPageStyle);

        mPageStyleAdapter.setOnItemClickListener((view, pos) -> {
            // The position is used as an index into the enum, e.g. pos 3 gives
            // PageStyle.values()[3]. Positions must stay below the enum's length.
            mPageLoader.setPageStyle(PageStyle.values()[pos]);
            if (onModelSelectListener != null) {
                onModelSelectListener.onSelect(PageStyle.values()[pos], pos);
            }

            Map<String, String> map = new HashMap<>();
            // Position 0 logs a fixed label, and any other position logs "#" + pos, e.g. "#4".
            map.put("\u7c7b\u578b", pos == 0 ? "\u591c\u95f4" : "#" + pos);
            StatService.onEvent(getContext(), "PEASONAL_C_READ_BG",
                    "\u9605\u8bfb\u9875\u70b9\u51fb\u9605\u8bfb\u80cc\u666f", 1, map);
        });
    }

    /**
     * Passing null turns off the callback.
     */
    public void setOnModeSelectListener(OnModelSelectListener onModelSelectListener) {
        this.onModelSelectListener = onModelSelectListener;
    }


    /**
     * 根据 resId 获取 Drawable
     */
    private Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * Returns false before onCreate has bound the checkbox. Afterwards it returns the checkbox
     * state, not the stored setting.
     */
    public boolean isBrightFollowSystem() {
        if (mCbBrightnessAuto == null)
            return false;
        return mCbBrightnessAuto.isChecked();
    }
}
