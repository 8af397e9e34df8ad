// Stand-in for Google Mobile Ads' AdView: loads at once, shows nothing.
package c.d.b.b.a;

import android.content.Context;
import android.widget.FrameLayout;

public class i extends FrameLayout {
    public String adUnitId;
    public c_2 listener;
    public g adSize;

    public i(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    public void setAdSize(g adSize) {
        this.adSize = adSize;
    }

    // loadAd: reports "loaded" at once
    public void a(f request) {
        if (listener != null) listener.f();
    }
}
