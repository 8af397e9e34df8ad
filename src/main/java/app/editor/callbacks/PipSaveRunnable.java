package app.editor.callbacks;

import android.os.AsyncTask;

import com.apps.congressphotoeditor.ui.PipImageActivity;

public class PipSaveRunnable implements Runnable {

    public final PipImageActivity activity;

    public PipSaveRunnable(PipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        // Builds a new BitmapCaptureTask on each run, because an AsyncTask executes only once. It
        // runs on the thread pool executor.
        activity.new BitmapCaptureTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


}
