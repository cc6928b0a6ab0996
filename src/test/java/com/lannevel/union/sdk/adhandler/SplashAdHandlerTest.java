/*
 * Drives the splash handler through its own waterfall list and through direct loads by platform
 * name. requestPlatform does its work only once the main looper idles. It removes each entry it
 * tries and stops at the first fill, which copies unit id, app id, order, valid time and cpm onto
 * the slot. loadFromPlatform answers at once from the exchange setting instead.
 */
package com.lannevel.union.sdk.adhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.UnionAdSlot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashAdHandlerTest {

    private final Recorder recorder = new Recorder();
    private final UnionAdSlot slot = new UnionAdSlot("splash-slot");

    @Before
    public void setUp() {
        Recorder.startSdk();
    }

    /**
     * Wraps the entries in an ArrayList because the handler removes tried entries, and a
     * fixed-size Arrays.asList view throws on remove.
     */
    private static List<So> waterfall(So... entries) {
        return new ArrayList<>(Arrays.asList(entries));
    }

    /**
     * Runs everything posted to the main looper; requestPlatform only queues its work, so its
     * results appear after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void waterfallFallsOverToTheFirstPlatformThatFills() {
        // Trace: gdt has an empty unit id and fails, tt fills, and ks is never tried, so it stays
        // as the one entry left.
        List<So> list = waterfall(new So("gdt", "", 1, 1000, "20"), new So("tt", "tt-unit", 2, 600000, "12.5"), new So("ks", "ks-unit", 3, 1000, "5"));
        SplashAdHandler handler = new SplashAdHandler(slot, list, recorder, 3000);
        handler.requestPlatform("");
        assertEquals(Collections.emptyList(), recorder.calls);
        idle();

        assertEquals(Arrays.asList("splash tt"), recorder.calls);
        assertEquals("tt-unit", slot.getUnitId());
        assertEquals("tt-app", slot.getAppId());
        assertEquals("2", slot.getWf_sort());
        assertEquals(600000, slot.getValid_time());
        assertEquals("12.5", slot.getCpm());
        assertEquals(1, list.size());
    }

    @Test
    public void waterfallWhoseEntriesAllFailGivesOneError() {
        // Both entries lack a unit id, one empty and one null. The two failures end in a single
        // error 4001, and the slot keeps the app id of the last entry tried.
        SplashAdHandler handler = new SplashAdHandler(slot, waterfall(new So("tt", "", 1, 0, "1"), new So("gdt", null, 2, 0, "1")), recorder, 3000);
        handler.requestPlatform("token");
        idle();
        assertEquals(Arrays.asList("error 4001"), recorder.calls);
        assertEquals("gdt-app", slot.getAppId());
        assertTrue(handler.isExhausted());
    }

    @Test
    public void unknownPlatformAndExhaustedListLoadNothing() {
        List<So> list = waterfall(new So("unknown", "unit", 1, 0, "1"));
        SplashAdHandler handler = new SplashAdHandler(slot, list, recorder, 3000);
        handler.requestPlatform("");
        idle();
        // The unknown platform is dropped without any callback, and a second request on the empty
        // list gives nothing either.
        assertTrue(list.isEmpty());
        assertTrue(handler.isExhausted());
        handler.requestPlatform("");
        idle();
        assertEquals(Collections.emptyList(), recorder.calls);
    }

    @Test
    public void directLoadTakesTheUnitIdFromTheExchangeAndDoesNotFallOver() {
        AdTool.getAdTool().getAdxManager().putSlotSetting(new AdSetting.Data.As("splash-slot",
                new AdSetting.Data.As.Wf(Arrays.asList(new So("tt", "tt-unit", 1, 0, "1"), new So("gdt", "gdt-unit", 2, 0, "1")))));
        SplashAdHandler handler = new SplashAdHandler(slot, waterfall(new So("ks", "ks-unit", 1, 0, "1")), recorder, 3000);

        // A "__sdk__" prefix picks the platform, and the unit id comes from the exchange setting,
        // not the handler's list. ks is only in the list and ends in 40003, vv gives 40215, and a
        // name without the prefix loads tt.
        handler.loadFromPlatform("__sdk__gdt", "");
        assertEquals("gdt-app", slot.getAppId());
        assertEquals("gdt-unit", slot.getUnitId());
        handler.loadFromPlatform("__sdk__ks", "");
        handler.loadFromPlatform("__sdk__vv", "");
        handler.loadFromPlatform("anything", "");
        assertEquals("tt-unit", slot.getUnitId());
        assertEquals(Arrays.asList("splash gdt", "error 40003", "error 40215", "splash tt"), recorder.calls);
        // Direct loads answer synchronously and queue no fall-over, so idling adds nothing to the
        // four calls.
        idle();
        assertEquals(4, recorder.calls.size());
    }
}
