/*
 * Holds the emoji page that owns a grid, so a click handler given this listener can reach that
 * page.
 */
package app.dialog;

import app.adapter.ImogiAdapter;

/**
 * Marks an emoji grid's listener; ImogiClickListener reads the page (owner) from it.
 */
public class ImogiSelectListener implements ImogiAdapter.ImogiListener {
    public final EmojiPageFragment owner;

    public ImogiSelectListener(EmojiPageFragment owner) {
        this.owner = owner;
    }
}
