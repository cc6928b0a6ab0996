package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Stand-in for the GDT SDK's native ad, which can't be had here: a plain ad made from its title,
 * icon url, whether it is an app ad (and the app's name, if the SDK knows it) and its pattern
 * type. After bindAdToView a click on a bound view gives onADClicked, and the container's first
 * attach to a window gives onADExposed, or onADError once the ad is destroyed. No player or
 * download runs here: the video events come from the plain methods startVideo, pauseVideo,
 * resumeVideo, completeVideo and failVideo, and the app status from setAppStatus.
 */
public class NativeUnifiedADData {

    private static final int AD_ERROR_DESTROYED = 5004;

    private final String title;
    private final String iconUrl;
    private final boolean appAd;
    private final String appName;
    private final int adPatternType;
    private int appStatus;
    private int progress;
    private boolean exposed;
    private boolean paused;
    private boolean destroyed;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;

    public NativeUnifiedADData(String title, String iconUrl, boolean appAd, String appName, int adPatternType) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.appAd = appAd;
        this.appName = appName;
        this.adPatternType = adPatternType;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return appAd && appName != null ? new NativeUnifiedADAppMiitInfo(appName) : null;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setNativeAdEventListener(NativeADEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The context and params are ignored, while the SDK adds its ad logo to the container as
     * params place it.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews, List<View> creativeViews) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed && eventListener != null) {
                    eventListener.onADClicked();
                }
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(click);
        }
        for (View view : creativeViews) {
            view.setOnClickListener(click);
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (eventListener == null || exposed) {
                    return;
                }
                if (destroyed) {
                    eventListener.onADError(new AdError(AD_ERROR_DESTROYED, "ad is destroyed"));
                } else {
                    exposed = true;
                    eventListener.onADExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The media view and option are ignored and no video plays, while the SDK plays the ad video
     * in mediaView with these options.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setAppStatus(int appStatus, int progress) {
        this.appStatus = appStatus;
        this.progress = progress;
        if (eventListener != null) {
            eventListener.onADStatusChanged();
        }
    }

    public void startVideo() {
        paused = false;
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }

    public void pauseVideo() {
        paused = true;
        if (mediaListener != null) {
            mediaListener.onVideoPause();
        }
    }

    public void resumeVideo() {
        paused = false;
        if (mediaListener != null) {
            mediaListener.onVideoResume();
        }
    }

    public void completeVideo() {
        if (mediaListener != null) {
            mediaListener.onVideoCompleted();
        }
    }

    public void failVideo(AdError error) {
        if (mediaListener != null) {
            mediaListener.onVideoError(error);
        }
    }

    /**
     * Resumes a paused video.
     */
    public void resume() {
        if (paused && !destroyed) {
            resumeVideo();
        }
    }

    public void destroy() {
        destroyed = true;
        mediaListener = null;
    }
}
