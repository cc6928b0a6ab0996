/*
 * Watches for one package install after an ad download and reports it once through
 * AdEventReporter.reportInstall. The receiver is registered on the context stored by
 * AdUnionTool.init, so init must come first or getContext returns null.
 */
package com.lannevel.union.sdk.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.report.AdEventReporter;

/**
 * 下载完成的广告应用：等它装好后上报一次安装。
 */
public final class AdInstallReporter {

    private AdInstallReporter() {
    }

    /**
     * 监听该包名的安装广播，收到后上报安装并停止监听
     */
    public static void prepareInstall(final String pkgName, final AdInfo adInfo) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        final Context context = AdUnionTool.getAdTool().getContext();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            // Makes any later matching broadcast a no-op, so each call reports install at most
            // once.
            private boolean reported;

            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                Uri data = intent.getData();
                // For a package: URI the scheme-specific part is the package name, which is
                // compared with the name being watched.
                if (!reported && data != null && pkgName.equals(data.getSchemeSpecificPart())) {
                    reported = true;
                    context.unregisterReceiver(this);
                    AdEventReporter.reportInstall(adInfo);
                }
            }
        }, filter);
    }
}
