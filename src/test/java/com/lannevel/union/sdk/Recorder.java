/*
 * Plays an app's part in tests. startSdk runs AdUnionTool.init with a made-up app id per platform
 * and opens a Robolectric activity. One Recorder can be passed as any of the SDK listener types.
 * Each callback appends a short tag to calls, with codes for errors, so a test can assert the
 * exact order of callbacks. onRenderSuccess also keeps the view and its size. events reads the adx
 * tracker's log and keeps only the event names.
 */
package com.lannevel.union.sdk;

import android.app.Activity;
import android.view.View;

import com.lannevel.adx.sdk.AdTool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the SDK as an app does and records every callback it gets, by name, in calls.
 */
public class Recorder implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
        UnionDrawVideoAd.CustomItemClickListener, UnionSplashAd.UnionSplashAdListener, UnionBannerAd.UnionBannerAdListener {

    /**
     * Kept in arrival order; for example, a render, a show and a click give [rendered, show,
     * click].
     */
    public final List<String> calls = new ArrayList<>();
    public View view;
    public float width;
    public float height;

    /** Initialises the SDK with an app id for each platform and opens an activity. */
    public static Activity startSdk() {
        Map<String, String> appIds = new HashMap<>();
        // Each platform gets its own name plus "-app" as its id, so tt maps to "tt-app".
        for (String platform : new String[]{"tt", "gdt", "ks", "vv", "noah"}) {
            appIds.put(platform, platform + "-app");
        }
        AdUnionTool.init(RuntimeEnvironment.getApplication(), appIds);
        // setup drives the activity through create, start and resume. UnionActivityUtils was
        // registered just before, so it records this activity as current.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The names of the events that the ad exchange's tracker logged. */
    public static List<String> events() {
        List<String> names = new ArrayList<>();
        for (String line : AdTool.getAdTool().getTracker().getEvents()) {
            // Each tracked line must contain a space. The text before the first space is kept, so
            // "ad_show x" becomes "ad_show", while a line with no space makes substring throw.
            names.add(line.substring(0, line.indexOf(' ')));
        }
        return names;
    }

    @Override
    public void onAdClick(View view, int type) {
        calls.add("click");
    }

    @Override
    public void onAdShow(View view, int type) {
        calls.add("show");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        calls.add("renderFail " + code);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        calls.add("rendered");
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onVideoLoad() {
        calls.add("videoLoad");
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        calls.add("videoError " + errorCode + "," + extraCode);
    }

    @Override
    public void onVideoAdStartPlay() {
        calls.add("start");
    }

    @Override
    public void onVideoAdPaused() {
        calls.add("pause");
    }

    @Override
    public void onVideoAdContinuePlay() {
        calls.add("continue");
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        calls.add("progress");
    }

    @Override
    public void onVideoAdComplete() {
        calls.add("complete");
    }

    @Override
    public void onTitleClick(int type) {
        calls.add("titleClick");
    }

    @Override
    public void onDownload() {
        calls.add("download");
    }

    @Override
    public void onCancel() {
        calls.add("cancel");
    }

    @Override
    public void onSplashAdLoad(UnionSplashAd ad) {
        calls.add("splash " + ad.getSource());
    }

    @Override
    public void onBannerAdLoad(UnionBannerAd ad) {
        calls.add("banner " + ad.getSource());
    }

    /**
     * Shared by the splash and banner listener interfaces, so a load error of either kind is
     * recorded the same way, as "error <code>".
     */
    @Override
    public void onError(int code, String message) {
        calls.add("error " + code);
    }
}
