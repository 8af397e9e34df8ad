// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback.
package c.d.b.b.a.a0;

import c.d.b.b.a.m;

public abstract class b_2 {
    // Ad loaded
    public void b(a_2 ad) {
    }

    // Ad failed to load
    public void a(m error) {
    }
}
