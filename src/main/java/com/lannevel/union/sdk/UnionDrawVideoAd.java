/*
 * Defines the common contract each platform's Draw video ad fulfils, so callers drive rendering,
 * playback callbacks and lifecycle the same way. A caller registers its listeners, waits for the
 * render outcome, and adds getDrawView to its layout. It ends the ad with destroy or release.
 * setAdInfo attaches the AdInfo that event reports carry.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * 一条 Draw 视频广告（全屏视频流），不论来自哪个平台。
 */
public interface UnionDrawVideoAd {

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        /**
         * width and height are the rendered size; the example adds the view to its activity when
         * this is called.
         */
        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }

    /**
     * 下载类广告点击标题后的确认弹窗回调
     */
    interface CustomItemClickListener {
        void onTitleClick(int type);

        void onDownload();

        void onCancel();
    }

    /**
     * 设置交互回调，并生成广告视图，结果由 onRenderSuccess 或 onRenderFail 返回
     */
    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener videoListener);

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    void render();

    void resume();

    void destroy();

    void release();

    boolean isValid();

    String source();

    String getSource();

    String getId();

    String getTitle();

    double getVideoDuration();

    View getDrawView();

    String getCacheTime();

    String getCpm();

    String getWfSort();

    int getProType();

    AdInfo getAdInfo();

    void setAdInfo(AdInfo adInfo);
}
