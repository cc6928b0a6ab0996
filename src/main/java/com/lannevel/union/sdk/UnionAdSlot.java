/*
 * Carries one request's slot settings from the caller to a loader. Only slotId is fixed at
 * construction. The platform loaders later read appId and unitId, while wf_sort, valid_time and
 * cpm record which waterfall entry filled the slot.
 */
package com.lannevel.union.sdk;

/**
 * 广告位：调用方给出广告位 id（Draw 视频广告还有场景），加载时填入所用平台的 app id、代码位 id
 * 以及瀑布流的位置、有效期和报价。
 */
public class UnionAdSlot {

    private final String slotId;
    /**
     * Zero until setScene is called; the example sets 1 for a Draw video slot.
     */
    private int scene;
    private int adCount;
    private String appId;
    private String unitId;
    private String wf_sort;
    private String wf_switch;
    private long valid_time;
    private String cpm;

    public UnionAdSlot(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Must be set before a platform loader runs, because each loader passes getAppId() straight
     * into its SDK object's constructor.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
