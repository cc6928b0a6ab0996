package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for the TT SDK's self-rendered ad, which can't be had here: a plain ad made from its
 * texts, icon and interaction type. After registerViewForInteraction a click on a click view gives
 * onAdClicked, a click on a creative view or on the ad view (getAdView()) gives
 * onAdCreativeClick, and the container's first attach to a window gives onAdShow. A click on a
 * download ad then runs its download at once: active, then finished.
 */
public class TTNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    /**
     * Every download here has this fixed 8 MiB size, whatever the ad, while the SDK reports the
     * real app's bytes.
     */
    static final long APK_BYTES = 8 * 1024 * 1024;

    final Context context;
    private final String title;
    private final String description;
    private final String buttonText;
    private final int interactionType;
    private final TTImage icon;
    private View adView;
    private TTAppDownloadListener downloadListener;
    private boolean shown;

    public TTNativeAd(Context context, String title, String description, String buttonText, int interactionType, TTImage icon) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.interactionType = interactionType;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public TTImage getIcon() {
        return icon;
    }

    /**
     * A gray 28 by 16 bitmap, where the SDK returns its own ad logo.
     */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(28, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public View getAdView() {
        if (adView == null) {
            adView = new FrameLayout(context);
        }
        return adView;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(v, TTNativeAd.this);
                    clicked(downloadListener, interactionType, title);
                }
            });
        }
        View.OnClickListener creativeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdCreativeClick(v, TTNativeAd.this);
                clicked(downloadListener, interactionType, title);
            }
        };
        for (View view : creativeViews) {
            view.setOnClickListener(creativeClick);
        }
        getAdView().setOnClickListener(creativeClick);
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    listener.onAdShow(TTNativeAd.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * A click on a download ad downloads its app here and now.
     */
    static void clicked(TTAppDownloadListener downloadListener, int interactionType, String appName) {
        if (downloadListener != null && interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            String fileName = appName + ".apk";
            downloadListener.onDownloadActive(APK_BYTES, 0, fileName, appName);
            downloadListener.onDownloadFinished(APK_BYTES, fileName, appName);
        }
    }

    public void destroy() {
        adView = null;
        downloadListener = null;
    }
}
