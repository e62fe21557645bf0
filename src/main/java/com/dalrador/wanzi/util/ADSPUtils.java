package com.dalrador.wanzi.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Keeps the reading-ad show count and stage in "perfect_reader_default_sp_name". Both go back to 0
 * and 1 once the last save is no later than the latest 03:00 that has passed.
 */
public class ADSPUtils {


    private static SimpleDateFormat simpleDateFormatToSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * 获取默认的SharedPreference
     , autoReset为true时带自动恢复设置功能
     */
    private static SharedPreferences getDefaultSP(Context context, boolean autoReset) {
        // The reset runs before the prefs are returned. A read after a stale save therefore sees
        // the reset values, not the old ones.
        if (autoReset) {
            if (isNeedReset(context)) {
                resetCount(context);
            }
        }
        return context.getSharedPreferences("perfect_reader_default_sp_name", Context.MODE_PRIVATE);
    }

    /**
     * 获取默认的SharedPreference
     , 不带自动恢复设置功能
     */
    private static SharedPreferences getDefaultSP(Context context) {
        return getDefaultSP(context, false);
    }

    /**
     * 获取阅读时广告显示的次数
     , 该方法带自动恢复设置功能
     */
    public static int getADShowTimes(Context context) {
        return getDefaultSP(context, true)
                .getInt("perfect_reader_shared_preference_key_ad_show_times", 0);
    }

    /**
     * 设置阅读时广告显示的次数
     , autoReset为true时带自动恢复设置功能
     */
    public static void setADShowTimes(Context context, int showTimes, boolean autoReset) {
        // The stamp is written before the value. With autoReset true, the check in getDefaultSP
        // then compares against this save's time.
        setLastSavedTimestamp(context); // 记录修改后的时间戳
        getDefaultSP(context, autoReset)
                .edit()
                .putInt("perfect_reader_shared_preference_key_ad_show_times", showTimes)
                .apply();
    }

    /**
     * 获取阅读时广告显示的序列
     , 该方法带自动恢复设置功能
     */
    public static int getADStage(Context context) {
        // The default of 1 matches the stage that resetCount writes.
        return getDefaultSP(context, true)
                .getInt("perfect_reader_shared_preference_key_ad_stage", 1);
    }

    /**
     * 设置阅读时广告展示的序列
     */
    public static void setADStage(Context context, int stage, boolean autoReset) {
        setLastSavedTimestamp(context); // 记录修改后的时间戳
        getDefaultSP(context, autoReset)
                .edit()
                .putInt("perfect_reader_shared_preference_key_ad_stage", stage)
                .apply();
    }

    /**
     * 获取最后修改阅读广告计数值的时间戳
     */
    public static String getLastSavedTimestamp(Context context) {
        // With no stored stamp this returns the current time, so a first run does not trigger a
        // reset.
        return getDefaultSP(context)
                .getString("perfect_reader_shared_preference_key_ad_last_saved_time_stamp", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 以当前系统毫秒值(System.currentTimeMillis())的方式记录该值修改时的时间戳
     */
    public static void setLastSavedTimestamp(Context context) {
        getDefaultSP(context)
                .edit()
                .putString("perfect_reader_shared_preference_key_ad_last_saved_time_stamp", String.valueOf(System.currentTimeMillis()))
                .apply();
    }

    /**
     * 重置阅读广告计数相关设置
     */
    public static void resetCount(Context context) {
        // autoReset is false here so the reset does not re-enter isNeedReset. Each setter also
        // stamps the time, which marks today's reset as done.
        ADSPUtils.setADShowTimes(context, 0, false);
        ADSPUtils.setADStage(context, 1, false);
    }

    /**
     * 比较当日03:00的时间戳和app中修改广告相关数据的时间戳大小
     */
    public static boolean isNeedReset(Context context) {
        // Builds the latest 03:00 that has passed in the device time zone (yesterday's before
        // 03:00). A save at 23:00 yesterday is before it and needs a reset; a save at 09:00 today,
        // or at 01:00 today while it is still before 03:00, does not.
        Date date = new Date(System.currentTimeMillis() - 3 * 60 * 60 * 1000L);
        String dateString = simpleDateFormat.format(date);
        String resetTimeString = dateString + " 03:00:00";
        Date resetTime;
        boolean isNeedReset = false;

        try {
            resetTime = simpleDateFormatToSS.parse(resetTimeString);
            long lastSavedTime = Long.parseLong(getLastSavedTimestamp(context));
            if (resetTime == null) {
                return isNeedReset;
            }
            // A stamp exactly at 03:00 also counts as needing a reset.
            if (lastSavedTime <= resetTime.getTime()) {
                isNeedReset = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isNeedReset;
    }
}
