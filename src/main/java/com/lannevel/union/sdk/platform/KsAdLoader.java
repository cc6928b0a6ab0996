/*
 * Loads ks splash ads through KsLoadManager, built from the stored context and the slot's app id.
 * Unlike the other splash loaders it takes no timeout. Failures go through the shared LoadResult
 * waterfall, tagged "ks".
 */
package com.lannevel.union.sdk.platform;

import com.kwad.sdk.api.KsLoadManager;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adhandler.AdInfoData;

/**
 * 快手开屏广告的加载。
 */
public final class KsAdLoader {

    private KsAdLoader() {
    }

    public static void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, AdInfoData handler, String payload, boolean useBidding) {
        new KsLoadManager(LoadResult.context(), slot.getAppId()).loadSplashAd(slot.getUnitId(), LoadResult.bidToken(payload, useBidding),
                LoadResult.splash("ks", listener, handler, payload));
    }
}
