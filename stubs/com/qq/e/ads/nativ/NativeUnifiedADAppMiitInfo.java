package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT SDK's app info of an app ad, which can't be had here: the app's name.
 */
public class NativeUnifiedADAppMiitInfo {

    private final String appName;

    /**
     * Keeps only the name; the SDK's also has developer, version and privacy details.
     */
    public NativeUnifiedADAppMiitInfo(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
