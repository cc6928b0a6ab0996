/*
 * Immutable result of a banner load, pairing the source string given by the loader with the view
 * to show. A listener receives either one such object or an error code and message.
 */
package com.lannevel.union.sdk;

import android.view.View;

/**
 * 加载好的 banner 广告：来源平台和要展示的视图。
 */
public class UnionBannerAd {

    public interface UnionBannerAdListener {
        void onBannerAdLoad(UnionBannerAd ad);

        void onError(int code, String message);
    }

    private final String source;
    private final View bannerView;

    public UnionBannerAd(String source, View bannerView) {
        this.source = source;
        this.bannerView = bannerView;
    }

    public String getSource() {
        return source;
    }

    public View getBannerView() {
        return bannerView;
    }
}
