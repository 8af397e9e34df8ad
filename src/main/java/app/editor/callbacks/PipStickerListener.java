package app.editor.callbacks;

import com.apps.congressphotoeditor.ui.PipImageActivity;

/**
 * Redraws the sticker layer when a sticker is added or deleted.
 */
public class PipStickerListener implements c.f.e_2 {

    public final PipImageActivity activity;

    public PipStickerListener(PipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.f.g sticker) {
        activity.stickerView.invalidate();
    }

    @Override
    public void b(c.f.g sticker) {
        activity.stickerView.invalidate();
    }
}
