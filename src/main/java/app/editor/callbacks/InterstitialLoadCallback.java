/*
 * Stores the outcome of a Google interstitial load on the editor activity: the ad when it loads,
 * null when it fails.
 */
package app.editor.callbacks;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the loaded Google interstitial on the activity, so showInterstitialAd can show it.
 */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final PhotoEditorActivity activity;

    public InterstitialLoadCallback(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        activity.googleInterstitial = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // Setting null drops any ad kept from an earlier load, so nothing is shown after a failed
        // reload.
        activity.googleInterstitial = null;
    }
}
