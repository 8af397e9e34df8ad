/*
 * Swaps the live GPU preview for the captured still and closes the progress dialog.
 */
package app.editor.callbacks;

import android.view.View;

import com.apps.congressphotoeditor.ui.PipImageActivity;

/**
 * Shows the bitmap captured from the GPU view as the background and hides the GPU view.
 */
public class PipImageRefresher implements Runnable {

    public final PipImageActivity activity;

    public PipImageRefresher(PipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // These calls touch views, so the runnable must run on the main thread, for example
        // through post or runOnUiThread.
        activity.previewView.setImageBitmap(activity.cachedBitmap);
        activity.gpuImageView.setVisibility(View.GONE);
        activity.progressDialog.dismiss();
    }
}
