package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the TT SDK's draw (full-screen video) feed ad, which can't be had here: a TTFeedAd
 * that keeps whether a tap may interrupt its video.
 */
public class TTDrawFeedAd extends TTFeedAd {

    private boolean canInterruptVideoPlay;

    public TTDrawFeedAd(Context context, String title, String description, String buttonText, int interactionType, TTImage icon, TTImage videoCoverImage, double videoDuration) {
        super(context, title, description, buttonText, interactionType, icon, videoCoverImage, videoDuration);
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        // Only stored here: the SDK uses this flag to let a tap pause the draw video.
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }
}
