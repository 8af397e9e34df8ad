/*
 * Builds an AdView for the google_banner_id unit inside a FrameLayout and calls the host's
 * onAdReady2 when an ad loads. The host is captured at attach time, before onCreateView starts the
 * request, so the callback field is set when the listener fires. A failed load calls nothing.
 */
package app.editor.callbacks.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.apps.congressphotoeditor.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Home-screen ad slot filled by a Google ad; tells the activity once the ad has loaded.
 */
public class GoogleNativeAdFragment extends Fragment {

    public interface GoogleAdCallback {
        void onAdReady2();
    }

    public GoogleAdCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Host activity must implement GoogleAdCallback or attaching throws ClassCastException.
        callback = (GoogleAdCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        AdView adView = new AdView(getActivity());
        // Unit id and listener are set before loadAd so the request has an id and its result is
        // seen.
        adView.setAdUnitId(getString(R.string.google_banner_id));
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                callback.onAdReady2();
            }
        });
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return layout;
    }
}
