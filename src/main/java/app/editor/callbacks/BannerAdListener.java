/*
 * Listener attached to the Google adaptive banner in loadBannerAd; the loaded and failed events
 * both pass with no effect, and the activity argument is not stored.
 */
package app.editor.callbacks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {
    public BannerAdListener(PhotoEditorActivity activity) {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
    }

}
