/*
 * Handles a rating change on the rate dialog: 4 stars or more opens the app's Play Store page and
 * records an opt-out, and any positive rating then dismisses the dialog; for example 3.5 stars
 * only dismisses it.
 */
package app.image;

import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;

import app.photo.editor.rating.RateDialog;
import com.apps.congressphotoeditor.ui.MainActivity;

/**
 * Acts on the stars chosen: 4 or 5 open the store page and stop asking, fewer close the dialog.
 */
public class RateDialogListener implements RatingBar.OnRatingBarChangeListener {

    public final RateDialog rateDialog;
    public final MainActivity activity;

    public RateDialogListener(RateDialog rateDialog, MainActivity activity) {
        this.rateDialog = rateDialog;
        this.activity = activity;
        // Building the listener is enough to wire it, since the constructor registers it on the
        // dialog's rating bar.
        rateDialog.ratingBar.setOnRatingBarChangeListener(this);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // 0 is the reset made before the dialog shows
        if (rating <= 0) {
            return;
        }
        if (rating >= 4) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
            // Writing both the stored flag and the static copy keeps later launches and the
            // running session in agreement.
            activity.prefs.preferences.edit().putBoolean("rta_opt_out", true).apply();
            RatePrefs.optOut = true;
        }
        rateDialog.dialog.dismiss();
    }
}
