// Stand-in for the sticker library's deferred add: adds a sticker once the view is laid out.
package c.f;

import com.stickers.StickerView;

public class h implements Runnable {
    private final StickerView view;
    private final g sticker;
    private final int position;

    public h(StickerView view, g sticker, int position) {
        this.view = view;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        view.a(sticker, position);
    }
}
