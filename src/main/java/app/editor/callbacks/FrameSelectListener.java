/*
 * Reacts to a frame icon picked in PipImageActivity by saving the index under the "frame"
 * preference and applying it to the activity. This happens only when the index differs from the
 * stored one, which defaults to 0, so tapping the current frame again does nothing.
 */
package app.editor.callbacks;

import app.adapter.IconItemAdapter;

import com.apps.congressphotoeditor.ui.PipImageActivity;

public class FrameSelectListener implements IconItemAdapter.OnIconSelectedListener {
    public final PipImageActivity activity;

    public FrameSelectListener(PipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIconSelected(int pos) {

        int prevFrame = activity.prefs.preferences.getInt("frame", 0);
        if(prevFrame != pos) {
            activity.prefs.preferences.edit().putInt("frame", pos).apply();

            // pos must be a valid index into both frameResIds and maskResIds, or these reads throw
            // before applyFrame runs.
            int frameRes = activity.frameResIds[pos];
            int maskRes = activity.maskResIds[pos];

            activity. applyFrame(pos);
        }


    }


}
