// Stand-in for GPUImage's GPUImage: holds the bitmap, hands back an unfiltered copy (no GL here).
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    public enum ScaleType { CENTER_INSIDE, CENTER_CROP }

    public Bitmap bitmap;
    public GPUImageFilter filter = new GPUImageFilter();
    public ScaleType scaleType = ScaleType.CENTER_CROP;

    // A mutable copy, no filtering
    public Bitmap getBitmapWithFilterApplied() {
        // Unfiltered copy here; GPUImage renders the bitmap through its filter.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
