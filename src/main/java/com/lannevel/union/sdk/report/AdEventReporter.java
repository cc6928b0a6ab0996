/*
 * Turns ad events into tracker calls on the adx AdTool. Every event except ad_error goes through
 * report. report puts id, source, cpm and wf_sort from the AdInfo into an insertion-ordered map,
 * then adds at most one extra key. ad_error instead carries base_info, platform, code and message,
 * all supplied directly.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告事件上报：每个事件带上广告的 id、来源、报价和瀑布流位置，交给 adx 的 tracker。
 */
public final class AdEventReporter {

    private AdEventReporter() {
    }

    public static void reportClick(AdInfo adInfo) {
        report("ad_click", adInfo, null, null);
    }

    public static void reportShow(AdInfo adInfo) {
        report("ad_show", adInfo, null, null);
    }

    public static void reportShowExtra(AdInfo adInfo) {
        report("ad_show_extra", adInfo, null, null);
    }

    public static void reportError(String baseInfo, String platform, int code, String message) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("base_info", baseInfo);
        params.put("platform", platform);
        // Example: code 40001 is sent as the string "40001".
        params.put("code", String.valueOf(code));
        params.put("message", message);
        AdTool.getAdTool().getTracker().track("ad_error", params);
    }

    /**
     * @param playTime 暂停前播放的毫秒数
     */
    public static void reportVideoPause(AdInfo adInfo, long playTime) {
        // Example: playTime 3200 yields params id, source, cpm and wf_sort, followed by
        // play_time="3200".
        report("video_pause", adInfo, "play_time", String.valueOf(playTime));
    }

    public static void onVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo, null, null);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo, null, null);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo, null, null);
    }

    public static void reportInstall(AdInfo adInfo) {
        // A null adInfo still sends an install event, with only package mapped to null.
        report("install", adInfo, "package", adInfo == null ? null : adInfo.packageName);
    }

    private static void report(String event, AdInfo adInfo, String key, String value) {
        Map<String, String> params = new LinkedHashMap<>();
        // A null adInfo sends the event with no ad fields instead of throwing.
        if (adInfo != null) {
            params.put("id", adInfo.id);
            params.put("source", adInfo.source);
            params.put("cpm", adInfo.cpm);
            params.put("wf_sort", adInfo.wfSort);
        }
        if (key != null) {
            params.put(key, value);
        }
        AdTool.getAdTool().getTracker().track(event, params);
    }
}
