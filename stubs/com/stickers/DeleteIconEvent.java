// Stand-in for the sticker library's DeleteIconEvent: removes the current sticker.
package com.stickers;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView v, MotionEvent e) {
    }

    @Override
    public void onActionMove(StickerView v, MotionEvent e) {
    }

    @Override
    public void onActionUp(StickerView v, MotionEvent e) {
        if (v.handlingSticker != null) v.remove(v.handlingSticker);
    }
}
