/*
 * Pairs a PhotoEditorActivity with the saved image path that showImagePreview gives
 * ImageDisplayDialog; it declares no listener methods of its own.
 */
package app.editor.callbacks;

import app.dialog.ImageDisplayDialog;

public class PreviewDismissListener implements ImageDisplayDialog.ImageDisplayListener {

    public final PhotoEditorActivity activity;
    public final String path;

    public PreviewDismissListener(PhotoEditorActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }


}
