/*
 * Receives the Mobile Ads initialization callback for the image display dialog; the constructor
 * ignores the dialog passed in, and the completion callback takes no action.
 */
package app.dialog;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdInitListener implements OnInitializationCompleteListener {
    public AdInitListener(app.dialog.ImageDisplayDialog imageDisplayDialog) {

    }

    // The initialization result is not used
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
