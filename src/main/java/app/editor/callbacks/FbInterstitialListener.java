/*
 * Clears the activity's Facebook interstitial when loading fails, so later show logic finds null
 * instead of an ad that never loaded.
 */
package app.editor.callbacks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Drops the Facebook interstitial when it fails to load; a loaded one waits for showInterstitialAd.
 */
public class FbInterstitialListener implements InterstitialAdListener {

    /**
     * Activity whose fbInterstitial field this listener writes.
     */
    public final PhotoEditorActivity activity;

    public FbInterstitialListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // Failure is the only event that changes state; loaded, clicked, shown and dismissed
        // events leave fbInterstitial as it is.
        activity.fbInterstitial = null;
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
}
