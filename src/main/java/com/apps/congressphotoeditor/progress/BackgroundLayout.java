/*
 * Rounded-rectangle background for the progress box: each setter stores its value and rebuilds a
 * fresh GradientDrawable from both current fields, so the two can be set in any order. Until set,
 * the colour is 0 (fully transparent) and the radius is 0 (square corners).
 */
package com.apps.congressphotoeditor.progress;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * Progress HUD box: a rounded rectangle background in the base colour.
 */
public class BackgroundLayout extends LinearLayout {

    public int baseColor;
    public float cornerRadius;

    public BackgroundLayout(Context context) {
        super(context);
    }

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBaseColor(int color) {
        baseColor = color;
        updateBackground();
    }

    /** Radius in dp. */
    public void setCornerRadius(float radius) {
        // Converted to pixels with the screen density: 10 dp on a density-2 screen becomes 20 px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, getResources().getDisplayMetrics());
        updateBackground();
    }

    public void updateBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(baseColor);
        drawable.setCornerRadius(cornerRadius);
        setBackground(drawable);
    }
}
