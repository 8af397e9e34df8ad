// Stand-in for Google Mobile Ads' AdSize: width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int width, height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // The height is fixed at 50 dp here, while Google Mobile Ads derives it from the device
        // and the width.
        return new AdSize(widthDp, 50);
    }
}
