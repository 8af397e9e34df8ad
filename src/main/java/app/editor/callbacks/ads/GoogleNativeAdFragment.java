package app.editor.callbacks.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.apps.congressphotoeditor.R;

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
        callback = (GoogleAdCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(getActivity());
        c.d.b.b.a.i adView = new c.d.b.b.a.i(getActivity());
        adView.setAdUnitId(getString(R.string.google_banner_id));
        adView.setAdListener(new c.d.b.b.a.c_2() {
            @Override
            public void f() {
                callback.onAdReady2();
            }
        });
        layout.addView(adView);
        adView.a(new c.d.b.b.a.f(new c.d.b.b.a.f.a_2()));
        return layout;
    }
}
