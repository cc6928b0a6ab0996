package com.noah.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Noah SDK's ad loads, which can't be had here: a load fills with a plain view when
 * it has a unit id and fails with an error code and message when it has none.
 */
public class NoahAdNative {

    public interface AdListener {
        void onAdLoad(View view);

        void onError(int code, String message);
    }

    private final Context context;
    private final String appId;

    public NoahAdNative(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void loadSplashAd(String unitId, String bidToken, long timeout, AdListener listener) {
        load("splash", unitId, bidToken + " timeout=" + timeout, listener);
    }

    private void load(String type, String unitId, String request, AdListener listener) {
        Log.d("NoahAd", type + " app=" + appId + " unit=" + unitId + " token=" + request);
        if (TextUtils.isEmpty(unitId)) {
            listener.onError(1001, "NoahAd unit id is empty");
            return;
        }
        listener.onAdLoad(new View(context));
    }
}
