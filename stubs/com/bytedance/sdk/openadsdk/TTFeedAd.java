package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the TT SDK's feed ad, which can't be had here: a TTNativeAd with a video cover and
 * duration (seconds). No player runs here, so the video events come from the plain methods
 * startVideo, pauseVideo, continueVideo and failVideo.
 */
public class TTFeedAd extends TTNativeAd {

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }

    private final TTImage videoCoverImage;
    private final double videoDuration;
    private VideoAdListener videoAdListener;

    public TTFeedAd(Context context, String title, String description, String buttonText, int interactionType, TTImage icon, TTImage videoCoverImage, double videoDuration) {
        super(context, title, description, buttonText, interactionType, icon);
        this.videoCoverImage = videoCoverImage;
        this.videoDuration = videoDuration;
    }

    public TTImage getVideoCoverImage() {
        return videoCoverImage;
    }

    public double getVideoDuration() {
        return videoDuration;
    }

    /**
     * onVideoLoad, onProgressUpdate and onVideoAdComplete never fire in this stub, while the SDK's
     * player calls them as the video loads, plays and ends.
     */
    public void setVideoAdListener(VideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public void startVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay(this);
        }
    }

    public void pauseVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdPaused(this);
        }
    }

    public void continueVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdContinuePlay(this);
        }
    }

    public void failVideo(int errorCode, int extraCode) {
        if (videoAdListener != null) {
            videoAdListener.onVideoError(errorCode, extraCode);
        }
    }
}
