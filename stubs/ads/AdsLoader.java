/*
 * Stand-in for the ad network's loader, written for this app: ads are not rebuilt here, so it
 * loads and shows nothing and leaves the containers empty.
 */
package ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdsLoader {

    public AdsLoader(Activity activity, FrameLayout nativeContainer, FrameLayout bannerContainer) {
    }
}
