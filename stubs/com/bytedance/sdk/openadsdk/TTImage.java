package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the TT SDK's ad image, which can't be had here: its url.
 */
public class TTImage {

    private final String imageUrl;

    /**
     * No width or height is kept, unlike the SDK's TTImage.
     */
    public TTImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
