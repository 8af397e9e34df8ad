// Stand-in for GPUImage's GPUImageView: shows the given bitmap unfiltered in a child ImageView (no GL here).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.FrameLayout;

import e.a.a.a.a.b_2;
import e.a.a.a.a.i;

public class GPUImageView extends FrameLayout {
    public b_2 c = new b_2();
    private final ImageView image;

    public GPUImageView(Context context) {
        this(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap) {
        c.bitmap = bitmap;
        image.setImageBitmap(bitmap);
    }

    public void setFilter(i filter) {
        c.filter = filter;
        requestRender();
    }

    public void setScaleType(b_2.d_2 scaleType) {
        c.scaleType = scaleType;
        image.setScaleType(ImageView.ScaleType.valueOf(scaleType.name()));
    }

    public void requestRender() {
        invalidate();
    }
}
