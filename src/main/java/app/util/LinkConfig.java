/*
 * Static helpers whose only shared state is one SecureRandom. They decode a Base64 picture into a
 * Bitmap, turn a birth date into an age string, sort permissions into granted or to-request, and
 * build a random database file name.
 */
package app.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the profile and people screens.
 */
public class LinkConfig {
    /**
     * Sixty-two symbols: 26 upper-case letters, 26 lower-case letters and 10 digits.
     */
    private static final String DB_NAME_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The profile picture is stored as Base64 JPEG data; an empty value has no picture.
     */
    public static Bitmap decodeBitmap(String base64) {
        if (base64 == null || base64.isEmpty()) {
            return null;
        }
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // Also returns null when the bytes decode from Base64 but are not an image BitmapFactory
        // can read.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Whole years since a birth date written as day-month-year ("5-3-1998"), or "" when it does
     * not parse.
     */
    public static String getAge(String birthDate) {
        SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy", Locale.US);
        // Strict parsing rejects out-of-range fields, such as day 32, instead of rolling them into
        // the next month.
        format.setLenient(false);
        Calendar birth = Calendar.getInstance();
        try {
            birth.setTime(format.parse(birthDate));
        } catch (ParseException e) {
            return "";
        }
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one while this year's birthday is still ahead. For example, born on day 5 of a
        // month and checked on day 4 of the same month 26 years later, the year difference of 26
        // becomes 25.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return String.valueOf(age);
    }

    /**
     * True when the permission is granted; otherwise it is added to toRequest.
     */
    public static boolean checkPermission(Activity activity, List<String> toRequest, String permission) {
        if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The permission is appended without a duplicate check, so repeated calls for one missing
        // permission add it more than once.
        toRequest.add(permission);
        return false;
    }

    /**
     * A file name for one person's chat database: length random letters and digits, the id, ".db".
     */
    public static String buildDbName(int length, String id) {
        StringBuilder name = new StringBuilder();
        for (int i = 0; i < length; i++) {
            name.append(DB_NAME_CHARS.charAt(RANDOM.nextInt(DB_NAME_CHARS.length())));
        }
        // For length 4 and id "7" the result is four random symbols followed by "7.db", eight
        // characters in all.
        return name.append(id).append(".db").toString();
    }
}
