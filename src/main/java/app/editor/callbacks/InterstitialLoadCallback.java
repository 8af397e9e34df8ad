package app.editor.callbacks;

/**
 * Keeps the loaded Google interstitial on the activity, so showInterstitialAd can show it.
 */
public class InterstitialLoadCallback extends c.d.b.b.a.a0.b_2 {

    public final PhotoEditorActivity activity;

    public InterstitialLoadCallback(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.d.b.b.a.a0.a_2 ad) {
        activity.googleInterstitial = ad;
    }

    @Override
    public void a(c.d.b.b.a.m error) {
        activity.googleInterstitial = null;
    }
}
