/*
 * Checks which platform a banner request goes to. The exchange setting for "banner-slot" lists tt
 * and then gdt. The handler is expected to load the other one and write its unit and app ids onto
 * the slot, or else pass an error to the listener.
 */
package com.lannevel.union.sdk.adhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.UnionAdSlot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerAdHandlerTest {

    private final Recorder recorder = new Recorder();
    private final UnionAdSlot slot = new UnionAdSlot("banner-slot");

    @Before
    public void setUp() {
        Recorder.startSdk();
        // Registers tt as order 1 and gdt as order 2 for banner-slot, and both tests rely on this.
        // A slot id with no setting takes the error path.
        AdTool.getAdTool().getAdxManager().putSlotSetting(new AdSetting.Data.As("banner-slot",
                new AdSetting.Data.As.Wf(Arrays.asList(new So("tt", "tt-unit", 1, 0, "1"), new So("gdt", "gdt-unit", 2, 0, "1")))));
    }

    @Test
    public void afterTtTheBannerComesFromGdt() {
        BannerAdHandler handler = new BannerAdHandler(slot, recorder);
        // Asking after tt moves on to gdt, the last entry, so the handler then reports nothing
        // left to try.
        handler.requestPlatform("tt");
        assertEquals(Arrays.asList("banner gdt"), recorder.calls);
        assertEquals("gdt-unit", slot.getUnitId());
        assertEquals("gdt-app", slot.getAppId());
        assertTrue(handler.isExhausted());
    }

    @Test
    public void afterAnyOtherTheBannerComesFromTtAndAFailureReachesTheListener() {
        new BannerAdHandler(slot, recorder).requestPlatform("gdt");
        assertEquals("tt-unit", slot.getUnitId());
        UnionAdSlot unknown = new UnionAdSlot("no-setting");
        // 40006 is the code the TTAdNative stub gives for an empty unit id, and here only that
        // error reaches the recorder.
        new BannerAdHandler(unknown, recorder).requestPlatform("ks");
        assertEquals(Arrays.asList("banner tt", "error 40006"), recorder.calls);
    }
}
