/*
 * Adapts every platform SDK's listener to one class, so success and failure handling is written
 * once. The static splash and banner factories build anonymous subclasses that wrap a loaded view
 * in a UnionSplashAd or UnionBannerAd for the caller's listener. On an error it logs first. If a
 * handler still has platforms, it calls requestPlatform with the original payload and the caller
 * hears nothing yet. Only when there is no handler or the handler is exhausted does the caller's
 * onError run.
 */
package com.lannevel.union.sdk.platform;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.kwad.sdk.api.KsLoadManager;
import com.lannevel.adx.sdk.SspAdNative;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adhandler.AdInfoData;
import com.noah.api.NoahAdNative;
import com.qq.e.ads.UnifiedAdLoader;
import com.vivo.mobilead.VivoAdNative;

/**
 * 各平台一次加载的结果，所有平台 SDK 的回调都落到这里：填充的广告交给回调；失败时 handler
 * 还有平台就由它请求下一个，否则把错误交给回调。
 */
abstract class LoadResult implements TTAdNative.AdListener, UnifiedAdLoader.AdListener, KsLoadManager.AdListener,
        VivoAdNative.AdListener, NoahAdNative.AdListener, SspAdNative.AdListener {

    /**
     * Package-private rather than private, because the anonymous subclasses read it as this.source
     * when tagging the ad they build.
     */
    final String source;
    private final AdInfoData handler;
    private final String payload;

    private LoadResult(String source, AdInfoData handler, String payload) {
        this.source = source;
        this.handler = handler;
        this.payload = payload;
    }

    static Context context() {
        return AdUnionTool.getAdTool().getContext();
    }

    /**
     * 竞价时把 payload 作为 token 交给平台，否则不带 token
     */
    static String bidToken(String payload, boolean useBidding) {
        // Example: bidToken("abc", true) gives "abc", while bidToken("abc", false) and
        // bidToken(null, true) both give null.
        return useBidding && !TextUtils.isEmpty(payload) ? payload : null;
    }

    static LoadResult splash(String source, final UnionSplashAd.UnionSplashAdListener listener, AdInfoData handler, String payload) {
        return new LoadResult(source, handler, payload) {
            @Override
            void loaded(View view) {
                listener.onSplashAdLoad(new UnionSplashAd(this.source, view));
            }

            @Override
            void failed(int code, String message) {
                listener.onError(code, message);
            }
        };
    }

    static LoadResult banner(String source, final UnionBannerAd.UnionBannerAdListener listener, AdInfoData handler, String payload) {
        return new LoadResult(source, handler, payload) {
            @Override
            void loaded(View view) {
                listener.onBannerAdLoad(new UnionBannerAd(this.source, view));
            }

            @Override
            void failed(int code, String message) {
                listener.onError(code, message);
            }
        };
    }

    abstract void loaded(View view);

    abstract void failed(int code, String message);

    @Override
    public void onAdLoad(View view) {
        loaded(view);
    }

    @Override
    public void onError(int code, String message) {
        BLogger.d("UAD_LOG", source + " 加载失败 " + code + ":" + message);
        // Example: with a waterfall of gdt then tt, a gdt error triggers requestPlatform, which
        // moves on to tt. If tt then fails once isExhausted reports true, failed forwards tt's
        // code and message to the listener.
        if (handler != null && !handler.isExhausted()) {
            handler.requestPlatform(payload);
        } else {
            failed(code, message);
        }
    }
}
