/*
 * Stores the reader's settings in a private preferences file named read_setting, through one
 * shared instance that getInstance hands out. Each call to getInstance rebinds that instance to
 * the given context's application context and reopens the preferences, so it must run before any
 * getter or setter. Each getter supplies its own default when its key is missing, and the two enum
 * settings are stored by ordinal.
 */
package com.dalrador.wanzi.book.novel.page;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The reader's settings, kept in preferences: page style, night mode, text size, page mode,
 * brightness, full screen and volume-key paging.
 */
public class ReadSettingManager {
    private static final String PREF_NAME = "read_setting";
    private static final String KEY_PAGE_STYLE = "page_style";
    private static final String KEY_NIGHT_MODE = "night_mode";
    private static final String KEY_TEXT_SIZE = "text_size";
    private static final String KEY_PAGE_MODE = "page_mode";
    private static final String KEY_BRIGHTNESS = "brightness";
    private static final String KEY_BRIGHTNESS_AUTO = "brightness_auto";
    private static final String KEY_FULL_SCREEN = "full_screen";
    private static final String KEY_VOLUME_TURN_PAGE = "volume_turn_page";

    /**
     * Created on the first getInstance call and reused after that; only its context and
     * preferences are replaced on later calls.
     */
    private static ReadSettingManager sInstance;

    private Context mContext;
    private SharedPreferences mPrefs;

    public static synchronized ReadSettingManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ReadSettingManager();
        }
        // Reassigned on every call, not only the first, and always the application context rather
        // than the caller's.
        sInstance.mContext = context.getApplicationContext();
        sInstance.mPrefs = sInstance.mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sInstance;
    }

    public PageStyle getPageStyle() {
        // The stored number indexes values(), so reordering PageStyle constants changes which
        // style a saved number maps to; with nothing saved, BG_1 is used.
        return PageStyle.values()[mPrefs.getInt(KEY_PAGE_STYLE, PageStyle.BG_1.ordinal())];
    }

    public void setPageStyle(PageStyle pageStyle) {
        mPrefs.edit().putInt(KEY_PAGE_STYLE, pageStyle.ordinal()).apply();
    }

    public boolean isNightMode() {
        return mPrefs.getBoolean(KEY_NIGHT_MODE, false);
    }

    public void setNightMode(boolean isNight) {
        mPrefs.edit().putBoolean(KEY_NIGHT_MODE, isNight).apply();
    }

    /**
     * Text size in pixels; 17sp until set.
     */
    public int getTextSize() {
        // Stored values are pixels, not sp; the default is converted with the current display
        // metrics on each call until a size is stored.
        return mPrefs.getInt(KEY_TEXT_SIZE, ScreenUtils.spToPx(mContext, 17));
    }

    public void setTextSize(int textSize) {
        mPrefs.edit().putInt(KEY_TEXT_SIZE, textSize).apply();
    }

    public PageMode getPageMode() {
        // Like the page style, the mode is saved by ordinal, and SIMULATION is used when nothing
        // is stored.
        return PageMode.values()[mPrefs.getInt(KEY_PAGE_MODE, PageMode.SIMULATION.ordinal())];
    }

    /**
     * Screen brightness, 0..255.
     */
    public int getBrightness() {
        // Falls back to 100 of 255 when nothing is stored.
        return mPrefs.getInt(KEY_BRIGHTNESS, 100);
    }

    public void setBrightness(int brightness) {
        mPrefs.edit().putInt(KEY_BRIGHTNESS, brightness).apply();
    }

    public boolean isBrightnessAuto() {
        // Automatic brightness counts as on until false is stored.
        return mPrefs.getBoolean(KEY_BRIGHTNESS_AUTO, true);
    }

    public void setAutoBrightness(boolean auto) {
        mPrefs.edit().putBoolean(KEY_BRIGHTNESS_AUTO, auto).apply();
    }

    public boolean isFullScreen() {
        return mPrefs.getBoolean(KEY_FULL_SCREEN, false);
    }

    public boolean isVolumeTurnPage() {
        return mPrefs.getBoolean(KEY_VOLUME_TURN_PAGE, true);
    }
}
