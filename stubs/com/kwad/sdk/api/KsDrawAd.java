package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the KS SDK's draw video ad, which can't be had here. Its view, a plain frame, is
 * made on the first getDrawView; a click on it gives onAdClicked and its first attach to a window
 * gives onAdShow. The video events come from the plain methods startVideo, pauseVideo,
 * resumeVideo, endVideo and failVideo.
 */
public class KsDrawAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayError();

        void onVideoPlayEnd();

        void onVideoPlayPause();

        void onVideoPlayResume();
    }

    private View drawView;
    private boolean shown;
    private AdInteractionListener listener;

    /**
     * Gives an empty frame, while the SDK's draw view holds its video player and ad content.
     */
    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new FrameLayout(context);
            drawView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }
            });
            drawView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (!shown && listener != null) {
                        shown = true;
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void startVideo() {
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }

    public void pauseVideo() {
        if (listener != null) {
            listener.onVideoPlayPause();
        }
    }

    public void resumeVideo() {
        if (listener != null) {
            listener.onVideoPlayResume();
        }
    }

    public void endVideo() {
        if (listener != null) {
            listener.onVideoPlayEnd();
        }
    }

    public void failVideo() {
        if (listener != null) {
            listener.onVideoPlayError();
        }
    }
}
