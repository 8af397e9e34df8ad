/*
 * Carries the album activity to whatever handles a grid tap, which needs its context and its
 * imagePaths list.
 */
package app.editor.callbacks;

import app.adapter.AllImagesAdapter;

import com.apps.congressphotoeditor.ui.AlbumActivity;

/**
 * Album grid listener: FullScreenClickListener reads the album's activity and image paths from it.
 */
public class ImageViewListener implements AllImagesAdapter.OnImageClickListener {

    public final AlbumActivity activity;

    public ImageViewListener(AlbumActivity activity) {
        this.activity = activity;
    }
}
