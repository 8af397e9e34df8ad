// Stand-in for the sticker library's FlipHorizontallyEvent: mirrors the current sticker.
package c.f;

import android.view.MotionEvent;

import com.stickers.StickerView;

public class d_2 implements k {
    @Override
    public void a(StickerView v, MotionEvent e) {
    }

    @Override
    public void b(StickerView v, MotionEvent e) {
    }

    @Override
    public void c(StickerView v, MotionEvent e) {
        if (v.z != null) {
            v.z.flipped = !v.z.flipped;
            v.invalidate();
        }
    }
}
