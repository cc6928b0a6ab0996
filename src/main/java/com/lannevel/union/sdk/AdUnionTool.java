/*
 * Holds the process-wide SDK state in one eagerly built instance. init stores the application
 * context and a copy of the per-platform app id map, starts the adx AdTool with the same
 * application, and registers the activity tracker for lifecycle callbacks. Loaders later read
 * getContext and getAppId, so init must run before any load.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 入口：应用启动时调用一次 init。
 */
public final class AdUnionTool {

    private static final AdUnionTool INSTANCE = new AdUnionTool();

    private Context context;
    /**
     * Keyed by platform string. init clears the map before copying, so a second init replaces the
     * earlier ids instead of merging with them.
     */
    private final Map<String, String> appIds = new HashMap<>();

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return INSTANCE;
    }

    /**
     * 初始化：保存应用的 context 和各平台的 app id，启动 adx 的 AdTool，并监听 Activity 生命周期
     *
     * @param context 任意 context，保存的是其 application context
     * @param appIds  平台（tt、gdt、ks、vv、noah）到 app id
     */
    public static void init(Context context, Map<String, String> appIds) {
        // Throws ClassCastException if the application context is not an Application.
        Application application = (Application) context.getApplicationContext();
        INSTANCE.context = application;
        INSTANCE.appIds.clear();
        INSTANCE.appIds.putAll(appIds);
        AdTool.getAdTool().init(application);
        application.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String platform) {
        return appIds.get(platform);
    }
}
