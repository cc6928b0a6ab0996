/*
 * Wraps one loaded draw video ad behind the UnionDrawVideoAd interface. The ad can be an "adx" ad,
 * a "tt" draw feed ad, a "tt" express ad, a "ks" ad or a "gdt" ad. Behaviour is chosen by the
 * source string that each constructor sets, together with which ad field is non-null.
 * setInteractionListener builds or renders the view. Self-rendered sources inflate a layout, fill
 * a view holder, register click views with the ad and report render success at once, while "adx"
 * and the express ad report success from their own render callbacks. Ad callbacks are forwarded to
 * the caller's listeners and reported through AdEventReporter, and each show asks AdManager to
 * preload the next draw ad for the same slot. render() starts "adx" playback or replays the "tt"
 * detail card animation, and release() drops views, animator, the static countdown timer and
 * listeners.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.GDTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.KSDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.TTDrawVideoAdViewHolder;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.manager.AdManager;
import com.lannevel.union.sdk.install.AdInstallReporter;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds one vendor ad object. The constructor used decides which ad field is set and
 * fixes source for the dispatching methods below.
 */
public final class UnionDrawVideoAdImpl implements UnionDrawVideoAd {
    /**
     * Each constructor sets exactly one of these ad fields and leaves the others null. Dispatch
     * tests both source and the field, which is how the two "tt" forms are told apart.
     */
    private LiquidDrawVideoAd adxDrawAd;
    private TTDrawFeedAd ttDrawFeedAd;

    private KsDrawAd ksDrawAd;

    private NativeUnifiedADData gdtAdData;

    /**
     * Only the holder that matches the inflated layout gets created. drawHolder belongs to the
     * full "tt" layout, ttHolder to the compact "tt" layout for scenes 1 to 3, and gdtHolder is
     * created in createGdtView.
     */
    DrawVideoAdViewHolder drawHolder;
    KSDrawVideoAdViewHolder ksHolder;
    TTDrawVideoAdViewHolder ttHolder;
    private GDTDrawVideoAdViewHolder gdtHolder;

    /**
     * View built by setInteractionListener for the self-rendered "tt" draw ad and for the "gdt"
     * ad. getDrawView returns it for those sources, and release sets it to null.
     */
    private View drawView;

    /**
     * This default is overwritten by every constructor. The value selects branches in
     * setInteractionListener, render, getId, getVideoDuration, getTitle and getDrawView.
     */
    private String source = "tt";

    /**
     * Per-ad metadata used in reports, countdown length, validity and the simple getters.
     * setAdInfo can replace it, and several getters return a fallback value when it is null.
     */
    AdInfo adInfo;

    /**
     * Wall-clock start of the current play stretch. Each pause reports now minus this value and
     * then resets it to 0.
     */
    long playStartTime = 0l;
    /**
     * Set by every constructor. isValid and getCacheTime measure the ad's age from this value.
     */
    private long createTime = 0l;
    private TTNativeExpressAd ttExpressAd;
    /**
     * Detail panel animator for the full "tt" layout. It is kept so that render() and release()
     * can strip its listeners and cancel it before it is dropped.
     */
    private Animator detailAnimator;

    InteractionListener interactionListener;
    VideoListener videoListener;
    CustomItemClickListener customItemClickListener;

    /**
     * Selects the layout variant. For "tt", scenes 1, 2 and 3 use the compact layout and any other
     * value uses the full layout. The "adx" and express constructors never set it, so it stays 0
     * for them.
     */
    int scene;

    /**
     * Milliseconds left on the scene 1 countdown. Each tick subtracts 1000, so a resume can start
     * a new timer for only the time that is left.
     */
    long remainingTime;
    /**
     * Static, so one countdown is shared by all instances. A start, resume or release on any
     * instance cancels whatever timer is running.
     */
    static CountDownTimer mDrawTimer;
    /**
     * Handed to AdManager on each show so the next draw ad for the same slot is preloaded.
     */
    UnionAdSlot adSlot;


    /**
     * The "adx" constructor leaves scene at 0.
     */
    public UnionDrawVideoAdImpl(LiquidDrawVideoAd adxDrawAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.adxDrawAd = adxDrawAd;
        this.adInfo = adInfo;
        source = "adx";
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Reads scene from the slot, so adSlot must be non-null for this constructor.
     */
    public UnionDrawVideoAdImpl(TTDrawFeedAd ttDrawFeedAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.ttDrawFeedAd = ttDrawFeedAd;
        this.adInfo = adInfo;
        source = "tt";
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
        this.scene = adSlot.getScene();
    }

    /**
     * Here scene is passed in explicitly rather than read from adSlot.
     */
    public UnionDrawVideoAdImpl(KsDrawAd ksDrawAd, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.ksDrawAd = ksDrawAd;
        this.adInfo = adInfo;
        this.scene = scene;
        source = "ks";
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Uses the same "tt" source as the draw feed constructor. Branches tell the two apart by
     * whether ttExpressAd or ttDrawFeedAd is non-null, and scene stays 0.
     */
    public UnionDrawVideoAdImpl(TTNativeExpressAd ttExpressAd, AdInfo adInfo, UnionAdSlot adSlot) {
        this.ttExpressAd = ttExpressAd;
        this.adInfo = adInfo;
        source = "tt";
        createTime = System.currentTimeMillis();
        this.adSlot = adSlot;
    }

    /**
     * Scene is passed in explicitly. createGdtView reads it to choose between the detail card (0),
     * the countdown (1) and the delayed info bar (3).
     */
    public UnionDrawVideoAdImpl(NativeUnifiedADData gdtAdData, AdInfo adInfo, int scene, UnionAdSlot adSlot) {
        this.gdtAdData = gdtAdData;
        this.adInfo = adInfo;
        this.scene = scene;
        source = "gdt";
        this.adSlot = adSlot;
        createTime = System.currentTimeMillis();
    }

    @Override
    public void setVideoListener(VideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void setCustomItemClickListener(CustomItemClickListener customItemClickListener) {
        this.customItemClickListener = customItemClickListener;
    }

    /**
     * Returns the source recorded in adInfo, which can differ from the source field that drives
     * dispatch. getSource returns that field instead.
     */
    @Override
    public String source() {
        if (adInfo != null) {
            return adInfo.source;
        }
        return null;
    }

    /**
     * adInfo.validTime is compared as milliseconds, and 0 or a missing adInfo falls back to 20
     * minutes. Example: with the default, an ad created 1,199,999 ms ago is still valid, and one
     * created 1,200,000 ms ago is not.
     */
    @Override
    public boolean isValid() {
        long validTime = 20 * 60 * 1000l;//默认20分钟
        if (adInfo != null && adInfo.validTime > 0) {
            validTime = adInfo.validTime;
        }
        return System.currentTimeMillis() - createTime < validTime;
    }

    @Override
    public AdInfo getAdInfo() {
        return adInfo;
    }

    /**
     * Returns "" when there is no adInfo. Otherwise it returns wfSort as stored, which may itself
     * be null.
     */
    @Override
    public String getWfSort() {
        if (adInfo == null) {
            return "";
        }
        return adInfo.wfSort;
    }

    /**
     * Only the first listener is kept; later calls return at once, so the view is built and the ad
     * listeners are registered once unless release has cleared the field. If no branch matches
     * source and a non-null ad field, the listener is stored but no view is built and no callback
     * fires.
     */
    @Override
    public void setInteractionListener(InteractionListener listener) {
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        // For "adx", only render success is forwarded, and clicks, shows and render failures are
        // ignored here. The listener is attached before render() so that a callback fired during
        // rendering reaches it.
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            adxDrawAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                @Override
                public void onAdClicked(View view, int materialType) {

                }

                @Override
                public void onAdShow(View view, int materialType) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // Calls the parameter rather than the field, so this still fires after release
                    // has set interactionListener to null.
                    listener.onRenderSuccess(view, width, height);
                }
            });
            adxDrawAd.render();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            // Scenes 1 to 3 take the compact layout. Every other scene, including 0, takes the
            // full layout branch further down.
            if (scene == 1 || scene == 2 || scene == 3) {
                if (ttDrawFeedAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    // Inflated without a parent. The caller attaches drawView itself once
                    // onRenderSuccess hands it over.
                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_tt_ad_draw_video, null);
                    ttHolder = new TTDrawVideoAdViewHolder(drawView);
                    // Scene 3 starts with the info bar hidden. It is slid in after the ad is
                    // shown; see onAdShow below.
                    if (scene == 3) {
                        ttHolder.adInfoContainer.setVisibility(View.GONE);
                    } else {
                        ttHolder.adInfoContainer.setVisibility(View.VISIBLE);
                    }
                    ttHolder.video_layout.setVisibility(View.VISIBLE);

                    // The ad's own video view. It is added to video_layout only at the end of this
                    // branch, after every listener has been set.
                    View drawAdView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(ttHolder.img_thumb);
                    }
                    ttHolder.ad_title.setText(ttDrawFeedAd.getTitle());
                    // Download-type ads get the download label, and every other interaction type
                    // gets the landing label.
                    ttHolder.ad_action.setText(ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                    // Scene 1 shows the reward description and also shows the countdown text when
                    // adInfo has a positive videoDuration. Scenes 2 and 3 hide the countdown and
                    // repeat the title as the description.
                    if (scene == 1) {
                        if (adInfo != null && adInfo.videoDuration > 0) {
                            ttHolder.ad_video_time.setVisibility(View.VISIBLE);
                        } else {
                            ttHolder.ad_video_time.setVisibility(View.GONE);
                        }
                        ttHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
                    } else {
                        ttHolder.ad_video_time.setVisibility(View.GONE);
                        ttHolder.tv_ad_desc.setText(ttDrawFeedAd.getTitle());
                    }
                    // The container and layoutAction are registered as click views, and
                    // creativeViewList stays empty in this branch. Clicks are reported only from
                    // onAdCreativeClick; onAdClicked does nothing.
                    List<View> clickViewList = new ArrayList<>();
                    clickViewList.add(ttHolder.layout_container_ad);

                    List<View> creativeViewList = new ArrayList<>();

                    // For non-download ads the title bar is an ordinary click view. For download
                    // ads it is left out of registration and opens a confirm dialog instead, and
                    // confirming performs a click on layoutAction, which is a registered click
                    // view.
                    if(ttDrawFeedAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        clickViewList.add(ttHolder.layoutTitle);
                    }else {
                        final TTDrawFeedAd feedAd = ttDrawFeedAd;
                        ttHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
                                // The dialog is built on each tap, but it is shown only when the
                                // current activity exists and is neither finishing nor destroyed.
                                // onTitleClick fires either way.
                                Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                    @Override
                                    public void onDownload() {
                                        ttHolder.layoutAction.performClick();
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onDownload();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        if (customItemClickListener != null) {
                                            customItemClickListener.onCancel();
                                        }
                                    }
                                }, adInfo);
                                if (customItemClickListener != null) {
                                    customItemClickListener.onTitleClick(feedAd.getInteractionType());
                                }
                                if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                    dialog.show();
                                }
                            }
                        });
                    }
                    clickViewList.add(ttHolder.layoutAction);

                    ttDrawFeedAd.registerViewForInteraction(ttHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                        }

                        // Reports the click before forwarding it with type 0.
                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventReporter.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        // Forwards the show with a null view and type 0, reports the show and the
                        // extra show data, then triggers a preload of the next draw ad for adSlot.
                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdEventReporter.reportShow(adInfo);
                            AdEventReporter.reportShowExtra(adInfo);
                            AdManager.getInstance().preloadDrawAdWf(adSlot);

                            try {
                                // Timing for scene 3: 3000 ms after the show the animation is
                                // built, and 500 ms later the bar becomes visible and slides from
                                // one own height below into place over 400 ms. It is fully in
                                // place about 3.9 s after the show.
                                if (scene == 3) {
                                    RelativeLayout target = ttHolder.adInfoContainer;
                                    if (target == null) {
                                        return;
                                    }
                                    target.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (target != null) {
                                                TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                                        Animation.RELATIVE_TO_SELF, 0f,
                                                        Animation.RELATIVE_TO_SELF, 1f,
                                                        Animation.RELATIVE_TO_SELF, 0f);
                                                translateAnimation.setDuration(400);
                                                target.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        target.setVisibility(View.VISIBLE);
                                                        target.startAnimation(translateAnimation);
                                                    }
                                                }, 500);
                                            }
                                        }
                                    }, 3000);
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            // Reports code 60009 with the detail "errorCode:extraCode". For
                            // example, codes 2 and 5 give "2:5".
                            AdEventReporter.reportError(adInfo.baseInfo, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            // Marks the start of a play stretch that the next pause measures.
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                            //计时
                            if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                                if (mDrawTimer != null) {
                                    mDrawTimer.cancel();
                                    mDrawTimer = null;
                                }
                                // videoDuration is used as milliseconds. Each label truncates
                                // downTime / 1000, so 14,600 ms left shows "14s".
                                remainingTime = (long) adInfo.videoDuration;
                                mDrawTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long downTime) {
                                        try {
                                            // Subtracts 1000 per tick independently of downTime.
                                            // Example: 15,000 ms with three ticks before a pause
                                            // leaves 12,000 ms for the resumed timer.
                                            remainingTime -= 1000;
                                            if (downTime < 0) {
                                                ttHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttHolder.ad_video_time.setText(downTime / 1000 + "s");
                                            }
                                        } catch (Exception e) {
                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + downTime);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                mDrawTimer.start();
                            }
                        }

                        // Reports the length of the stretch, for example a start at 10,000 ms and
                        // a pause at 14,500 ms reports 4,500. The countdown is cancelled but kept
                        // in the field, and a resume replaces it.
                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0l;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                            if (mDrawTimer != null) {
                                mDrawTimer.cancel();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                            //剩余时间计时
                            if (scene == 1 && adInfo != null && remainingTime > 0) {
                                if (mDrawTimer != null) {
                                    mDrawTimer.cancel();
                                    mDrawTimer = null;
                                }
                                mDrawTimer = new CountDownTimer(remainingTime, 1000) {
                                    @Override
                                    public void onTick(long downTime) {
                                        try {
                                            remainingTime -= 1000;
                                            if (downTime < 0) {
                                                ttHolder.ad_video_time.setText("0s");
                                            } else {
                                                ttHolder.ad_video_time.setText(downTime / 1000 + "s");
                                            }
                                        } catch (Exception e) {
                                        }
                                        BLogger.d("UAD_LOG", "downTime=" + downTime);
                                    }

                                    @Override
                                    public void onFinish() {

                                    }
                                };
                                mDrawTimer.start();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.onVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });

                    // Registered only for download-type ads. The two flags make sure the download
                    // start and the download finish are each reported once per listener, even if
                    // the ad repeats these callbacks.
                    if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            boolean hasShowDownloadActive = false;

                            boolean hasInstalled = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!hasShowDownloadActive) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    AdEventReporter.reportDownloadStart(adInfo);
                                    hasShowDownloadActive = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                // On the first finish, reports it and passes adInfo.packageName to
                                // AdInstallReporter.prepareInstall. Without adInfo only the report
                                // runs, and the flag is still set.
                                if (!hasInstalled) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        String pkgName = adInfo.packageName;
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + pkgName);
                                        AdInstallReporter.prepareInstall(pkgName, adInfo);
                                    }
                                    hasInstalled = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }

                    // The ad's view replaces whatever video_layout held. This is done last, so the
                    // view goes in with all listeners already attached.
                    ttHolder.video_layout.removeAllViews();
                    ttHolder.video_layout.addView(drawAdView);
                }

                // Success is reported synchronously with width and height 0, and the caller sizes
                // drawView itself.
                interactionListener.onRenderSuccess(drawView, 0f, 0f);
            } else {
                // Full layout for scenes other than 1, 2 and 3. It adds a header, a description
                // with an inline logo, a progress bar and a detail card that render() animates.
                if (ttDrawFeedAd != null) {
                    Context context = AdUnionTool.getAdTool().getContext();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);
                    drawView = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
                    drawHolder = new DrawVideoAdViewHolder(drawView);
                    drawHolder.video_layout.setVisibility(View.VISIBLE);
                    View drawAdView = ttDrawFeedAd.getAdView();
                    ttDrawFeedAd.setCanInterruptVideoPlay(true);

                    // When there is no icon URL, the ad logo bitmap fills both the header icon and
                    // the app icon.
                    if (ttDrawFeedAd.getIcon() != null && ttDrawFeedAd.getIcon().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawHolder.iv_head_icon);
                        Glide.with(context).load(ttDrawFeedAd.getIcon().getImageUrl()).into(drawHolder.iv_app_icon);
                    } else {
                        drawHolder.iv_head_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                        drawHolder.iv_app_icon.setImageBitmap(ttDrawFeedAd.getAdLogo());
                    }


                    if (ttDrawFeedAd.getVideoCoverImage() != null && ttDrawFeedAd.getVideoCoverImage().getImageUrl() != null) {
                        Glide.with(context).load(ttDrawFeedAd.getVideoCoverImage().getImageUrl()).into(drawHolder.img_thumb);
                    }
                    // The title fills both the nickname and the app name, and the description
                    // fills both description fields.
                    drawHolder.user_nick_name.setText(ttDrawFeedAd.getTitle());
                    drawHolder.tv_app_name.setText(ttDrawFeedAd.getTitle());

                    drawHolder.tv_desc.setText(ttDrawFeedAd.getDescription());
                    drawHolder.tv_app_desc.setText(ttDrawFeedAd.getDescription());

                    // Appends an inline logo after the description. The drawable is sized 28 by 16
                    // dp, and the span covers characters 1 to 3 of " ad", so the image replaces
                    // "ad" and keeps the leading space.
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
                    drawable.setBounds(0, 0, dpToPx(context, 28), dpToPx(context, 16));
                    ImageSpan span = new ImageSpan(drawable);
                    SpannableString spannableString = new SpannableString(" ad");
                    spannableString.setSpan(span, 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    drawHolder.tv_desc.append(spannableString);

                    drawHolder.video_layout.removeAllViews();
                    drawHolder.video_layout.addView(drawAdView);
                    // Scales the duration by 1000 for the progress bar maximum, so 15.5 becomes
                    // 15500.
                    int maxProgress = (int) (ttDrawFeedAd.getVideoDuration() * 1000);
                    drawHolder.pb_ad.setMax(maxProgress);

                    // The close button slides the detail card back out; see
                    // CloseDetailCardListener.
                    drawHolder.iv_close.setOnClickListener(new CloseDetailCardListener(this));

                    drawHolder.tv_video_ad_action.setSelected(true);
                    // When the button text equals the view_detail string, " >" is appended on both
                    // action views. Any other text is shown unchanged.
                    if (context.getResources().getString(R.string.view_detail).equals(ttDrawFeedAd.getButtonText())) {
                        drawHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                        drawHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText() + " >");
                    } else {
                        drawHolder.btn_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                        drawHolder.tv_video_ad_action.setText(ttDrawFeedAd.getButtonText());
                    }

                    // The container, the action button and the action text are registered as click
                    // views, and creativeViewList stays empty.
                    List<View> clickViewList = new ArrayList<>();

                    clickViewList.add(drawHolder.layout_container_ad);

                    List<View> creativeViewList = new ArrayList<>();
                    //查看详情 按钮可以点击
                    clickViewList.add(drawHolder.btn_video_ad_action);
                    clickViewList.add(drawHolder.tv_video_ad_action);

                    // Same show and click handling as the compact branch, but without the scene 3
                    // slide-in.
                    ttDrawFeedAd.registerViewForInteraction(drawHolder.layout_container_ad, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {

                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            AdEventReporter.reportClick(adInfo);
                            if (interactionListener != null) {
                                interactionListener.onAdClick(view, 0);
                            }
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if (interactionListener != null) {
                                interactionListener.onAdShow(null, 0);
                            }
                            AdEventReporter.reportShow(adInfo);
                            AdEventReporter.reportShowExtra(adInfo);
                            AdManager.getInstance().preloadDrawAdWf(adSlot);
                        }
                    });
                    // Same forwarding as the compact branch, but with no countdown, because this
                    // layout has none.
                    ttDrawFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                        @Override
                        public void onVideoLoad(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoLoad();
                            }
                        }

                        @Override
                        public void onVideoError(int errorCode, int extraCode) {
                            if (videoListener != null) {
                                videoListener.onVideoError(errorCode, extraCode);
                            }
                            AdEventReporter.reportError(adInfo.baseInfo, "tt", 60009, errorCode + ":" + extraCode);
                        }

                        @Override
                        public void onVideoAdStartPlay(TTFeedAd ad) {
                            playStartTime = System.currentTimeMillis();
                            if (videoListener != null) {
                                videoListener.onVideoAdStartPlay();
                            }
                        }

                        @Override
                        public void onVideoAdPaused(TTFeedAd ad) {
                            AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                            playStartTime = 0l;
                            if (videoListener != null) {
                                videoListener.onVideoAdPaused();
                            }
                        }

                        @Override
                        public void onVideoAdContinuePlay(TTFeedAd ad) {
                            if (videoListener != null) {
                                videoListener.onVideoAdContinuePlay();
                            }
                        }

                        @Override
                        public void onProgressUpdate(long current, long duration) {
                            if (videoListener != null) {
                                videoListener.onProgressUpdate(current, duration);
                            }
                        }

                        @Override
                        public void onVideoAdComplete(TTFeedAd ad) {
                            AdEventReporter.onVideoComplete(adInfo);
                            if (videoListener != null) {
                                videoListener.onVideoAdComplete();
                            }
                        }
                    });

                    // Same once-only download reporting as the compact branch.
                    if (ttDrawFeedAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                        ttDrawFeedAd.setDownloadListener(new TTAppDownloadListener() {
                            boolean hasShowDownloadActive = false;

                            boolean hasInstalled = false;

                            @Override
                            public void onIdle() {
                            }

                            @Override
                            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                if (!hasShowDownloadActive) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                                    AdEventReporter.reportDownloadStart(adInfo);
                                    hasShowDownloadActive = true;
                                }
                            }

                            @Override
                            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            }

                            @Override
                            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                            }

                            @Override
                            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                if (!hasInstalled) {
                                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                                    AdEventReporter.reportDownloadFinish(adInfo);
                                    if (adInfo != null) {
                                        String pkgName = adInfo.packageName;
                                        Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + pkgName);
                                        AdInstallReporter.prepareInstall(pkgName, adInfo);
                                    }
                                    hasInstalled = true;
                                }
                            }

                            @Override
                            public void onInstalled(String fileName, String appName) {
                            }
                        });
                    }
                }
                interactionListener.onRenderSuccess(drawView, 0f, 0f);
            }
        } else if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {
            drawView = createGdtView(gdtAdData);
            interactionListener.onRenderSuccess(drawView, 0f, 0f);
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            ttExpressAd.setCanInterruptVideoPlay(true);
            ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(view, type);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(view, type);
                    }
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportShowExtra(adInfo);
                    AdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(view, msg, code);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (interactionListener != null) {
                        interactionListener.onRenderSuccess(view, width, height);
                    }
                }
            });
            ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                @Override
                public void onVideoLoad() {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    if (videoListener != null) {
                        videoListener.onVideoError(errorCode, extraCode);
                    }
                    // Reported with code 60009 and the detail "errorCode:extraCode", as in the
                    // draw feed branches.
                    AdEventReporter.reportError(adInfo.baseInfo, "tt", 60009, errorCode + ":" + extraCode);
                }

                @Override
                public void onVideoAdStartPlay() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                }

                @Override
                public void onVideoAdPaused() {
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0l;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                }

                @Override
                public void onVideoAdContinuePlay() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    if (videoListener != null) {
                        videoListener.onProgressUpdate(current, duration);
                    }
                }

                @Override
                public void onVideoAdComplete() {
                    AdEventReporter.onVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onClickRetry() {

                }
            });

            if (ttExpressAd.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                    boolean hasShowDownloadActive = false;

                    boolean hasInstalled = false;

                    @Override
                    public void onIdle() {
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!hasShowDownloadActive) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载开始");
                            AdEventReporter.reportDownloadStart(adInfo);
                            hasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载出错");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        if (!hasInstalled) {
                            Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载完成");
                            AdEventReporter.reportDownloadFinish(adInfo);
                            if (adInfo != null) {
                                String pkgName = adInfo.packageName;
                                Log.d("UAD_LOG", "准备安装头条Draw视频流广告(模版) " + pkgName);
                                AdInstallReporter.prepareInstall(pkgName, adInfo);
                            }
                            hasInstalled = true;
                        }
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                    }
                });
            }

            // Called only after all three listeners are set, so the render callbacks reach them.
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            // Reports success immediately, before the ad's interaction listener is attached. It
            // uses the current activity both to obtain the ad's view and to measure the screen
            // through UIUtils.
            if (listener != null) {
                float drawView_width = UIUtils.getScreenWidthDp(UnionActivityUtils.getInstance().getCurrentActivity());
                float drawView_height = UIUtils.getHeight(UnionActivityUtils.getInstance().getCurrentActivity());
                listener.onRenderSuccess(ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity()), drawView_width, drawView_height);
            }
            ksDrawAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (interactionListener != null) {
                        interactionListener.onAdClick(null, 0);
                    }
                    AdEventReporter.reportClick(adInfo);
                }

                @Override
                public void onAdShow() {
                    if (interactionListener != null) {
                        interactionListener.onAdShow(null, 0);
                    }
                    AdEventReporter.reportShow(adInfo);
                    AdEventReporter.reportShowExtra(adInfo);
                    AdManager.getInstance().preloadDrawAdWf(adSlot);
                }

                @Override
                public void onVideoPlayStart() {
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoPlayStart");
                    //计时
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (mDrawTimer != null) {
                            mDrawTimer.cancel();
                            mDrawTimer = null;
                        }
                        remainingTime = (long) adInfo.videoDuration;
                        mDrawTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downTime) {
                                try {
                                    remainingTime -= 1000;
                                    if (downTime < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        mDrawTimer.start();
                    }
                }

                @Override
                public void onVideoPlayError() {
                    if (videoListener != null) {
                        // This callback carries no codes, so the fixed value 403 is passed as both
                        // codes and reported as "403:403".
                        videoListener.onVideoError(403, 403);
                    }
                    AdEventReporter.reportError(adInfo.baseInfo, "ks", 60009, 403 + ":" + 403);
                }

                @Override
                public void onVideoPlayEnd() {
                    AdEventReporter.onVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                }

                @Override
                public void onVideoPlayPause() {
                    BLogger.d("UAD_LOG", "onVideoPlayPause");
                    // Measures the stretch from playStartTime the same way as the other sources,
                    // then cancels the countdown.
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0l;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    if (mDrawTimer != null) {
                        mDrawTimer.cancel();
                    }
                }

                @Override
                public void onVideoPlayResume() {
                    BLogger.d("UAD_LOG", "onVideoPlayResume");
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    //剩余时间计时
                    if (scene == 1 && adInfo != null && remainingTime > 0) {
                        if (mDrawTimer != null) {
                            mDrawTimer.cancel();
                            mDrawTimer = null;
                        }
                        mDrawTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downTime) {
                                try {
                                    remainingTime -= 1000;
                                    if (downTime < 0) {
                                        ksHolder.ad_video_time.setText("0s");
                                    } else {
                                        ksHolder.ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        mDrawTimer.start();
                    }
                }
            });
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 28 dp at density
     * 2.625 is 73.5, plus 0.5 gives 74.
     */
    private static int dpToPx(Context mContext, float dp) {
        float density = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Starts presentation once the view is in place. "adx" starts its video, and the full "tt"
     * layout resets and replays the detail animation; other sources and "tt" scenes 1 to 3 do
     * nothing. The "tt" path relies on setInteractionListener having already built drawHolder.
     */
    @Override
    public void render() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            // Posted to the main looper, so for "adx" render() may be called from any thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    adxDrawAd.startVideo();
                }
            });
        } else if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            if (scene != 1 && scene != 2 && scene != 3) {
                // Drop the previous animator's listener and cancel it first. cancel() still calls
                // onAnimationEnd, which would make the card visible and slide it in after the
                // reset below has hidden it.
                if (detailAnimator != null) {
                    detailAnimator.removeAllListeners();
                    detailAnimator.cancel();
                    detailAnimator = null;
                }
                // Puts the views back in their starting pose. The action button is hidden and
                // unselected, the card is hidden and parked 1000 px to the left, and the detail
                // panel returns to X 0.
                drawHolder.btn_video_ad_action.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setVisibility(View.GONE);
                drawHolder.rl_ad_detail_card.setTranslationX(-1000);
                drawHolder.rl_ad_detail_card.clearAnimation();
                drawHolder.ll_ad_detail.setTranslationX(0);
                drawHolder.ll_ad_detail.clearAnimation();
                drawHolder.btn_video_ad_action.setSelected(false);
                // The motion of the detail panel comes from the draw_video_detail_anim resource.
                // When that animation ends, the card slides in.
                detailAnimator = AnimatorInflater.loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
                detailAnimator.setTarget(drawHolder.ll_ad_detail);
                detailAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                        // new Handler() binds to the calling thread's Looper, so render() must run
                        // on a thread that has one, normally the main thread. The button appears
                        // 3000ms after the animation starts and is selected at 5000ms. These posts
                        // are not cancelled by release(); they do nothing once it drops the holder.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawHolder != null) {
                                    drawHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 3000);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (drawHolder != null) {
                                    drawHolder.btn_video_ad_action.setSelected(true);
                                }
                            }
                        }, 5000);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Shows the card and slides it from -1000 to 0 over 300 ms, the reverse of
                        // the close animation.
                        drawHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
                        drawHolder.rl_ad_detail_card.animate()
                                .translationX(0)
                                .setDuration(300)
                                .start();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                detailAnimator.start();
            }
        }
    }

    /**
     * Builds the "gdt" view. It inflates the layout, fills gdtHolder according to scene, binds the
     * click and creative views, binds the media view for pattern type 2, and sets an event
     * listener that reports shows and clicks and relabels the action views as the app status
     * changes. Errors in the layout step are logged and skipped, so the view is still returned and
     * the later bindings are still attempted.
     */
    private View createGdtView(final NativeUnifiedADData ad) {
        if (ad == null) {
            return null;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        View adView = LayoutInflater.from(context).inflate(R.layout.listitem_gdt_ad_draw_video, null);
        gdtHolder = new GDTDrawVideoAdViewHolder(adView);

        try {

            // Scene 3 keeps the info bar hidden until the slide-in after exposure. Scene 1 shows
            // it with the reward text and the countdown, and other scenes use the title as the
            // description.
            if (scene == 3) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
            }
            if (scene == 1) {
                gdtHolder.adInfoContainer.setVisibility(View.VISIBLE);

                if (adInfo != null && adInfo.videoDuration > 0) {
                    gdtHolder.ad_video_time.setVisibility(View.VISIBLE);
                } else {
                    gdtHolder.ad_video_time.setVisibility(View.GONE);
                }
                gdtHolder.tv_ad_desc.setText(context.getResources().getString(R.string.ad_draw_reward_desc));
            } else {
                gdtHolder.ad_video_time.setVisibility(View.GONE);
                gdtHolder.tv_ad_desc.setText(ad.getTitle());
            }

            List<View> clickViewList = new ArrayList<>();
            List<View> creativeViewList = new ArrayList<>();

            // Scene 0 replaces the info bar with the detail card. The app name comes from
            // getAppMiitInfo() and falls back to adInfo.appName when it is empty; the icon is a
            // creative view and the action text is a click view.
            if (scene == 0) {
                gdtHolder.adInfoContainer.setVisibility(View.GONE);
                gdtHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);


                String appName = "";
                if (ad.getAppMiitInfo() != null) {
                    appName = ad.getAppMiitInfo().getAppName();
                }
                if (TextUtils.isEmpty(appName)) {
                    if (adInfo != null) {
                        appName = adInfo.appName;
                    }
                }
                gdtHolder.tv_app_name.setText(appName);

                gdtHolder.tv_app_desc.setText(ad.getTitle());
                gdtHolder.tv_video_ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);

                creativeViewList.add(gdtHolder.iv_app_icon);
                clickViewList.add(gdtHolder.tv_video_ad_action);

                Glide.with(context).load(ad.getIconUrl()).into(gdtHolder.iv_app_icon);
                // Unlike the full "tt" layout, closing hides the card at once, with no animation.
                gdtHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gdtHolder.rl_ad_detail_card.setVisibility(View.GONE);
                    }
                });
            } else {
                // Writes the ad's icon URL into the shared adInfo, so later users of adInfo see
                // it.
                gdtHolder.ad_title.setText(ad.getTitle());
                gdtHolder.ad_action.setText(ad.isAppAd() ? R.string.feed_ad_action_download : R.string.feed_ad_action_landing);
                adInfo.iconUrl = ad.getIconUrl();
                // App ads get the same confirm dialog flow as "tt" download ads, while the title
                // of other ads becomes a creative view. Unlike the "tt" branch, onTitleClick
                // receives the ad pattern type.
                if (ad.isAppAd()) {
                    gdtHolder.layoutTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new UnionSDKDialog.OnDownloadDialogBtnClickListener() {
                                @Override
                                public void onDownload() {
                                    gdtHolder.layoutAction.performClick();
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onDownload();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (customItemClickListener != null) {
                                        customItemClickListener.onCancel();
                                    }
                                }
                            }, adInfo);
                            if (customItemClickListener != null) {
                                customItemClickListener.onTitleClick(ad.getAdPatternType());
                            }

                            if (UnionActivityUtils.getInstance().getCurrentActivity() != null && !UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed() && !UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                                dialog.show();
                            }
                        }
                    });
                } else {
                    creativeViewList.add(gdtHolder.layoutTitle);
                }
                clickViewList.add(gdtHolder.layoutAction);
            }
            // Binds the container with no layout params. The click and creative lists differ
            // between scene 0 and the other scenes.
            ad.bindAdToView(context, gdtHolder.layout_container_ad, null, clickViewList, creativeViewList);
        } catch (Exception exception) {
            Log.d("uad", "gdtAdViewHolder.exception=" + exception.getMessage());
        }
        // pattern type 2 carries a video that is bound to the media view
        if (ad.getAdPatternType() == 2) {
            // Options: autoplay policy 1, sound on in the feed, muted on the detail page, and no
            // progress bar.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1);
            builder.setAutoPlayMuted(false);
            builder.setDetailPageMuted(true);
            builder.setNeedProgressBar(false);
            ad.bindMediaView(gdtHolder.video_layout, builder.build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                }

                @Override
                public void onVideoStart() {
                    // Starts a play stretch and, in scene 1, the countdown, as in the other
                    // sources.
                    playStartTime = System.currentTimeMillis();
                    if (videoListener != null) {
                        videoListener.onVideoAdStartPlay();
                    }
                    //计时
                    if (scene == 1 && adInfo != null && adInfo.videoDuration > 0) {
                        if (mDrawTimer != null) {
                            mDrawTimer.cancel();
                            mDrawTimer = null;
                        }
                        remainingTime = (long) adInfo.videoDuration;
                        BLogger.d("UAD_LOG", "onVideoStart");
                        mDrawTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downTime) {
                                try {
                                    remainingTime -= 1000;
                                    if (downTime < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        mDrawTimer.start();

                    }
                }

                @Override
                public void onVideoPause() {
                    AdEventReporter.reportVideoPause(adInfo, System.currentTimeMillis() - playStartTime);
                    playStartTime = 0l;
                    if (videoListener != null) {
                        videoListener.onVideoAdPaused();
                    }
                    BLogger.d("UAD_LOG", "onVideoPause");
                    if (mDrawTimer != null) {
                        mDrawTimer.cancel();
                    }
                }

                // Unlike the other sources, the restart here is not limited to scene 1. It needs
                // only a positive remainingTime, which is set only by a scene 1 start and
                // otherwise stays 0.
                @Override
                public void onVideoResume() {
                    if (videoListener != null) {
                        videoListener.onVideoAdContinuePlay();
                    }
                    BLogger.d("UAD_LOG", "onVideoResume");
                    if (mDrawTimer != null) {
                        mDrawTimer.cancel();
                        mDrawTimer = null;
                    }
                    //剩余时间计时
                    if (remainingTime > 0) {
                        mDrawTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long downTime) {
                                try {
                                    remainingTime -= 1000;
                                    if (downTime < 0) {
                                        gdtHolder.ad_video_time.setText("0s");
                                    } else {
                                        gdtHolder.ad_video_time.setText(downTime / 1000 + "s");
                                    }
                                } catch (Exception e) {
                                }
                                BLogger.d("UAD_LOG", "downTime=" + downTime);
                            }

                            @Override
                            public void onFinish() {

                            }
                        };
                        mDrawTimer.start();
                    }
                }

                // The reported video length is ignored; only the load event is forwarded.
                @Override
                public void onVideoLoaded(int videoDuration) {
                    if (videoListener != null) {
                        videoListener.onVideoLoad();
                    }
                }

                @Override
                public void onVideoError(AdError error) {
                    if (videoListener != null) {
                        // Passes the single error code as both codes. The report detail is
                        // "code:message" rather than two codes.
                        videoListener.onVideoError(error.getErrorCode(), error.getErrorCode());
                    }

                    AdEventReporter.reportError(adInfo.baseInfo, "gdt", 60009, error.getErrorCode() + ":" + error.getErrorMsg());
                }

                @Override
                public void onVideoCompleted() {
                    AdEventReporter.onVideoComplete(adInfo);
                    if (videoListener != null) {
                        videoListener.onVideoAdComplete();
                    }
                    // Forces the countdown label to "0s" on completion, whatever the timer last
                    // showed.
                    if (gdtHolder.ad_video_time != null) {
                        gdtHolder.ad_video_time.setText("0s");
                    }

                }


                @Override
                public void onVideoClicked() {
                }

                @Override
                public void onVideoStop() {
                }
            });
        }
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure plays the role of onAdShow for "gdt". It forwards the show, reports it
                // and preloads the next draw ad.
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }
                AdEventReporter.reportShow(adInfo);
                AdEventReporter.reportShowExtra(adInfo);
                AdManager.getInstance().preloadDrawAdWf(adSlot);

                try {
                    if (scene == 3) {
                        // The null check covers a release that has cleared gdtHolder before
                        // exposure arrives.
                        RelativeLayout target = gdtHolder != null ? gdtHolder.adInfoContainer : null;
                        if (target == null) {
                            return;
                        }
                        target.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (target != null) {
                                    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                                            Animation.RELATIVE_TO_SELF, 0f,
                                            Animation.RELATIVE_TO_SELF, 1f,
                                            Animation.RELATIVE_TO_SELF, 0f);
                                    translateAnimation.setDuration(400);
                                    target.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            target.setVisibility(View.VISIBLE);
                                            target.startAnimation(translateAnimation);
                                        }
                                    }, 500);
                                }
                            }
                        }, 3000);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onADClicked() {
                if (interactionListener != null) {
                    interactionListener.onAdClick(null, 0);
                }
                AdEventReporter.reportClick(adInfo);
            }

            // Ad errors are forwarded as render failures with a null view, using the message and
            // code from adError.
            @Override
            public void onADError(AdError adError) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(null, adError.getErrorMsg(), adError.getErrorCode());
                }
            }

            // Relabels the action views from the app status; for non-app ads only ad_action is
            // set. Status 0 and 32 give the download label, 1 gives the open label, and 4 shows
            // the progress, so 37 appends "37%". Status 8 and 16 set fixed texts, and any other
            // status gives the landing label.
            @Override
            public void onADStatusChanged() {
                try {
                    if (!ad.isAppAd()) {
                        gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                    } else {
                        switch (ad.getAppStatus()) {
                            case 0:// 应用未下载

                                gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            case 1:

                                gdtHolder.ad_action.setText(R.string.draw_ad_action_open);
                                gdtHolder.tv_video_ad_action.setText(R.string.draw_ad_action_open);
                                break;
                            case 4: // 应用下载中，与progress配合，显示下载进度

                                gdtHolder.ad_action.setText("下载" + ad.getProgress() + "%");
                                gdtHolder.tv_video_ad_action.setText("下载" + ad.getProgress() + "%");
                                break;
                            case 8: // 应用下载完成
                                gdtHolder.ad_action.setText("安装");
                                gdtHolder.tv_video_ad_action.setText("安装");
                                break;
                            case 16: // 应用下载失败
                                gdtHolder.ad_action.setText("下载失败，重新下载");
                                gdtHolder.tv_video_ad_action.setText("下载失败，重新下载");
                                break;
                            case 32:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_download);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_download);
                                break;
                            default:
                                gdtHolder.ad_action.setText(R.string.feed_ad_action_landing);
                                gdtHolder.tv_video_ad_action.setText(R.string.feed_ad_action_landing);
                                break;
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
        return adView;
    }


    @Override
    public void resume() {
        // Only the "gdt" ad is resumed; the other sources have no resume call here.
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    /**
     * Destroys only the "gdt" and "tt" draw feed ads; release handles the "adx" and express ads.
     * Neither field is set to null here.
     */
    @Override
    public void destroy() {
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
        if (ttDrawFeedAd != null) {
            ttDrawFeedAd.destroy();
        }
    }

    /**
     * Age in whole seconds as text. For example, 125,900 ms gives "125".
     */
    @Override
    public String getCacheTime() {
        return (System.currentTimeMillis() - createTime) / 1000 + "";
    }

    /**
     * Falls back to "0" when there is no adInfo.
     */
    @Override
    public String getCpm() {
        if (adInfo != null) {
            return adInfo.cpm;
        }
        return "0";
    }

    /**
     * "adx" asks its ad directly, the other sources read adInfo.id, and anything else returns "".
     */
    @Override
    public String getId() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getId();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.id;
        }
        return "";
    }

    /**
     * adInfo.videoDuration is held in milliseconds and returned in seconds, so 15000 gives 15.0.
     * "adx" asks its ad directly.
     */
    @Override
    public double getVideoDuration() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getDuration();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.videoDuration / 1000.0;
        }
        return 0;
    }

    /**
     * "adx" asks its ad directly, the other sources read adInfo.title, and anything else returns
     * "".
     */
    @Override
    public String getTitle() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getTitle();
        } else if ("tt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        } else if ("ks".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        } else if ("gdt".equalsIgnoreCase(source) && adInfo != null) {
            return adInfo.title;
        }
        return "";
    }

    @Override
    public String getSource() {
        return source;
    }

    /**
     * For "ks" the view is requested again with the current activity on each call. The "tt" draw
     * and "gdt" sources return the view built earlier, which is null before setInteractionListener
     * and after release.
     */
    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(source) && adxDrawAd != null) {
            return adxDrawAd.getView();
        } else if ("tt".equalsIgnoreCase(source) && ttDrawFeedAd != null) {
            return drawView;
        } else if ("tt".equalsIgnoreCase(source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        } else if ("ks".equalsIgnoreCase(source) && ksDrawAd != null) {
            return ksDrawAd.getDrawView(UnionActivityUtils.getInstance().getCurrentActivity());
        } else if ("gdt".equalsIgnoreCase(source) && gdtAdData != null) {
            return drawView;
        }
        return null;
    }

    /**
     * Replaces the metadata that later reports, getters and countdowns read. Callbacks registered
     * earlier read the field afresh when they fire, so they see the new value.
     */
    @Override
    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    /**
     * Returns -1 when there is no adInfo.
     */
    @Override
    public int getProType() {
        if (adInfo != null) {
            return adInfo.proType;
        }
        return -1;
    }

    /**
     * Drops references and stops UI work. The "adx" ad is destroyed and set to null, the express
     * ad is destroyed but kept, the "tt" draw and "ks" ads are set to null without being
     * destroyed, and gdtAdData is left in place. Holders, the view, the animator, the static timer
     * and the listeners are cleared, so later callbacks skip forwarding.
     */
    @Override
    public void release() {
        if (adxDrawAd != null) {
            adxDrawAd.destroy();
            adxDrawAd = null;
        }

        if (ttDrawFeedAd != null) {
            ttDrawFeedAd = null;
        }

        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }

        if (ksDrawAd != null) {
            ksDrawAd = null;
        }
        drawHolder = null;
        gdtHolder = null;
        drawView = null;
        if (detailAnimator != null) {
            detailAnimator.removeAllListeners();
            detailAnimator.cancel();
            detailAnimator = null;
        }

        // Because the timer is static, this also stops a countdown that another instance started.
        if (mDrawTimer != null) {
            mDrawTimer.cancel();
            mDrawTimer = null;
        }
        interactionListener = null;
        videoListener = null;
        customItemClickListener = null;
    }

    /**
     * A static nested class that holds the outer instance explicitly. A click slides the card to X
     * -1000 over 300 ms, after which DetailCardAnimatorListener moves the detail panel back to 0.
     */
    private static class CloseDetailCardListener implements View.OnClickListener {
        final UnionDrawVideoAdImpl outer;
        CloseDetailCardListener(UnionDrawVideoAdImpl outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View view) {
            outer.drawHolder.rl_ad_detail_card.animate().translationX(-1000f).setDuration(300).setListener(new DetailCardAnimatorListener(this)).start();
        }
    }

    /**
     * Reacts only to the end of the card's slide-out that CloseDetailCardListener started.
     */
    private static class DetailCardAnimatorListener implements Animator.AnimatorListener {

        final CloseDetailCardListener owner;

        DetailCardAnimatorListener(CloseDetailCardListener owner) {
            this.owner = owner;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Moves the panel only when the card really ended at -1000, so a card moved elsewhere
            // in the meantime leaves the panel alone. It also skips the move once release has
            // cleared drawHolder.
            if(owner.outer.drawHolder != null && owner.outer.drawHolder.rl_ad_detail_card.getTranslationX() == -1000f) {
                owner.outer.drawHolder.ll_ad_detail.animate().translationX(0).setDuration(300).start();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }
}
