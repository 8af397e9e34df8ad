// Stand-in for the sticker library's ZoomIconEvent: scales and rotates the current sticker about its centre.
package com.stickers;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {
    private final Matrix start = new Matrix();
    private PointF centre;
    private float startDistance, startAngle;

    @Override
    public void onActionDown(StickerView v, MotionEvent e) {
        start.set(v.handlingSticker.matrix);
        centre = v.handlingSticker.centre();
        startDistance = distance(e);
        startAngle = angle(e);
    }

    @Override
    public void onActionMove(StickerView v, MotionEvent e) {
        float scale = distance(e) / startDistance;
        v.handlingSticker.matrix.set(start);
        v.handlingSticker.matrix.postScale(scale, scale, centre.x, centre.y);
        v.handlingSticker.matrix.postRotate(angle(e) - startAngle, centre.x, centre.y);
        v.invalidate();
    }

    @Override
    public void onActionUp(StickerView v, MotionEvent e) {
    }

    private float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX() - centre.x, e.getY() - centre.y);
    }

    private float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY() - centre.y, e.getX() - centre.x));
    }
}
