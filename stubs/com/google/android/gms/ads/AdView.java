// Stand-in for Google Mobile Ads' AdView: loads at once, shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public String adUnitId;
    public AdListener listener;
    public AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    // Reports "loaded" at once
    public void loadAd(AdRequest request) {
        // Unlike Google's AdView, this loads with no ad size or unit id set instead of throwing.
        if (listener != null) listener.onAdLoaded();
    }
}
