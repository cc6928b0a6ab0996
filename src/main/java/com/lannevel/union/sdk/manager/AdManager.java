/*
 * Singleton that forwards a Draw video preload for a slot to the adx manager. Only slotId is read,
 * so the scene and other slot fields have no effect here.
 */
package com.lannevel.union.sdk.manager;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;

public final class AdManager {

    private static final AdManager INSTANCE = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * 让 adx 预加载该广告位的下一条 Draw 视频广告
     */
    public void preloadDrawAdWf(UnionAdSlot slot) {
        AdTool.getAdTool().getAdxManager().preloadDrawAd(slot.getSlotId());
    }
}
