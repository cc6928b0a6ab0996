package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad exchange's manager, which can't be had here. It holds the settings of the
 * slots handed to it (what the exchange's server would send) and asks the tracker to log each
 * draw ad preload, in place of the request to the exchange.
 */
public class AdxManager {

    private final Map<String, AdSetting.Data.As> slots = new HashMap<>();

    public void putSlotSetting(AdSetting.Data.As setting) {
        slots.put(setting.getId(), setting);
    }

    /**
     * The unit id of the platform in the slot's waterfall, or "" when the slot or the platform
     * has none.
     */
    public String getAdUnitId(String slotId, String platform) {
        AdSetting.Data.As setting = slots.get(slotId);
        if (setting != null) {
            for (AdSetting.Data.As.Wf.So so : setting.getWf().getSo()) {
                if (so.getId().equals(platform) && so.getSi() != null) {
                    return so.getSi();
                }
            }
        }
        return "";
    }

    public void preloadDrawAd(String slotId) {
        AdTool.getAdTool().getTracker().track("preload_draw", Collections.singletonMap("slot_id", slotId));
    }
}
