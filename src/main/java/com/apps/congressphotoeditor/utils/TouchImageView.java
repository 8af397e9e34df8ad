/*
 * Keeps a zoom level and an image matrix in step: the scale listener multiplies currentZoom by
 * each pinch step, clamped to 1..4, and scales the matrix about the focus point, while
 * onTouchEvent pans with one finger only when zoomed and no pinch is running. After each change
 * fixTranslation pulls the image back into place.
 */
package com.apps.congressphotoeditor.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with pinch zoom (1..4, around the fingers) and one-finger pan while zoomed.
 * At zoom 1 it shows the image with its normal FIT_CENTER look; it uses MATRIX only while zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    public static final float MAX_ZOOM = 4f;

    public float currentZoom = 1f;
    public Matrix matrix = new Matrix();
    public ScaleGestureDetector scaleDetector;
    public float lastX, lastY;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so pinch state is current before the pan logic
        // checks isInProgress.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Continue panning from the finger that stays down
                int index = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentZoom > 1f && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fixTranslation();
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        // While zoomed or pinching, a parent pager must not take the gesture
        if ((currentZoom > 1f || event.getPointerCount() > 1) && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    /** Centres the image on an axis where it is smaller than the view, else keeps the view covered. */
    public void fixTranslation() {
        // Maps the drawable's bounds through the matrix to find where the image sits on screen
        // now.
        RectF rect = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(fix(rect.left, rect.right, getWidth()), fix(rect.top, rect.bottom, getHeight()));
    }

    public float fix(float start, float end, float viewSize) {
        // Example with a 1000 px view: a 500 px image at 100..600 moves by 150 to sit at 250..750;
        // a 2000 px image at 20..2020 moves by -20, and one at -1100..900 moves by 100.
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < viewSize) {
            return viewSize - end;
        }
        return 0;
    }

    public void resetZoom() {
        currentZoom = 1f;
        setScaleType(ScaleType.FIT_CENTER);
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (getDrawable() == null) {
                return false;
            }
            // Example: at zoom 3.5 a step factor of 1.5 would give 5.25, clamped to 4, so the
            // matrix scales by 4 / 3.5, about 1.14.
            float zoom = Math.max(1f, Math.min(MAX_ZOOM, currentZoom * detector.getScaleFactor()));
            if (zoom <= 1f) {
                // Reaching 1 leaves MATRIX mode, so panning stops until the next pinch rebuilds
                // the matrix from the fit-centre one.
                resetZoom();
                return true;
            }
            if (getScaleType() != ScaleType.MATRIX) {
                // Start from the fit-centre matrix the view is showing now
                matrix.set(getImageMatrix());
                setScaleType(ScaleType.MATRIX);
            }
            // The ratio is used, not zoom itself, because the matrix already holds the earlier
            // zoom.
            float factor = zoom / currentZoom;
            currentZoom = zoom;
            matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            fixTranslation();
            setImageMatrix(matrix);
            return true;
        }
    }
}
