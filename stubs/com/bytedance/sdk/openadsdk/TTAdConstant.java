/*
 * Defines only the download interaction type of the TT SDK's constants.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT SDK's constants, which can't be had here: the interaction type of an ad
 * that downloads an app.
 */
public final class TTAdConstant {

    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
