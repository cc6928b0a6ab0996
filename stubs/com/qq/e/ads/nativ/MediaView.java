package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the GDT SDK's video view, which can't be had here: a plain frame.
 */
public class MediaView extends FrameLayout {

    /**
     * Shows nothing; the SDK plays the ad video in it.
     */
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
