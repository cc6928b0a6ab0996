/*
 * Immutable result of a splash load: the source string chosen by the loader that filled it, plus
 * the view to show. A failure goes to onError instead of producing one.
 */
package com.lannevel.union.sdk;

import android.view.View;

/**
 * 加载好的开屏广告：来源平台和要展示的视图。
 */
public class UnionSplashAd {

    public interface UnionSplashAdListener {
        void onSplashAdLoad(UnionSplashAd ad);

        void onError(int code, String message);
    }

    private final String source;
    private final View splashView;

    public UnionSplashAd(String source, View splashView) {
        this.source = source;
        this.splashView = splashView;
    }

    public String getSource() {
        return source;
    }

    public View getSplashView() {
        return splashView;
    }
}
