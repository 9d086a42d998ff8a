/*
 * Stand-in for the StartApp ad SDK, which no public registry serves. It never delivers an ad:
 * loadAd always answers onFailedToReceiveAd, Banner is an empty view and showSplash shows nothing.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {
    public enum Theme { DEEP_BLUE }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setLogo(int resId) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }
}
