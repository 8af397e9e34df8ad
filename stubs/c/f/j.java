// Stand-in for the sticker library's ZoomIconEvent: scales and rotates the current sticker about its centre.
package c.f;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.stickers.StickerView;

public class j implements k {
    private final Matrix start = new Matrix();
    private PointF centre;
    private float startDistance, startAngle;

    @Override
    public void a(StickerView v, MotionEvent e) {
        start.set(v.z.matrix);
        centre = v.z.centre();
        startDistance = distance(e);
        startAngle = angle(e);
    }

    @Override
    public void b(StickerView v, MotionEvent e) {
        float scale = distance(e) / startDistance;
        v.z.matrix.set(start);
        v.z.matrix.postScale(scale, scale, centre.x, centre.y);
        v.z.matrix.postRotate(angle(e) - startAngle, centre.x, centre.y);
        v.invalidate();
    }

    @Override
    public void c(StickerView v, MotionEvent e) {
    }

    private float distance(MotionEvent e) {
        return (float) Math.hypot(e.getX() - centre.x, e.getY() - centre.y);
    }

    private float angle(MotionEvent e) {
        return (float) Math.toDegrees(Math.atan2(e.getY() - centre.y, e.getX() - centre.x));
    }
}
