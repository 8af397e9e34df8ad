// Stand-in for Google Mobile Ads' InterstitialAd: loads at once, shows nothing.
package c.d.b.b.a.a0;

import android.app.Activity;
import android.content.Context;

import c.d.b.b.a.f;

public class a_2 {
    public boolean shown;

    // load: reports a loaded ad at once
    public static void a(Context context, String adUnitId, f request, b_2 callback) {
        callback.b(new a_2());
    }

    // show
    public void d(Activity activity) {
        shown = true;
    }
}
