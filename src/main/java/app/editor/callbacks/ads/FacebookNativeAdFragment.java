/*
 * Fills a fragment with a Facebook RECTANGLE_HEIGHT_250 banner and reports a successful load to
 * the hosting activity through FacebookAdCallback. The host is captured in onAttach and the
 * request starts in onCreateView, so the callback is set before any load result can arrive. Load
 * errors are ignored, so the host hears nothing when no ad comes.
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
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Home-screen ad slot filled by a Facebook ad; tells the activity once the ad has loaded.
 */
public class FacebookNativeAdFragment extends Fragment implements AdListener {

    public interface FacebookAdCallback {
        void onAdReady();
    }

    public FacebookAdCallback callback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FacebookAdCallback; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        callback = (FacebookAdCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        AdView adView = new AdView(getActivity(), getString(R.string.banner_id), AdSize.RECTANGLE_HEIGHT_250);
        layout.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(this).build());
        return layout;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        callback.onAdReady();
    }

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
