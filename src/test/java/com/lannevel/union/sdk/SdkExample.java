/*
 * Walks through the SDK as an app would. It initialises the SDK and gives the adx manager a
 * waterfall setting for one slot. It then loads a splash ad and a banner ad and builds a tt Draw
 * video ad, printing each result. Finally it prints every event the tracker recorded. Idling the
 * main looper is what lets posted callbacks and timed video updates run before the prints that
 * read them.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.adhandler.BannerAdHandler;
import com.lannevel.union.sdk.adhandler.SplashAdHandler;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The example: an app's part, run under Robolectric, printing what came back. It is not part of
 * the test run; README.md gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    private static final String SLOT_ID = "945000001";

    @Test
    public void run() {
        Map<String, String> appIds = new HashMap<>();
        appIds.put("tt", "5000001");
        appIds.put("gdt", "1100000001");
        // Only tt and gdt get app ids here, so getAppId returns null for every other platform in
        // this run.
        AdUnionTool.init(RuntimeEnvironment.getApplication(), appIds);
        // Puts a setting for SLOT_ID into the adx manager directly, listing one tt entry and one
        // gdt entry.
        AdTool.getAdTool().getAdxManager().putSlotSetting(new As(SLOT_ID,
                new Wf(Arrays.asList(new So("tt", "887000001", 1, 1800000, "15.0"), new So("gdt", "4000000001", 2, 1800000, "12.0")))));
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        final UnionAdSlot splashSlot = new UnionAdSlot(SLOT_ID);
        // The splash handler gets its own waterfall, with gdt before tt. It is copied into an
        // ArrayList so the list is not the fixed-size Arrays.asList view.
        List<So> waterfall = new ArrayList<>(Arrays.asList(new So("gdt", "", 1, 1800000, "20.0"), new So("tt", "887000001", 2, 1800000, "15.0")));
        // 3000 is the timeout handed to the handler, and requestPlatform starts the waterfall with
        // an empty payload.
        new SplashAdHandler(splashSlot, waterfall, new UnionSplashAd.UnionSplashAdListener() {
            @Override
            public void onSplashAdLoad(UnionSplashAd ad) {
                // unitId and cpm are read from the slot at callback time, so this prints whatever
                // was set on splashSlot by then.
                System.out.println("splash: a " + ad.getSource() + " ad, unit " + splashSlot.getUnitId() + ", cpm " + splashSlot.getCpm());
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("splash: error " + code + " " + message);
            }
        }, 3000).requestPlatform("");
        // Runs everything queued on the main looper, so the splash outcome prints before the
        // banner request starts.
        shadowOf(Looper.getMainLooper()).idle();

        // The banner handler is built from a fresh slot and given "tt" as its first payload. Its
        // callbacks can run when the main looper is idled further down.
        new BannerAdHandler(new UnionAdSlot(SLOT_ID), new UnionBannerAd.UnionBannerAdListener() {
            @Override
            public void onBannerAdLoad(UnionBannerAd ad) {
                System.out.println("banner after tt: a " + ad.getSource() + " ad");
            }

            @Override
            public void onError(int code, String message) {
                System.out.println("banner after tt: error " + code + " " + message);
            }
        }).requestPlatform("tt");

        UnionAdSlot drawSlot = new UnionAdSlot(SLOT_ID);
        drawSlot.setScene(1);
        AdInfo adInfo = new AdInfo();
        adInfo.source = "tt";
        adInfo.id = "draw-1";
        adInfo.cpm = "15.0";
        adInfo.wfSort = "1";
        adInfo.appName = "Example Game";
        adInfo.videoDuration = 15000;
        // Builds a tt feed ad directly instead of loading one, with a download interaction type,
        // so the draw ad starts from a known title, description and action label.
        TTDrawFeedAd feedAd = new TTDrawFeedAd(activity, "Example Game", "A game to try", "立即下载",
                TTAdConstant.INTERACTION_TYPE_DOWNLOAD, null, null, 15);
        // The AdInfo values set above are what tracked events for this ad carry as id, source, cpm
        // and wf_sort.
        UnionDrawVideoAdImpl drawAd = new UnionDrawVideoAdImpl(feedAd, adInfo, drawSlot);
        drawAd.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            @Override
            public void onAdClick(View view, int type) {
                System.out.println("draw ad: clicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                System.out.println("draw ad: shown");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                System.out.println("draw ad: render failed " + code + " " + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Makes the rendered view the activity's content before startVideo is called
                // below.
                activity.setContentView(view);
            }
        });
        feedAd.startVideo();
        // Advances the paused main looper clock by two seconds, running any updates scheduled in
        // that time, so the countdown text has moved on before it is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View view = drawAd.getDrawView();
        System.out.println("draw ad: title \"" + text(view, R.id.ad_title) + "\", action \"" + text(view, R.id.ad_action)
                + "\", countdown \"" + text(view, R.id.ad_video_time) + "\"");
        for (String event : AdTool.getAdTool().getTracker().getEvents()) {
            System.out.println("tracked: " + event);
        }
    }

    private static String text(View view, int id) {
        // Throws NullPointerException if the view lacks the id, and ClassCastException if that
        // view is not a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
