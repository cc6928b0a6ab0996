/*
 * Covers UnionDrawVideoAdImpl over the kinds of draw ad it wraps: the adx LiquidDrawVideoAd,
 * KsDrawAd, NativeUnifiedADData and, for lifecycle only, the TT types. Each test builds the
 * wrapper, sets listeners on one Recorder, then drives the wrapped ad and checks the recorded
 * calls, the events from Recorder.events() and the view handed over. For gdt ads the scene given
 * to the constructor chooses which layout gets built.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.UnionAdSlot;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdSourcesTest {

    private Activity activity;
    private final Recorder recorder = new Recorder();
    private final UnionAdSlot slot = new UnionAdSlot("draw-slot");
    /**
     * Counter the anonymous TT ads bump from destroy: 1 per feed ad and 10 per express ad. This
     * way one total tells which ones were destroyed, e.g. 11 means both once.
     */
    private final int[] destroyed = new int[1];

    @Before
    public void setUp() {
        activity = Recorder.startSdk();
    }

    /**
     * Fills the fields the wrapper shows. appName is used when the SDK gives none, and
     * videoDuration 15000 ms is where the ks countdown starts.
     */
    private static AdInfo adInfo(String source) {
        AdInfo info = new AdInfo();
        info.source = source;
        info.id = source + "-ad";
        info.title = source + " title";
        info.appName = "Game";
        info.videoDuration = 15000;
        return info;
    }

    /**
     * The interaction listener goes last, because the render callback and its view are expected as
     * soon as it is set, and text() reads that view.
     */
    private UnionDrawVideoAdImpl gdt(NativeUnifiedADData ad, AdInfo info, int scene) {
        UnionDrawVideoAdImpl drawAd = new UnionDrawVideoAdImpl(ad, info, scene, slot);
        drawAd.setVideoListener(recorder);
        drawAd.setCustomItemClickListener(recorder);
        drawAd.setInteractionListener(recorder);
        return drawAd;
    }

    /**
     * Reads a TextView from the last view handed to the recorder, so it only works after a render
     * callback.
     */
    private String text(int id) {
        return ((TextView) recorder.view.findViewById(id)).getText().toString();
    }

    @Test
    public void adxForwardsItsRenderAndStartsTheVideoOnTheMainLooper() {
        final List<String> started = new ArrayList<>();
        LiquidDrawVideoAd ad = new LiquidDrawVideoAd(activity, "adx-1", "adx title", 12.5) {
            @Override
            public void startVideo() {
                started.add(getId());
            }
        };
        UnionDrawVideoAdImpl drawAd = new UnionDrawVideoAdImpl(ad, adInfo("adx"), slot);
        drawAd.setInteractionListener(recorder);
        // The render callback comes during setInteractionListener itself, with the ad's own view.
        assertEquals(Arrays.asList("rendered"), recorder.calls);
        assertEquals(ad.getView(), recorder.view);
        assertEquals(ad.getView(), drawAd.getDrawView());
        assertEquals("adx-1", drawAd.getId());
        assertEquals("adx title", drawAd.getTitle());
        assertEquals(12.5, drawAd.getVideoDuration(), 0);

        // render() posts startVideo to the main looper rather than calling it, so nothing starts
        // until the looper idles.
        drawAd.render();
        assertTrue(started.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("adx-1"), started);
    }

    @Test
    public void ksHandsOverItsViewSizedFromTheActivityAndResumesTheCountdown() {
        KsDrawAd ad = new KsDrawAd();
        UnionDrawVideoAdImpl drawAd = new UnionDrawVideoAdImpl(ad, adInfo("ks"), 1, slot);
        drawAd.setVideoListener(recorder);
        drawAd.setInteractionListener(recorder);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(ad.getDrawView(activity), recorder.view);
        // Width is expected in dp (pixels divided by density), while height stays in raw pixels.
        assertEquals(metrics.widthPixels / metrics.density, recorder.width, 0.01);
        assertEquals(metrics.heightPixels, recorder.height, 0.01);

        activity.setContentView(recorder.view);
        // Clicking the attached view gives the click callback and the ad_click event; show was
        // already reported when the view was attached.
        recorder.view.performClick();
        ad.startVideo();
        // The expected numbers fit one 1000 ms step when play starts or resumes plus one per
        // elapsed second: 15000 − 4×1000 = 11000. Paused time takes nothing, then 11000 − 3×1000 =
        // 8000.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(11000, drawAd.remainingTime);
        ad.pauseVideo();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(11000, drawAd.remainingTime);
        ad.resumeVideo();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(8000, drawAd.remainingTime);
        // The failure reaches the listener with 403 as both codes, and ending the video afterwards
        // still gives complete.
        ad.failVideo();
        ad.endVideo();
        assertEquals(Arrays.asList("rendered", "show", "click", "start", "pause", "continue", "videoError 403,403", "complete"), recorder.calls);
        assertEquals(Arrays.asList("ad_show", "ad_show_extra", "preload_draw", "ad_click", "video_pause", "ad_error", "video_complete"), Recorder.events());
    }

    @Test
    public void gdtSceneZeroShowsTheDetailCardNamedFromTheSdkElseFromAdInfo() {
        // Scene 0 builds the detail card. The app name comes from the SDK when it has one, else
        // from AdInfo.appName. A true third argument gives the download text and false gives the
        // view-detail text.
        gdt(new NativeUnifiedADData("gdt title", null, true, "Sdk app", 1), adInfo("gdt"), 0);
        View card = recorder.view.findViewById(R.id.rl_ad_detail_card);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, recorder.view.findViewById(R.id.adInfoContainer).getVisibility());
        assertEquals("Sdk app", text(R.id.tv_app_name));
        assertEquals("gdt title", text(R.id.tv_app_desc));
        assertEquals("立即下载", text(R.id.tv_video_ad_action));
        recorder.view.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, card.getVisibility());

        NativeUnifiedADData landing = new NativeUnifiedADData("gdt title", null, false, null, 1);
        gdt(landing, adInfo("gdt"), 0);
        assertEquals("Game", text(R.id.tv_app_name));
        assertEquals("查看详情", text(R.id.tv_video_ad_action));
        // renderFail 5004 is expected once the view of the destroyed ad is attached.
        landing.destroy();
        activity.setContentView(recorder.view);
        assertEquals(Arrays.asList("rendered", "rendered", "renderFail 5004"), recorder.calls);
    }

    @Test
    public void gdtSceneOneBindsTheVideoCountsDownAndAsksBeforeDownloading() {
        NativeUnifiedADData ad = new NativeUnifiedADData("gdt title", null, true, null, 2);
        UnionDrawVideoAdImpl drawAd = gdt(ad, adInfo("gdt"), 1);
        assertEquals("gdt title", text(R.id.ad_title));
        assertEquals("立即下载", text(R.id.ad_action));
        assertEquals("看完视频可领取奖励", text(R.id.tv_ad_desc));

        activity.setContentView(recorder.view);
        ad.startVideo();
        shadowOf(Looper.getMainLooper()).idle();
        // Once started, the remaining time shows in whole seconds, here the full 15000 ms as 15s,
        // and completion sets it to 0s.
        assertEquals("15s", text(R.id.ad_video_time));
        ad.pauseVideo();
        // resume() on the wrapper, not on the ad, gives the continue callback after a pause.
        drawAd.resume();
        ad.completeVideo();
        assertEquals("0s", text(R.id.ad_video_time));
        ad.failVideo(new AdError(6000, "decode"));

        // Clicking the title asks first. Only the positive button leads to click and download, and
        // ad_click is logged then, last of all events.
        recorder.view.findViewById(R.id.layoutTitle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("rendered", "show", "start", "pause", "continue", "complete", "videoError 6000,6000", "titleClick", "click", "download"),
                recorder.calls);
        assertEquals(Arrays.asList("ad_show", "ad_show_extra", "preload_draw", "video_pause", "video_complete", "ad_error", "ad_click"), Recorder.events());
    }

    @Test
    public void gdtActionTextsFollowTheAppStatus() {
        NativeUnifiedADData ad = new NativeUnifiedADData("gdt title", null, true, null, 1);
        gdt(ad, adInfo("gdt"), 2);
        // Each status maps to one text on both action views. Status 4 shows progress, so the
        // second argument 37 appears as 37%, and status 32 goes back to the download text.
        int[] statuses = {0, 1, 4, 8, 16, 32, 64};
        String[] texts = {"立即下载", "立即打开", "下载37%", "安装", "下载失败，重新下载", "立即下载", "查看详情"};
        for (int i = 0; i < statuses.length; i++) {
            ad.setAppStatus(statuses[i], 37);
            assertEquals(texts[i], text(R.id.ad_action));
            assertEquals(texts[i], text(R.id.tv_video_ad_action));
        }

        NativeUnifiedADData landing = new NativeUnifiedADData("gdt title", null, false, null, 1);
        gdt(landing, adInfo("gdt"), 2);
        // With false as its third argument the ad keeps the view-detail text whatever status
        // arrives.
        landing.setAppStatus(1, 0);
        assertEquals("查看详情", text(R.id.ad_action));
    }

    @Test
    public void validityCacheDefaultsAndTheLifecycleCalls() throws InterruptedException {
        // With null AdInfo the wrapper counts as valid and falls back to cpm "0", sort "" and pro
        // type -1. source() is null while getSource() still gives ks.
        UnionDrawVideoAdImpl drawAd = new UnionDrawVideoAdImpl(new KsDrawAd(), null, 0, slot);
        assertTrue(drawAd.isValid());
        assertEquals("0", drawAd.getCpm());
        assertEquals("", drawAd.getWfSort());
        assertEquals(-1, drawAd.getProType());
        assertNull(drawAd.source());
        assertEquals("ks", drawAd.getSource());
        AdInfo info = adInfo("ks-exchange");
        // A validTime of 1 has run out after the 5 ms sleep, and the cache time then reads "0".
        info.validTime = 1;
        drawAd.setAdInfo(info);
        assertEquals("ks-exchange", drawAd.source());
        Thread.sleep(5);
        assertFalse(drawAd.isValid());
        assertEquals("0", drawAd.getCacheTime());

        TTDrawFeedAd feedAd = new TTDrawFeedAd(activity, "t", "d", "b", 3, null, null, 15) {
            @Override
            public void destroy() {
                destroyed[0]++;
            }
        };
        TTNativeExpressAd expressAd = new TTNativeExpressAd(activity, 3, 1, 1) {
            @Override
            public void destroy() {
                destroyed[0] += 10;
            }
        };
        new UnionDrawVideoAdImpl(feedAd, info, slot).destroy();
        UnionDrawVideoAdImpl express = new UnionDrawVideoAdImpl(expressAd, info, slot);
        // destroy() on the wrapper destroys a feed ad (count 1) but leaves the express ad alone.
        // release() does destroy it (+10, total 11).
        express.destroy();
        assertEquals(1, destroyed[0]);
        express.setInteractionListener(recorder);
        express.release();
        assertEquals(11, destroyed[0]);
        // Setting the listener again, even after release, renders once more, which gives the
        // second "rendered".
        express.setInteractionListener(recorder);
        assertEquals(Arrays.asList("rendered", "rendered"), recorder.calls);
    }
}
