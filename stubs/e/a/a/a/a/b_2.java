// Stand-in for GPUImage's GPUImage: holds the bitmap, hands back an unfiltered copy (no GL here).
package e.a.a.a.a;

import android.graphics.Bitmap;

public class b_2 {
    public enum d_2 { CENTER_INSIDE, CENTER_CROP }

    public Bitmap bitmap;
    public i filter = new i();
    public d_2 scaleType = d_2.CENTER_CROP;

    // getBitmapWithFilterApplied: a mutable copy, no filtering
    public Bitmap a() {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
