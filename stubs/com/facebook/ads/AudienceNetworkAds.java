/*
 * Stand-in for the ad network's start-up call, written for this app: ads are not rebuilt here, so
 * it starts nothing.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
