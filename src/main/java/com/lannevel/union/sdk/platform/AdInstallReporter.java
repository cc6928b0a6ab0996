/*
 * Loads tt splash and banner ads. Each call builds a TTAdNative from the stored context and the
 * slot's app id, then requests the slot's unit id. It hands over a LoadResult tagged "tt" that
 * routes success to the listener and failure to the handler's waterfall.
 */
package com.lannevel.union.sdk.platform;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adhandler.AdInfoData;

/**
 * 头条广告的加载：开屏与 banner。
 */
public final class AdInstallReporter {

    private AdInstallReporter() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdInfoData handler, String payload, long timeout, boolean useBidding) {
        // The token is the payload only when useBidding is true and the payload is non-empty;
        // otherwise it is null.
        new TTAdNative(LoadResult.context(), slot.getAppId()).loadSplashAd(slot.getUnitId(), LoadResult.bidToken(payload, useBidding), timeout,
                LoadResult.splash("tt", listener, handler, payload));
    }

    public static void loadBannerAd(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener, AdInfoData handler, String payload, boolean useBidding) {
        new TTAdNative(LoadResult.context(), slot.getAppId()).loadBannerAd(slot.getUnitId(), LoadResult.bidToken(payload, useBidding),
                LoadResult.banner("tt", listener, handler, payload));
    }
}
