package com.startapp.android.publish.splash;

/**
 * Stand-in for the StartApp ad SDK: the splash ad's settings, which no ad uses here.
 */
public class SplashConfig {

    public enum Theme {
        GLOOMY
    }

    /**
     * These setters ignore their argument and store nothing, unlike the SDK's.
     */
    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setLogo(int logoResId) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }
}
