package app.photo.editor.image;

import e.a.a.a.a.i;

/**
 * Maps the seek bar's 0..100 onto the adjustable parameter of the current filter; filters without
 * one get no progressListener.
 */
public class FilterHelper {

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public ProgressListener progressListener;

    public FilterHelper(final i filter) {
        if (filter instanceof e.a.a.a.a.d_2) {
            progressListener = p -> ((e.a.a.a.a.d_2) filter).setBrightness(range(p, -1f, 1f));
        } else if (filter instanceof e.a.a.a.a.e_2) {
            progressListener = p -> ((e.a.a.a.a.e_2) filter).setContrast(range(p, 0f, 2f));
        } else if (filter instanceof e.a.a.a.a.z) {
            progressListener = p -> ((e.a.a.a.a.z) filter).setSaturation(range(p, 0f, 2f));
        } else if (filter instanceof e.a.a.a.a.r) {
            progressListener = p -> ((e.a.a.a.a.r) filter).setHue(range(p, 0f, 360f));
        } else if (filter instanceof e.a.a.a.a.a0) {
            progressListener = p -> ((e.a.a.a.a.a0) filter).setIntensity(range(p, 0f, 2f));
        } else if (filter instanceof e.a.a.a.a.b0) {
            progressListener = p -> ((e.a.a.a.a.b0) filter).setSharpness(range(p, -4f, 4f));
        } else if (filter instanceof e.a.a.a.a.s) {
            progressListener = p -> ((e.a.a.a.a.s) filter).setIntensity(range(p, 0f, 1f));
        }
    }

    public static float range(int progress, float start, float end) {
        return start + (end - start) * progress / 100f;
    }
}
