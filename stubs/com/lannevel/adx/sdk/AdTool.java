package com.lannevel.adx.sdk;

import android.content.Context;

import com.lannevel.adx.sdk.tracker.Tracker;

/**
 * Stand-in for the ad exchange SDK's entry point, which can't be had here. It keeps the context it
 * is started with, one AdxManager for the slot settings and one Tracker for the events; a new
 * init starts both afresh.
 */
public final class AdTool {

    private static final AdTool INSTANCE = new AdTool();

    private Context context;
    private AdxManager adxManager = new AdxManager();
    private Tracker tracker = new Tracker();

    private AdTool() {
    }

    public static AdTool getAdTool() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.adxManager = new AdxManager();
        this.tracker = new Tracker();
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }

    public Tracker getTracker() {
        return tracker;
    }
}
