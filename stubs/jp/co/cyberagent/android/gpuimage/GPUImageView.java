// Stand-in for GPUImage's GPUImageView: shows the given bitmap unfiltered in a child ImageView (no GL here).
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.FrameLayout;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends FrameLayout {
    private final GPUImage gpuImage = new GPUImage();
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
        gpuImage.bitmap = bitmap;
        image.setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        // The filter is only stored and the shown image stays unfiltered, unlike GPUImageView,
        // which renders through it.
        gpuImage.filter = filter;
        requestRender();
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        gpuImage.scaleType = scaleType;
        image.setScaleType(ImageView.ScaleType.valueOf(scaleType.name()));
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    public void requestRender() {
        invalidate();
    }
}
