/*
 * Animator listener bound to one RateDialog; it acts only at animation end and touches nothing but
 * the popup's rotation.
 */
package app.photo.editor.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the popup has spun in, its rotation is reset so the next showing spins again.
 */
public class RateDialogAnimationListener extends AnimatorListenerAdapter {
    public final RateDialog rateDialog;

    public RateDialogAnimationListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Scale and alpha keep their end values; only rotation goes back to 0.
        rateDialog.popupView.setRotation(0f);
    }
}
