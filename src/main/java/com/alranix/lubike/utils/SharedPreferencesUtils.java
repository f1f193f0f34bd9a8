/*
 * Saves and reads strings in one private preferences file. save uses apply, so the write reaches
 * disk later but read sees it at once, and read returns defValue for a missing key.
 */
package com.alranix.lubike.utils;

import android.content.Context;

/**
 * Text values in the app's one preferences file.
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "lubike";

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String read(Context context, String key, String defValue) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
