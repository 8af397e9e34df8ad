// Stand-in for the sticker library's deferred add: adds a sticker once the view is laid out.
package com.stickers;

public class DeferredStickerAdd implements Runnable {
    private final StickerView view;
    private final Sticker sticker;
    private final int position;

    public DeferredStickerAdd(StickerView view, Sticker sticker, int position) {
        this.view = view;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
        view.addStickerImmediately(sticker, position);
    }
}
