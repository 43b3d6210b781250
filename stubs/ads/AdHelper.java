/*
 * Stand-in for the ad network's full-screen ad helper, written for this app: ads are not rebuilt
 * here, so nothing is loaded or shown.
 */
package ads;

import android.app.Activity;

public class AdHelper {

    public static void loadAd(Activity activity) {
    }

    public static void showAd(Activity activity) {
    }
}
