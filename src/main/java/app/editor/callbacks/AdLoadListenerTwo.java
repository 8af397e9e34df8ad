/*
 * Receives the Mobile Ads initialization callback that loadInterstitialAd registers before the
 * Google interstitial load; the constructor keeps nothing and completion triggers nothing.
 */
package app.editor.callbacks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdLoadListenerTwo implements OnInitializationCompleteListener {
    public AdLoadListenerTwo(PhotoEditorActivity activity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {

    }
}
