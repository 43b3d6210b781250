/*
 * Wraps the "ExitApps" preferences file. getInstance builds a new wrapper on every call, but all
 * wrappers share the same file through the application context.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The exit screen's stored app list and the time it was fetched.
 */
public class PreferenceHelper {
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("ExitApps", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return preferences.getString(key, "");
    }
}
