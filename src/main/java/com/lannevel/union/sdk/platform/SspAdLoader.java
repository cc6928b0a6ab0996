/*
 * Loads ssp splash ads through SspAdNative, built from the stored context and the slot's app id,
 * passing the timeout and bid token through. The result is tagged "ssp", and a failure falls back
 * along the handler's waterfall in LoadResult.
 */
package com.lannevel.union.sdk.platform;

import com.lannevel.adx.sdk.SspAdNative;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adhandler.AdInfoData;

/**
 * SSP 开屏广告的加载。
 */
public final class SspAdLoader {

    private SspAdLoader() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdInfoData handler, String payload, long timeout, boolean useBidding) {
        new SspAdNative(LoadResult.context(), slot.getAppId()).loadSplashAd(slot.getUnitId(), LoadResult.bidToken(payload, useBidding), timeout,
                LoadResult.splash("ssp", listener, handler, payload));
    }
}
