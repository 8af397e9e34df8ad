// Stand-in for the sticker library's BitmapStickerIcon: an icon at one corner of the current sticker.
package com.stickers;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon extends DrawableSticker {
    // 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom
    public int gravity;
    public StickerIconEvent iconEvent;
    // centre on the view, set when drawn
    public float x, y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        super(drawable);
        this.gravity = gravity;
    }
}
