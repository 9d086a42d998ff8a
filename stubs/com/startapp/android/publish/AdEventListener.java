/*
 * Stand-in for the StartApp ad SDK, which no public registry serves. It never delivers an ad:
 * loadAd always answers onFailedToReceiveAd, Banner is an empty view and showSplash shows nothing.
 */
package com.startapp.android.publish;

public interface AdEventListener {
    void onReceiveAd(Ad ad);

    void onFailedToReceiveAd(Ad ad);
}
