/*
 * Covers UnionDrawVideoAdImpl over the TT draw ads. For TTDrawFeedAd the slot's scene picks the
 * layout: scenes 1 to 3 use the one with ad_action and layoutTitle, any other scene the animated
 * detail card. TTNativeExpressAd instead hands over its own view. Tests attach the rendered view
 * to the activity to trigger the show, then drive the ad's video and click methods and check the
 * recorder's calls and events.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.Recorder;
import com.lannevel.union.sdk.UnionAdSlot;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TTDrawVideoAdTest {

    /**
     * Interaction type the tests use for ads that open a page rather than download; the wrapper is
     * expected to show the view-detail text for it and skip the download dialog.
     */
    private static final int LANDING = 3;

    private Activity activity;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() {
        activity = Recorder.startSdk();
    }

    /**
     * packageName must match the package in the install broadcast, and appName appears in the
     * download dialog. videoDuration says 15000 while the feed ad itself says 15.2 s.
     */
    private static AdInfo adInfo() {
        AdInfo info = new AdInfo();
        info.source = "tt";
        info.id = "ad-1";
        info.cpm = "8.5";
        info.wfSort = "1";
        info.appName = "Game";
        info.packageName = "com.example.game";
        info.videoDuration = 15000;
        return info;
    }

    /**
     * The last argument is the video length in seconds; the detail card's progress bar expects it
     * as 15.2 × 1000 = 15200 ms.
     */
    private static TTDrawFeedAd feedAd(int interactionType, String buttonText) {
        return new TTDrawFeedAd(RuntimeEnvironment.getApplication(), "Ad title", "Ad description", buttonText, interactionType, null, null, 15.2);
    }

    /**
     * A fresh slot each call carries the scene. The interaction listener is set last; its render
     * callback with the view, which text() reads, comes while it is being set.
     */
    private UnionDrawVideoAdImpl render(TTDrawFeedAd ad, int scene) {
        UnionAdSlot slot = new UnionAdSlot("draw-slot");
        slot.setScene(scene);
        UnionDrawVideoAdImpl drawAd = new UnionDrawVideoAdImpl(ad, adInfo(), slot);
        drawAd.setVideoListener(recorder);
        drawAd.setCustomItemClickListener(recorder);
        drawAd.setInteractionListener(recorder);
        return drawAd;
    }

    /** Lets time pass a frame at a time, so that animators run. */
    private static void advance(long millis) {
        // Rounds up to whole frames, so advance(1000) runs 63 frames, which is 1008 ms.
        for (long passed = 0; passed < millis; passed += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private String text(int id) {
        return ((TextView) recorder.view.findViewById(id)).getText().toString();
    }

    @Test
    public void sceneOneBuildsTheRewardViewCountsDownAndReportsTheShow() {
        TTDrawFeedAd ad = feedAd(TTAdConstant.INTERACTION_TYPE_DOWNLOAD, "下载");
        UnionDrawVideoAdImpl drawAd = render(ad, 1);

        assertEquals(drawAd.getDrawView(), recorder.view);
        assertEquals("Ad title", text(R.id.ad_title));
        assertEquals("立即下载", text(R.id.ad_action));
        assertEquals("看完视频可领取奖励", text(R.id.tv_ad_desc));
        assertEquals(View.VISIBLE, recorder.view.findViewById(R.id.ad_video_time).getVisibility());

        activity.setContentView(recorder.view);
        // Show is reported only once the view is attached, along with the ad_show, ad_show_extra
        // and preload_draw events.
        assertEquals(Arrays.asList("rendered", "show"), recorder.calls);
        assertEquals(Arrays.asList("ad_show", "ad_show_extra", "preload_draw"), Recorder.events());

        ad.startVideo();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("14s", text(R.id.ad_video_time));
        ad.pauseVideo();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("14s", text(R.id.ad_video_time));
        ad.continueVideo();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("12s", text(R.id.ad_video_time));
        // Error codes pass through unchanged with ad_error logged; the earlier pause logged
        // video_pause.
        ad.failVideo(3, 7);
        assertEquals(Arrays.asList("rendered", "show", "start", "pause", "continue", "videoError 3,7"), recorder.calls);
        assertTrue(Recorder.events().containsAll(Arrays.asList("video_pause", "ad_error")));
    }

    @Test
    public void downloadTitleAsksFirstThenDownloadsAndReportsTheInstallOnce() {
        TTDrawFeedAd ad = feedAd(TTAdConstant.INTERACTION_TYPE_DOWNLOAD, "下载");
        render(ad, 2);
        activity.setContentView(recorder.view);

        // A title click on a download ad opens a confirm dialog naming the app, and the download
        // starts only from the positive button.
        recorder.view.findViewById(R.id.layoutTitle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("Game"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(recorder.calls.containsAll(Arrays.asList("titleClick", "download")));
        assertEquals(Arrays.asList("ad_show", "ad_show_extra", "preload_draw", "download_start", "download_finish"), Recorder.events());

        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        // The same package is added twice, yet install is logged once, as the sixth event.
        activity.sendBroadcast(added);
        activity.sendBroadcast(added);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("install", Recorder.events().get(5));
        assertEquals(6, Recorder.events().size());

        recorder.view.findViewById(R.id.layoutTitle).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", recorder.calls.get(recorder.calls.size() - 1));
    }

    @Test
    public void landingAdLetsTheSdkTakeTheTitleAndSceneThreeRevealsTheInfoLater() {
        TTDrawFeedAd ad = feedAd(LANDING, "查看详情");
        render(ad, 3);
        assertEquals("查看详情", text(R.id.ad_action));
        assertEquals("Ad title", text(R.id.tv_ad_desc));
        View info = recorder.view.findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, info.getVisibility());

        activity.setContentView(recorder.view);
        // For a landing ad, the title click and the SDK view click together give a single click
        // and no dialog.
        recorder.view.findViewById(R.id.layoutTitle).performClick();
        ad.getAdView().performClick();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(Arrays.asList("rendered", "show", "click"), recorder.calls);

        // The info container is expected to appear between 3400 and 3600 ms after attaching.
        ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, info.getVisibility());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, info.getVisibility());
    }

    @Test
    public void otherScenesBuildTheDetailCardAndAnimateIt() {
        TTDrawFeedAd ad = feedAd(LANDING, "查看详情");
        UnionDrawVideoAdImpl drawAd = render(ad, 0);
        assertEquals("Ad title", text(R.id.user_nick_name));
        // The description gets " ad" appended with one ImageSpan in it, and the view-detail text
        // gains " >".
        assertEquals("Ad description ad", text(R.id.tv_desc));
        Spanned desc = (Spanned) ((TextView) recorder.view.findViewById(R.id.tv_desc)).getText();
        assertEquals(1, desc.getSpans(0, desc.length(), ImageSpan.class).length);
        assertEquals(15200, ((ProgressBar) recorder.view.findViewById(R.id.pb_ad)).getMax());
        assertEquals("查看详情 >", text(R.id.btn_video_ad_action));

        Button button = recorder.view.findViewById(R.id.btn_video_ad_action);
        View card = recorder.view.findViewById(R.id.rl_ad_detail_card);
        View detail = recorder.view.findViewById(R.id.ll_ad_detail);
        // render() starts the card sequence with button and card hidden. About 1 s later the card
        // is in at 0 and the detail row at -1000; the button shows by about 3 s and is selected by
        // about 5 s.
        drawAd.render();
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, card.getVisibility());
        advance(1000);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0f);
        assertEquals(-1000f, detail.getTranslationX(), 0f);
        assertEquals(View.GONE, button.getVisibility());
        advance(2000);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(!button.isSelected());
        advance(2000);
        assertTrue(button.isSelected());

        // Closing slides the card back out to -1000 and the detail row back to 0.
        recorder.view.findViewById(R.id.iv_close).performClick();
        advance(1000);
        assertEquals(-1000f, card.getTranslationX(), 0f);
        assertEquals(0f, detail.getTranslationX(), 0f);
    }

    @Test
    public void releaseWhileTheDetailCardAnimatesOrClosesDoesNotCrash() {
        // Releases during the card animation and just after a close; the test passes when nothing
        // that runs afterwards throws.
        UnionDrawVideoAdImpl drawAd = render(feedAd(LANDING, "查看详情"), 0);
        drawAd.render();
        drawAd.release();
        advance(6000);

        drawAd = render(feedAd(LANDING, "查看详情"), 0);
        drawAd.render();
        advance(6000);
        recorder.view.findViewById(R.id.iv_close).performClick();
        drawAd.release();
        advance(1000);
    }

    @Test
    public void buttonTextGetsTheArrowOnlyForViewDetail() {
        // Only the view-detail text gets the arrow; the download text is shown as given in both
        // action views.
        render(feedAd(TTAdConstant.INTERACTION_TYPE_DOWNLOAD, "立即下载"), 0);
        assertEquals("立即下载", text(R.id.btn_video_ad_action));
        assertEquals("立即下载", text(R.id.tv_video_ad_action));
    }

    @Test
    public void expressAdForwardsItsRenderClickShowAndVideo() {
        TTNativeExpressAd ad = new TTNativeExpressAd(activity, TTAdConstant.INTERACTION_TYPE_DOWNLOAD, 720, 1280);
        UnionDrawVideoAdImpl drawAd = new UnionDrawVideoAdImpl(ad, adInfo(), new UnionAdSlot("draw-slot"));
        drawAd.setVideoListener(recorder);
        drawAd.setInteractionListener(recorder);
        // The express ad's own view is handed over with its 720 width.
        assertEquals(ad.getExpressAdView(), recorder.view);
        assertEquals(720f, recorder.width, 0f);

        activity.setContentView(drawAd.getDrawView());
        recorder.view.performClick();
        ad.startVideo();
        ad.pauseVideo();
        ad.completeVideo();
        ad.failVideo(1, 2);
        assertEquals(Arrays.asList("rendered", "show", "click", "start", "pause", "complete", "videoError 1,2"), recorder.calls);
        // A click on the download-type express ad also logs download_start and download_finish.
        assertEquals(Arrays.asList("ad_show", "ad_show_extra", "preload_draw", "ad_click", "download_start", "download_finish",
                "video_pause", "video_complete", "ad_error"), Recorder.events());

        Recorder failed = new Recorder();
        // A landing express ad of size 0×0 with a null slot is expected to fail rendering with
        // 40029.
        new UnionDrawVideoAdImpl(new TTNativeExpressAd(activity, LANDING, 0, 0), adInfo(), null).setInteractionListener(failed);
        assertEquals(Arrays.asList("renderFail 40029"), failed.calls);
    }
}
