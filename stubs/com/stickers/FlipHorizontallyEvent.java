// Stand-in for the sticker library's FlipHorizontallyEvent: mirrors the current sticker.
package com.stickers;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView v, MotionEvent e) {
    }

    @Override
    public void onActionMove(StickerView v, MotionEvent e) {
    }

    @Override
    public void onActionUp(StickerView v, MotionEvent e) {
        if (v.handlingSticker != null) {
            v.handlingSticker.flipped = !v.handlingSticker.flipped;
            v.invalidate();
        }
    }
}
