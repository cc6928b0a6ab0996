package com.lannevel.adx.sdk.tracker;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad exchange's event tracker, which can't be had here: in place of sending each
 * event to the exchange's server it logs it and keeps it, as "name {key=value, ...}".
 */
public class Tracker {

    private final List<String> events = new ArrayList<>();

    public void track(String event, Map<String, String> params) {
        String line = event + " " + params;
        BLogger.d("ADX_TRACK", line);
        events.add(line);
    }

    public List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
