// Stand-in for Facebook Audience Network's AdSize: a banner height in dp.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize(250);

    public final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
