/*
 * Banner ad listener attached to the dialog's AdView; its constructor and its ad loaded and
 * failed-to-load callbacks all take no action.
 */
package app.dialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {

    public BannerAdListener(ImageDisplayDialog imageDisplayDialog) {
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    @Override
    public void onAdLoaded() {
    }
}
