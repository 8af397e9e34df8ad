/*
 * Builds the untitled rating dialog from dialog_rate and finds its bar, icon and popup views; the
 * popup starts at 10% scale and fully transparent, so it stays invisible until the caller animates
 * it.
 */
package app.photo.editor.rating;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;

import app.image.RateDialogListener;
import com.apps.congressphotoeditor.R;
import com.apps.congressphotoeditor.ui.MainActivity;

/**
 * The rating prompt; the popup starts small and clear so MainActivity can animate it in.
 */
public class RateDialog {
    public Dialog dialog;
    public RatingBar ratingBar;
    public ImageView iconView;
    public View popupView;
    public RateDialogListener listener;

    public RateDialog(MainActivity activity) {
        dialog = new Dialog(activity);
        // Window features must be requested before setContentView, so this order is required.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);
        // A transparent window background leaves only the layout's own drawing visible around the
        // popup.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ratingBar = dialog.findViewById(R.id.rate_bar);
        iconView = dialog.findViewById(R.id.rate_icon);
        popupView = dialog.findViewById(R.id.rate_popup);
        popupView.setScaleX(0.1f);
        popupView.setScaleY(0.1f);
        popupView.setAlpha(0f);
    }
}
