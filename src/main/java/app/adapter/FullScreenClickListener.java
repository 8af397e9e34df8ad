/*
 * Opens FullScreenViewActivity on a tapped gallery image, passing the tapped position and the
 * activity's imagePaths list. It then blocks further taps on every row of the same adapter for two
 * seconds.
 */
package app.adapter;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import app.editor.callbacks.ImageViewListener;

import com.apps.congressphotoeditor.R;
import com.apps.congressphotoeditor.ui.FullScreenViewActivity;

public class FullScreenClickListener implements View.OnClickListener {

    public final AllImagesAdapter adapter;
    public final int position;

    public FullScreenClickListener(AllImagesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickLocked) {
            return;
        }
        // The lock is set before the listener check, so even a tap with no listener starts the
        // two-second block; the timer below is the only place in this class that clears it.
        adapter.clickLocked = true;
        if (adapter.listener != null) {
            int position = this.position;
            ImageViewListener imageListener = (ImageViewListener) adapter.listener;
            Intent intent = new Intent(imageListener.activity.activity, FullScreenViewActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("array", imageListener.activity.imagePaths);
            imageListener.activity.startActivity(intent);
            imageListener.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }

        // onFinish runs after 2000 ms and releases the lock; the 500 ms ticks do nothing.
        new CountDownTimer(2000, 500) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                adapter.clickLocked = false;
            }
        }.start();
    }
}
