package com.lannevel.adx.sdk;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/**
 * Stand-in for the ad exchange's draw video ad, which can't be had here: a plain ad made from its
 * id, title and duration (seconds). render() builds its view, a plain frame, and reports it
 * rendered at the screen's size; no video plays here.
 */
public class LiquidDrawVideoAd {

    public interface InteractionListener {
        void onAdClicked(View view, int materialType);

        void onAdShow(View view, int materialType);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final Context context;
    private final String id;
    private final String title;
    private final double duration;
    private InteractionListener listener;
    private View view;

    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.context = context;
        this.id = id;
        this.title = title;
        this.duration = duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        view = new FrameLayout(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (listener != null) {
            listener.onRenderSuccess(view, metrics.widthPixels, metrics.heightPixels);
        }
    }

    public void startVideo() {
        BLogger.d("ADX", "draw ad " + id + " starts its video");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public View getView() {
        return view;
    }

    public void destroy() {
        view = null;
        listener = null;
    }
}
