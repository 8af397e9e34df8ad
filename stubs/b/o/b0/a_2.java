// Stand-in for Google Mobile Ads' MobileAds.initialize: completes at once.
package b.o.b0;

import android.content.Context;

import c.d.b.b.a.y.b_2;
import c.d.b.b.a.y.c_2;

public class a_2 {
    public static void w(Context context, c_2 listener) {
        listener.a(new b_2());
    }
}
