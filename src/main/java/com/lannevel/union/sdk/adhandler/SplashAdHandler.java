/*
 * Serves a splash ad slot either by walking a waterfall list one entry at a time or by a direct
 * fallback to a single platform. requestPlatform takes the head of the waterfall, copies its
 * position, valid time, cpm and unit id into the shared slot, removes it, and on the main thread
 * calls the loader matching the entry's id, passing itself as the handler. isExhausted turns true
 * once the list is empty or an input is missing. loadFromPlatform instead resolves the unit id
 * through the ad exchange manager from a "__sdk__" platform name and passes no handler. Every
 * attempt mutates the same slot object.
 */
package com.lannevel.union.sdk.adhandler;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.platform.AdInstallReporter;
import com.lannevel.union.sdk.platform.GdtAdLoader;
import com.lannevel.union.sdk.platform.KsAdLoader;
import com.lannevel.union.sdk.platform.NoahAdLoader;
import com.lannevel.union.sdk.platform.SspAdLoader;
import com.lannevel.union.sdk.platform.VvAdLoader;

import java.util.List;

public final class SplashAdHandler implements AdInfoData {

    /**
     * The caller's list is stored by reference and consumed from the front, so it shrinks by one
     * entry per requestPlatform call.
     */
    private List<AdSetting.Data.As.Wf.So> waterfall;
    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * Forwarded to every loader except the ks one, whose call takes no timeout.
     */
    long timeout;
    /**
     * Set to true in the constructor and not changed anywhere in this class.
     */
    boolean useBidding;
    private Handler mainHandler;

    /**
     * 构造函数，保存一份入参
     *
     * @param slot       广告位
     * @param waterfall  广告补余序列
     * @param listener   广告请求回调
     * @param spanTiming 开屏广告超时时长
     */
    public SplashAdHandler(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterfall, UnionSplashAd.UnionSplashAdListener listener, long spanTiming) {
        this.slot = slot;
        this.listener = listener;
        this.waterfall = waterfall;
        this.useBidding = true;
        this.timeout = spanTiming;
        // Bound to the main looper so the loader calls in requestPlatform run on the main thread
        // whichever thread makes the request.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void requestPlatform(final String payload) {
        // Same condition as isExhausted; with nothing left, it returns without calling the
        // listener.
        if (null == slot || null == listener || null == waterfall || 0 == waterfall.size()) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： " + waterfall.size());
        final String platform = waterfall.get(0).getId();
        final String unitId = waterfall.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + platform + " 补余 unitId=" + unitId);
        slot.setAdCount(1);
        slot.setWf_sort(waterfall.get(0).getPos() + "");
        slot.setWf_switch("1");
        slot.setValid_time(waterfall.get(0).getVt());
        slot.setCpm(waterfall.get(0).getCpm());
        // Removal happens before the posted load runs. Example: with 3 entries, the third call
        // leaves the list empty, so isExhausted is true while that last load may still be pending.
        waterfall.remove(0);
        if (null == this.mainHandler) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // platform and unitId were captured as finals before the removal, so the runnable
                // uses the removed entry's values.
                slot.setUnitId(unitId);
                // Ids are compared case-sensitively; an id matching none of the six branches loads
                // nothing and does not notify the listener.
                if ("gdt".equals(platform)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.loadSplashAd(slot, listener, SplashAdHandler.this, payload, timeout, useBidding);
                } else if ("tt".equals(platform)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    AdInstallReporter.loadSplashAd(slot, listener, SplashAdHandler.this, payload, timeout, useBidding);
                } else if ("vv".equals(platform)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    VvAdLoader.loadSplashAd(slot, listener, SplashAdHandler.this, payload, timeout, useBidding);
                } else if ("ks".equals(platform)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsAdLoader.loadSplashAd(slot, listener, SplashAdHandler.this, payload, useBidding);
                } else if ("noah".equals(platform)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahAdLoader.loadSplashAd(slot, listener, SplashAdHandler.this, payload, timeout, useBidding);
                } else if ("ssp".equals(platform)) {
                    // "ssp" entries take the app id registered under "noah".
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    SspAdLoader.loadSplashAd(slot, listener, SplashAdHandler.this, payload, timeout, useBidding);
                }
            }
        });
    }

    @Override
    public void loadFromPlatform(String platform, String payload) {
        if (null == slot || null == listener) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + platform + " 补余");
        slot.setAdCount(1);
        // Unlike the waterfall path, only the gdt branch sets the app id here, and every loader
        // gets a null handler.
        if ("__sdk__gdt".equals(platform)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtAdLoader.loadSplashAd(slot, listener, null, payload, timeout, useBidding);
        } else if ("__sdk__ks".equals(platform)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsAdLoader.loadSplashAd(slot, listener, null, payload, useBidding);
        } else if ("__sdk__vv".equals(platform)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "vv"));
            VvAdLoader.loadSplashAd(slot, listener, null, payload, timeout, useBidding);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdInstallReporter.loadSplashAd(slot, listener, null, payload, timeout, useBidding);
        }
    }

    @Override
    public boolean isExhausted() {
        // True when an input is missing or the waterfall has been drained by requestPlatform.
        return null == slot || null == listener || null == waterfall || 0 == waterfall.size();
    }

    @Override
    public void onAdError(String adid) {

    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void onRewardVideoList(List<String> adslots, UnionRewardVideoAd ad) {

    }

    @Override
    public void onAdData(Object ad) {

    }

    /**
     * Never asks for a retry, whatever the error code or platform.
     */
    @Override
    public boolean shouldRetry(int errorcode, String platform) {
        return false;
    }
}
