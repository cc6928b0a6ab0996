/*
 * Reads screen size from the activity's display metrics. Width is converted to dp by dividing
 * pixels by density: 1080 px at density 3.0 gives 360 dp. Height stays in pixels.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public final class UIUtils {

    private UIUtils() {
    }

    /**
     * 屏幕宽度（dp）
     */
    public static float getScreenWidthDp(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density;
    }

    /**
     * 屏幕高度（px）
     */
    public static float getHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
