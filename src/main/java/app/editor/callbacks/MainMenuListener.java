/*
 * Passes the image source chosen in ImageSourceDialog on to MainActivity. It records the choice in
 * pickSource before starting the camera or the gallery, and it ignores any option value other than
 * 1 or 2.
 */
package app.editor.callbacks;

import app.dialog.ImageSourceDialog;

import com.apps.congressphotoeditor.ui.MainActivity;

public class MainMenuListener implements ImageSourceDialog.ImageSourceListener {

    public final MainActivity activity;

    public MainMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    // 1 = camera, 2 = gallery
    public void onImageSourceSelected(int opt) {


        if (opt == 1) {
            activity.pickSource = 1;
            activity.openCamera();

        } else if (opt == 2) {
            activity.pickSource = 2;
            activity.pendingTarget = "edit";
            activity.openGallery();
        }
    }

}
