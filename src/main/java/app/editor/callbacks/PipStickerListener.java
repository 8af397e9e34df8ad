/*
 * Forces the sticker view to redraw whenever a sticker is added or deleted, so the change shows at
 * once.
 */
package app.editor.callbacks;

import com.apps.congressphotoeditor.ui.PipImageActivity;
import com.stickers.Sticker;
import com.stickers.StickerView;

/**
 * Redraws the sticker layer when a sticker is added or deleted.
 */
public class PipStickerListener implements StickerView.OnStickerOperationListener {

    /**
     * Activity that owns the stickerView being redrawn.
     */
    public final PipImageActivity activity;

    public PipStickerListener(PipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerAdded(Sticker sticker) {
        activity.stickerView.invalidate();
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        activity.stickerView.invalidate();
    }
}
