// Stand-in for the sticker library's Sticker: a drawable item placed by a matrix.
package com.stickers;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public abstract class Sticker {
    public Matrix matrix = new Matrix();
    public boolean flipped;

    public abstract int getWidth();

    public abstract int getHeight();

    // draws itself with its matrix
    public abstract void draw(Canvas canvas);

    // corners on the view: left-top, right-top, left-bottom, right-bottom (x, y pairs)
    public float[] corners() {
        float[] p = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(p);
        return p;
    }

    public PointF centre() {
        float[] p = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    public RectF bounds() {
        RectF r = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(r);
        return r;
    }

    // true when the view point (x, y) lies on the sticker
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= getWidth() && p[1] <= getHeight();
    }
}
