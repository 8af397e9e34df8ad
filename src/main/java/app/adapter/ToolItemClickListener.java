/*
 * Runs the tool chosen from a TextItemAdapter row in PipImageActivity. A tap is ignored while the
 * adapter's clickLocked is set; otherwise the lock is taken for two seconds and the tapped
 * position is stored as the activity's mode. The position then picks the action: 0 opens the text
 * dialog, 1 the emoji dialog, and 2 and 3 the image editor. Positions 0 and 4 also move the
 * adapter's selection highlight.
 */
package app.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.EmojiDialog;
import app.dialog.TextDialog;
import app.editor.callbacks.StickerTextApplier;

import com.apps.congressphotoeditor.R;
import com.apps.congressphotoeditor.ui.ImageEditingActivity;
import com.apps.congressphotoeditor.ui.PipImageActivity;

public class ToolItemClickListener implements View.OnClickListener {

    public final TextItemAdapter adapter;
    public final int position;

    public ToolItemClickListener(TextItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickLocked) {
            return;
        }
        adapter.clickLocked = true;
        if (adapter.listener != null) {
            int pos = position;
            PipImageActivity.ToolSelectionListener listener = (PipImageActivity.ToolSelectionListener) adapter.listener;
            final PipImageActivity pipImageActivity = listener.activity;
            // mode is set for every position, including those with no action below, such as 4.
            pipImageActivity.mode = pos;
            if (pos == 2 || pos == 3) {
                if (pos == 2) {
                    // Only position 2 clears bitmapCaptured; position 3 opens the same editor with
                    // the flag left as it is.
                    pipImageActivity.bitmapCaptured = false;
                }
                // The editor gets the path of SampleCropImage.png in the cache directory, from set
                // to edit, and pos, which is the only extra that differs between positions 2 and
                // 3.
                Intent intent = new Intent(pipImageActivity.activity, ImageEditingActivity.class)
                        .putExtra("uri", new java.io.File(pipImageActivity.getCacheDir(), "SampleCropImage.png").getPath())
                        .putExtra("from", "edit")
                        .putExtra("pos", pos);
                pipImageActivity.startActivity(intent);
                pipImageActivity.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.hold);
            } else if (pos == 0) {
                String textValue = pipImageActivity.textValue;
                FragmentManager fragmentManager = pipImageActivity.getSupportFragmentManager();
                TextDialog editTextFragment = new TextDialog();
                Bundle bundle = new Bundle();
                bundle.putString("passData", textValue);
                editTextFragment.setArguments(bundle);
                editTextFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
                editTextFragment.show(fragmentManager, "");
                // show() commits its transaction asynchronously, so assigning listener right after
                // it still happens before the dialog's own lifecycle callbacks run.
                editTextFragment.listener = new StickerTextApplier(pipImageActivity);
            } else if (pos == 1) {
                final FragmentManager fragmentManager = pipImageActivity.getSupportFragmentManager();
                Fragment fragment = new EmojiDialog();
                Bundle bundle = new Bundle();
                bundle.putString("passData", "smiley");
                fragment.setArguments(bundle);
                EmojiDialog emojiFragment = new EmojiDialog();
                Bundle args = new Bundle();
                // The emoji dialog receives smiley under the passData key.
                args.putString("passData", "smiley");
                emojiFragment.setArguments(args);
                emojiFragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
                emojiFragment.show(fragmentManager, "");

            }

            // only the text and item 4 keep a highlighted selection
            if (position == 0 || position == 4) {
                for (int i = 0; i < adapter.titles.length; i++) {
                    adapter.selected.set(i, false);
                }
                adapter.selected.set(position, true);
                adapter.notifyItemRangeChanged(0, adapter.titles.length);
            }
        }

        // Runs on every tap that got past the lock, with or without a listener; onFinish after
        // 2000 ms is what clears clickLocked, and the one-second ticks do nothing.
        new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                adapter.clickLocked = false;
            }
        }.start();
    }
}
