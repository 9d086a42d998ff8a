/*
 * Stand-in for the StartApp ad SDK, which no public registry serves. It never delivers an ad:
 * loadAd always answers onFailedToReceiveAd, Banner is an empty view and showSplash shows nothing.
 */
package com.startapp.android.publish.banner;

import android.content.Context;
import android.view.View;

public class Banner extends View {
    public Banner(Context context) {
        super(context);
    }
}
