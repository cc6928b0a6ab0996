package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the TT SDK's express (SDK-rendered) ad, which can't be had here: a plain ad made
 * from its interaction type and the size it is rendered at. render() fails when no size is set.
 * A click on its view gives onAdClicked (and, for a download ad, the download at once), the
 * view's first attach to a window gives onAdShow, and the video events come from the plain
 * methods startVideo, pauseVideo, completeVideo and failVideo.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final int interactionType;
    private final float width;
    private final float height;
    private final FrameLayout expressAdView;
    private boolean canInterruptVideoPlay;
    private boolean shown;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private TTAppDownloadListener downloadListener;

    public TTNativeExpressAd(Context context, int interactionType, float width, float height) {
        this.interactionType = interactionType;
        this.width = width;
        this.height = height;
        expressAdView = new FrameLayout(context);
        expressAdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(v, TTNativeExpressAd.this.interactionType);
                }
                // Every express download here is named express.apk, while the SDK uses the ad's
                // own app.
                TTNativeAd.clicked(downloadListener, TTNativeExpressAd.this.interactionType, "express");
            }
        });
        expressAdView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown && interactionListener != null) {
                    shown = true;
                    interactionListener.onAdShow(v, TTNativeExpressAd.this.interactionType);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Only stored: no video runs in this stub, so nothing reads the flag.
     */
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * onVideoLoad, onProgressUpdate, onVideoAdContinuePlay and onClickRetry never fire in this
     * stub.
     */
    public void setVideoAdListener(ExpressVideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public View getExpressAdView() {
        return expressAdView;
    }

    /**
     * With no interaction listener this returns and nothing renders; otherwise the result comes at
     * once on the calling thread, while the SDK renders asynchronously.
     */
    public void render() {
        if (interactionListener == null) {
            return;
        }
        if (width <= 0 || height <= 0) {
            interactionListener.onRenderFail(expressAdView, "express ad size is not set", 40029);
        } else {
            interactionListener.onRenderSuccess(expressAdView, width, height);
        }
    }

    public void startVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdStartPlay();
        }
    }

    public void pauseVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdPaused();
        }
    }

    public void completeVideo() {
        if (videoAdListener != null) {
            videoAdListener.onVideoAdComplete();
        }
    }

    public void failVideo(int errorCode, int extraCode) {
        if (videoAdListener != null) {
            videoAdListener.onVideoError(errorCode, extraCode);
        }
    }

    public void destroy() {
        interactionListener = null;
        videoAdListener = null;
        downloadListener = null;
    }
}
