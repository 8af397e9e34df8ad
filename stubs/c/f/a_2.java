// Stand-in for the sticker library's BitmapStickerIcon: an icon at one corner of the current sticker.
package c.f;

import android.graphics.drawable.Drawable;

public class a_2 extends c_2 {
    // 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom
    public int gravity;
    public k p;
    // centre on the view, set when drawn
    public float x, y;

    public a_2(Drawable drawable, int gravity) {
        super(drawable);
        this.gravity = gravity;
    }
}
