package com.qq.e.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the GDT SDK's ad loads, which can't be had here: a load fills with a plain view when
 * it has a unit id and fails with an error code and message when it has none.
 */
public class UnifiedAdLoader {

    public interface AdListener {
        void onAdLoad(View view);

        void onError(int code, String message);
    }

    private final Context context;
    private final String appId;

    public UnifiedAdLoader(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void loadSplashAd(String unitId, String bidToken, long timeout, AdListener listener) {
        load("splash", unitId, bidToken + " timeout=" + timeout, listener);
    }

    public void loadBannerAd(String unitId, String bidToken, AdListener listener) {
        load("banner", unitId, bidToken, listener);
    }

    /**
     * Answers at once on the calling thread with a bare View and sends no request, while the SDK
     * fetches its ad from its server; the bid token and timeout are only logged.
     */
    private void load(String type, String unitId, String request, AdListener listener) {
        Log.d("GDT", type + " app=" + appId + " unit=" + unitId + " token=" + request);
        if (TextUtils.isEmpty(unitId)) {
            listener.onError(4001, "GDT unit id is empty");
            return;
        }
        listener.onAdLoad(new View(context));
    }
}
