/*
 * Builds, for one GPU filter, a listener that turns seek-bar progress into that filter's parameter
 * by linear interpolation in range. The filter's type is tested once in the constructor and the
 * chosen lambda keeps the filter, so each later progress value updates it directly. An unmatched
 * filter leaves progressListener null, so callers must check before calling it.
 */
package app.photo.editor.image;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/**
 * Maps the seek bar's 0..100 onto the adjustable parameter of the current filter; filters without
 * one get no progressListener.
 */
public class FilterHelper {

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public ProgressListener progressListener;

    public FilterHelper(final GPUImageFilter filter) {
        if (filter instanceof GPUImageBrightnessFilter) {
            // Brightness example: progress 0 gives -1, 50 gives 0 and 100 gives 1.
            progressListener = p -> ((GPUImageBrightnessFilter) filter).setBrightness(range(p, -1f, 1f));
        } else if (filter instanceof GPUImageContrastFilter) {
            progressListener = p -> ((GPUImageContrastFilter) filter).setContrast(range(p, 0f, 2f));
        } else if (filter instanceof GPUImageSaturationFilter) {
            progressListener = p -> ((GPUImageSaturationFilter) filter).setSaturation(range(p, 0f, 2f));
        } else if (filter instanceof GPUImageHueFilter) {
            // Hue spans degrees: progress 25 gives 90.
            progressListener = p -> ((GPUImageHueFilter) filter).setHue(range(p, 0f, 360f));
        } else if (filter instanceof GPUImageSepiaToneFilter) {
            progressListener = p -> ((GPUImageSepiaToneFilter) filter).setIntensity(range(p, 0f, 2f));
        } else if (filter instanceof GPUImageSharpenFilter) {
            progressListener = p -> ((GPUImageSharpenFilter) filter).setSharpness(range(p, -4f, 4f));
        } else if (filter instanceof GPUImageMonochromeFilter) {
            progressListener = p -> ((GPUImageMonochromeFilter) filter).setIntensity(range(p, 0f, 1f));
        }
    }

    /**
     * Linear map from 0..100 onto start..end; progress outside 0..100 extrapolates, so 150 over
     * 0..2 gives 3. The arithmetic is float, so progress 1 over -1..1 gives -0.98 rather than a
     * truncated integer.
     */
    public static float range(int progress, float start, float end) {
        return start + (end - start) * progress / 100f;
    }
}
