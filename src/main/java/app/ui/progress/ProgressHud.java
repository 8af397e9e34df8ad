/*
 * Progress overlay in which a ProgressHud owns a HudDialog and keeps the appearance settings (dim,
 * color, corner radius, speed) that the dialog reads in its onCreate. The constructor picks
 * defaults and calls setStyle(1), which installs a SpinnerView as both the dialog's custom view
 * and its spinner. The view is added to the container when the dialog is created, or immediately
 * if the dialog is already showing. show and dismiss act only when the current showing state calls
 * for it. The remaining settings are read only in HudDialog.onCreate, which runs once per dialog,
 * so later changes to them are not reapplied.
 */
package app.ui.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;


import com.apps.congressphotoeditor.R;
import com.apps.congressphotoeditor.progress.BackgroundLayout;

public class ProgressHud {
    public HudDialog dialog;
    public Context context;
    /**
     * Handed to the spinner's setSpeed; 1 keeps the default frame delay of 83 ms.
     */
    public int speed;
    /**
     * Zero means FLAG_DIM_BEHIND is set but nothing behind the HUD is darkened.
     */
    public float dimAmount;
    public int color;
    public float cornerRadius;

    public ProgressHud(Context context) {
        this.context = context;
        dialog = new HudDialog(context);
        dimAmount = 0f;
        color = context.getResources().getColor(R.color.kprogresshud_default_color);
        speed = 1;
        cornerRadius = 10;
        // Style 1 installs the spinner, so every new HUD has one before it is first shown.
        setStyle(1);
    }

    public ProgressHud setStyle(int style) {
        SpinnerView customView;

        // A SpinnerView is built only when style - 1 is 0. Otherwise the current custom view
        // is left in place.
        if (style - 1 != 0) {

            customView = null;
        } else {
            customView = new SpinnerView(context);
        }

        // If the custom style view is set, let the base dialog know
        if (customView != null) {
            dialog.spinner = customView;
            dialog.customView = customView;

            // If the dialog is already showing, add the view to the container
            if (dialog.isShowing()) {
                // Clears the previous view first so the container never holds two spinners.
                dialog.container.removeAllViews();
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.container.addView(customView, params);
            }
        }

        return this;
    }

    public ProgressHud show() {
        // Skips show when already visible, so repeated calls are harmless.
        if (!isShowing()) {
            dialog.show();
        }
        return this;
    }
    public void dismiss() {
        // Dismisses only a showing dialog, so calling this twice, or before show, does nothing.
        if(dialog != null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
    /**
     * Inner, non-static class, so onCreate reads dimAmount, color, cornerRadius and speed straight
     * from the owning ProgressHud.
     */
    public class HudDialog extends Dialog {
        public View customView;
        public FrameLayout container;
        public SpinnerSpeedListener spinner;
        public BackgroundLayout background;
        public TextView label;
        public TextView detailsLabel;

        public HudDialog(Context context) {
            super(context);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The no-title request above must precede this call, or the window rejects it.
            setContentView(R.layout.kprogresshud_hud);

            Window window = this.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            //set transparent background

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //dim the background while dialog is showing
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            layoutParams.dimAmount = dimAmount;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);

            // Touches outside are ignored, but the dialog stays cancelable, so the back key can
            // still close it.
            setCanceledOnTouchOutside(false);

            background = (BackgroundLayout) findViewById(R.id.background);
            background.setBaseColor(color);
            background.setCornerRadius(cornerRadius);

            container = (FrameLayout) findViewById(R.id.container);
            // setStyle runs in the ProgressHud constructor, before the first show, so the spinner
            // is normally present here.
            if (customView != null) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(customView, params);
            }
            if (spinner != null) {
                spinner.setSpeed(speed);
            }

            // Both labels are hidden, and no code here ever sets their text.
            label = (TextView) findViewById(R.id.label);
            label.setVisibility(View.GONE);
            detailsLabel = (TextView) findViewById(R.id.details_label);
            detailsLabel.setVisibility(View.GONE);
        }
    }
}
