/*
 * Fills a banner ad slot from one fallback platform. requestPlatform picks the platform opposite
 * to the one named in the payload and hands it to loadFromPlatform, which sets the slot's ad count
 * and unit id (and, for gdt, app id) before passing slot and listener to the matching loader. Only
 * one attempt is offered, since isExhausted reports true once requestPlatform has run. The other
 * callbacks do nothing and shouldRetry always returns false.
 */
package com.lannevel.union.sdk.adhandler;

import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.platform.AdInstallReporter;
import com.lannevel.union.sdk.platform.GdtAdLoader;

import java.util.List;

public final class BannerAdHandler implements AdInfoData {

    private UnionAdSlot slot;
    private UnionBannerAd.UnionBannerAdListener listener;
    /**
     * Set only by requestPlatform and never cleared, so isExhausted stays true after the first
     * request.
     */
    private boolean requested;

    /**
     * 构造函数，保存一份入参
     *
     * @param slot     广告位
     * @param listener 广告请求回调
     */
    public BannerAdHandler(UnionAdSlot slot, UnionBannerAd.UnionBannerAdListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void requestPlatform(String payload) {
        requested = true;
        // fall back to the other platform
        String platform = "tt".equalsIgnoreCase(payload) ? "__sdk__gdt" : "__sdk__tt";
        loadFromPlatform(platform, payload);
    }

    @Override
    public void loadFromPlatform(String platform, String payload) {
        // The handler is already marked exhausted at this point, so a missing slot or listener
        // ends the attempt without notifying anyone.
        if (null == slot || null == listener) {
            return;
        }
        Log.d("UAD_LOG", "banner广告位 " + slot.getSlotId() + " 用 " + platform + " 补余");
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(platform)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.loadBannerAd(slot, listener, null, "", false);
        } else {
            // Every name other than "__sdk__gdt" lands here; no app id is set, so the slot keeps
            // whatever app id it already had.
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdInstallReporter.loadBannerAd(slot, listener, null, payload, false);
        }
    }

    @Override
    public boolean isExhausted() {
        return requested;
    }

    @Override
    public void onAdError(String adid) {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public boolean shouldRetry(int errorcode, String platform) {
        return false;
    }

    @Override
    public void onRewardVideoList(List<String> adslots, UnionRewardVideoAd ad) {

    }

    @Override
    public void onAdData(Object ad) {

    }
}
