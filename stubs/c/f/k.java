// Stand-in for the sticker library's StickerIconEvent.
package c.f;

import android.view.MotionEvent;

import com.stickers.StickerView;

public interface k {
    // down
    void a(StickerView v, MotionEvent e);

    // move
    void b(StickerView v, MotionEvent e);

    // up
    void c(StickerView v, MotionEvent e);
}
