/*
 * Builds the confirmation dialog used before an ad download and routes its two buttons to the
 * caller's listener. The method only creates the dialog, so the caller must call show. As with any
 * AlertDialog button, tapping either button also dismisses the dialog.
 */
package com.lannevel.union.sdk.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;

public final class UnionSDKDialog {

    public interface OnDownloadDialogBtnClickListener {
        void onDownload();

        void onCancel();
    }

    private UnionSDKDialog() {
    }

    /**
     * 生成（不显示）下载确认弹窗，有应用名时写上应用名
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        // The app name is used only when adInfo is non-null and appName is non-empty. For example,
        // appName "Example Game" fills the download_dialog_message format, while a null adInfo or
        // a blank name selects download_dialog_message_default.
        String message = adInfo != null && !TextUtils.isEmpty(adInfo.appName)
                ? context.getString(R.string.download_dialog_message, adInfo.appName)
                : context.getString(R.string.download_dialog_message_default);
        return new AlertDialog.Builder(context)
                .setTitle(R.string.download_dialog_title)
                .setMessage(message)
                .setPositiveButton(R.string.download_dialog_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .setNegativeButton(R.string.download_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
    }
}
