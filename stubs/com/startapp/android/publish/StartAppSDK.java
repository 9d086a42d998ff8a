/*
 * Stand-in for the StartApp ad SDK, which no public registry serves. It never delivers an ad:
 * loadAd always answers onFailedToReceiveAd, Banner is an empty view and showSplash shows nothing.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
    }
}
