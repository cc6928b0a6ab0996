/*
 * Sets the contract between a slot's waterfall handler and the platform loaders. LoadResult checks
 * isExhausted on each platform error. It then either calls requestPlatform with the same payload
 * or passes the error to the caller.
 */
package com.lannevel.union.sdk.adhandler;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * 一个广告位的请求处理：平台加载失败时由加载方调用 requestPlatform 换下一个平台，直到 isExhausted。
 */
public interface AdInfoData {

    /**
     * 请求下一个平台
     *
     * @param payload 竞价时的 token
     */
    void requestPlatform(String payload);

    /**
     * 直接从给定平台加载一次
     */
    void loadFromPlatform(String platform, String payload);

    /**
     * 是否已没有可以请求的平台
     */
    boolean isExhausted();

    void onAdError(String adid);

    void onAdClose();

    boolean shouldRetry(int errorcode, String platform);

    void onRewardVideoList(List<String> adslots, UnionRewardVideoAd ad);

    void onAdData(Object ad);
}
