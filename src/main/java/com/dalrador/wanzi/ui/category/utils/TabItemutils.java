package com.dalrador.wanzi.ui.category.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalrador.wanzi.R;

/**
 * Turns the titles of CategoryActivity's filter tabs into the query values of search/v1/category.
 * "全部" (all), an empty title or an unknown one means no filter: "" (sortType: the popular order).
 */
public class TabItemutils {

    /**
     * sortType: 1 score, 2 recently updated, 3 popular (also the first load's order), 4 rising.
     */
    public static int getStyle(Context context, String title) {
        if (context.getString(R.string.score).equals(title)) {
            return 1;
        } else if (context.getString(R.string.recently_updated).equals(title)) {
            return 2;
        } else if (context.getString(R.string.upToChange).equals(title)) {
            return 4;
        }
        return 3;
    }

    /**
     * subGenre: the style tab's title itself.
     */
    public static String getSubGenre(String sub) {
        if (TextUtils.isEmpty(sub) || "全部".equals(sub)) {
            return "";
        }
        return sub;
    }

    /**
     * wordCount: a range in units of 10,000 characters, "min-max" with max left open above 300.
     */
    public static String getWordCount(Context context, String title) {
        if (context.getString(R.string.less_100).equals(title)) {
            return "0-100";
        } else if (context.getString(R.string.between100to300).equals(title)) {
            return "100-300";
        } else if (context.getString(R.string.above300).equals(title)) {
            return "300-";
        }
        return "";
    }

    /**
     * updateStatus: SERIAL, FINISH, or the number of days (3, 7) within which the book was updated.
     */
    public static String getStatus(Context context, String title) {
        if (context.getString(R.string.serialize).equals(title)) {
            return "SERIAL";
        } else if (context.getString(R.string.endWith).equals(title)) {
            return "FINISH";
        } else if (context.getString(R.string.endWithinThreeDays).equals(title)) {
            return "3";
        } else if (context.getString(R.string.endWithinSevenDays).equals(title)) {
            return "7";
        }
        return "";
    }
}
