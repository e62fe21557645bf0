/*
 * Reads and writes the night-mode flag in a private preferences file. Reads return false until
 * setNightMode has stored a value.
 */
package com.ixnovan.base;

import android.content.Context;

/**
 * Settings shared by the base layer, kept in the app's preferences.
 */
public class BaseConfig
{
    private static final String PREFERENCES_NAME = "perfect_reader_base_config";
    private static final String KEY_NIGHT_MODE = "night_mode";

    public static boolean getNightMode(Context context)
    {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(KEY_NIGHT_MODE, false);
    }

    public static void setNightMode(Context context, boolean nightMode)
    {
        // apply() writes to disk in the background, but a getNightMode call made right after
        // already sees the new value.
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_NIGHT_MODE, nightMode).apply();
    }
}
