/*
 * Maps a genre or label name to a drawable. getBg and getLabelBg both pass the name to drawableOf,
 * which picks a resource id, and then load that id through ContextCompat with the caller's
 * context. Because both share one table, a genre and a label with the same name show the same
 * picture.
 */
package com.dalrador.wanzi.ui.category.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.dalrador.wanzi.R;

/**
 * Picture for a genre or an interest label. Both name the same set of genres (for example 玄幻,
 * 古言); a name outside the set, or null, gets the default picture.
 */
public class BackgroundUtils {

    public static Drawable getBg(String genre, Context context) {
        return ContextCompat.getDrawable(context, drawableOf(genre));
    }

    public static Drawable getLabelBg(String label, Context context) {
        return ContextCompat.getDrawable(context, drawableOf(label));
    }

    /**
     * A String switch compares with equals on the whole string, so the match is exact: " 玄幻", with
     * a leading space, falls through to the default.
     */
    private static int drawableOf(String name) {
        // Null is checked first because switching on a null String throws NullPointerException.
        if (name == null) {
            return R.drawable.genre_default;
        }
        switch (name) {
            case "玄幻":
                return R.drawable.genre_xuanhuan;
            case "都市":
                return R.drawable.genre_dushi;
            case "仙侠":
                return R.drawable.genre_xianxia;
            case "历史":
                return R.drawable.genre_lishi;
            case "科幻":
                return R.drawable.genre_kehuan;
            case "游戏":
                return R.drawable.genre_youxi;
            case "武侠":
                return R.drawable.genre_wuxia;
            case "军事":
                return R.drawable.genre_junshi;
            case "悬疑":
                return R.drawable.genre_xuanyi;
            case "奇幻":
                return R.drawable.genre_qihuan;
            case "古言":
                return R.drawable.genre_guyan;
            case "现言":
                return R.drawable.genre_xianyan;
            case "幻言":
                return R.drawable.genre_huanyan;
            case "青春":
                return R.drawable.genre_qingchun;
            case "宫斗":
                return R.drawable.genre_gongdou;
            case "种田":
                return R.drawable.genre_zhongtian;
            case "豪门":
                return R.drawable.genre_haomen;
            case "校园":
                return R.drawable.genre_xiaoyuan;
            // Any name without its own case ends here, so a new genre picture needs both a new
            // case and a new drawable.
            default:
                return R.drawable.genre_default;
        }
    }
}
