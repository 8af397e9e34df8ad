// Stand-in for the sticker library's Sticker: a drawable item placed by a matrix.
package c.f;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class g {
    public Matrix matrix = new Matrix();
    public boolean flipped;

    // width
    public abstract int c();

    // height
    public abstract int d();

    // draws itself with its matrix
    public abstract void a(Canvas canvas);

    // corners on the view: left-top, right-top, left-bottom, right-bottom (x, y pairs)
    public float[] corners() {
        float[] p = {0, 0, c(), 0, 0, d(), c(), d()};
        matrix.mapPoints(p);
        return p;
    }

    public PointF centre() {
        float[] p = {c() / 2f, d() / 2f};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    public RectF bounds() {
        RectF r = new RectF(0, 0, c(), d());
        matrix.mapRect(r);
        return r;
    }

    // true when the view point (x, y) lies on the sticker
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= c() && p[1] <= d();
    }
}
