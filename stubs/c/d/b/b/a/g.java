// Stand-in for Google Mobile Ads' AdSize: width and height in dp.
package c.d.b.b.a;

import android.content.Context;

public class g {
    public final int width, height;

    public g(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // Anchored adaptive banner size for the given width
    public static g a(Context context, int widthDp) {
        return new g(widthDp, 50);
    }
}
