/*
 * Plain mutable record with public fields, any of which may be null or zero. AdEventReporter
 * copies id, source, cpm and wfSort into each event.
 */
package com.lannevel.union.sdk.banner;

/**
 * 一条广告的信息，由加载方填好后交给广告对象，上报时带上。
 */
public class AdInfo {
    /** 广告来源平台 */
    public String source;
    public String id;
    public String title;
    public String cpm;
    /** 在瀑布流中的位置 */
    public String wfSort;
    public String appName;
    public String packageName;
    public String iconUrl;
    /** 上报错误时带上的基础信息 */
    public String baseInfo;
    /** 有效期（毫秒），不大于0时用默认的20分钟 */
    public long validTime;
    /** 视频时长（毫秒） */
    public double videoDuration;
    public int proType;
}
