/*
 * Reads and writes the app's private shared preferences file, all through the same file name.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sillent.radiomoldova.model.ThemeModel;

/**
 * The app's shared preferences.
 */
public final class Prefs {

    /**
     * File name of the private preferences; tests open the same file to preset and inspect values.
     */
    static final String NAME = "prefs";
    static final String KEY_THEME_MODE = "theme_mode";
    static final String KEY_THEME = "theme";
    static final String KEY_THEME_API_URL = "theme_api_url";
    static final String KEY_LAST_SYNC = "last_sync";

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 0 when the mode was never stored.
     */
    public static int getThemeMode(Context context) {
        return get(context).getInt(KEY_THEME_MODE, 0);
    }

    /**
     * Records the applied theme as JSON, with the API URL it came from.
     */
    public static void applyTheme(Context context, ThemeModel theme, String apiUrl) {
        get(context).edit().putString(KEY_THEME, new Gson().toJson(theme)).putString(KEY_THEME_API_URL, apiUrl).apply();
    }

    /**
     * 0 when no sync time was ever stored, so any real time compares as later.
     */
    public static long getLastSync(Context context) {
        return get(context).getLong(KEY_LAST_SYNC, 0);
    }

    /**
     * apply updates memory at once and writes to disk in the background, so a following read here
     * already sees it.
     */
    public static void setLastSync(Context context, long time) {
        get(context).edit().putLong(KEY_LAST_SYNC, time).apply();
    }
}
