/*
 * Reads and writes string values in the "UserData" preferences file; a missing key reads as an
 * empty string, which StartActivity treats as no stored profile.
 */
package utils;

import android.content.Context;

/**
 * The user's own profile values, one preferences file of string keys.
 */
public class UserDataStore {
    public static final String PREFS_NAME = "UserData";

    public static String getValue(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setValue(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
