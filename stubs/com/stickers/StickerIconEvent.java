// Stand-in for the sticker library's StickerIconEvent.
package com.stickers;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView v, MotionEvent e);

    void onActionMove(StickerView v, MotionEvent e);

    void onActionUp(StickerView v, MotionEvent e);
}
