package kk.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the chosen sort order of the video lists in SharedPreferences.
 */
public class PreferenceUtil {
    private static final String SORT_ORDER = "sort_order";
    private final SharedPreferences preferences;

    private PreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * Android caches the preferences per name, so every instance reads and writes the same values.
     */
    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context);
    }

    /** The saved order, 0 (date newest first) until another is saved. */
    public int getSortOrder() {
        return preferences.getInt(SORT_ORDER, 0);
    }

    public void saveSortOrder(int order) {
        preferences.edit().putInt(SORT_ORDER, order).apply();
    }
}
