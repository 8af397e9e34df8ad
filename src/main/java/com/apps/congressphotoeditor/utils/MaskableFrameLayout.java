/*
 * Clips its children to a mask drawable using two offscreen layers: children draw into the first,
 * the mask into a second whose paint uses DST_IN, and restoring both keeps child pixels only where
 * the mask has alpha. With no mask it draws normally.
 */
package com.apps.congressphotoeditor.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

/**
 * FrameLayout whose children show only where the mask drawable (stretched to the view) is opaque.
 */
public class MaskableFrameLayout extends FrameLayout {

    public Drawable mask;
    public Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskableFrameLayout(Context context) {
        super(context);
        // DST_IN keeps destination pixels (the children) scaled by source alpha (the mask).
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(int drawableRes) {
        mask = ContextCompat.getDrawable(getContext(), drawableRes);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // This layer isolates the children, so DST_IN cuts only them and not what lies behind the
        // view; its save count lets one restore pop both layers.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The mask goes in a layer that is composited onto the children with DST_IN
        canvas.saveLayer(0, 0, getWidth(), getHeight(), maskPaint);
        mask.setBounds(0, 0, getWidth(), getHeight());
        mask.draw(canvas);
        canvas.restoreToCount(count);
    }
}
