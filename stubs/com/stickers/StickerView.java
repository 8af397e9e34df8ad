// Stand-in for the sticker library's StickerView: keeps, draws and moves stickers over its children.
package com.stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import c.f.a_2;
import c.f.e_2;
import c.f.g;

public class StickerView extends FrameLayout {
    // current sticker: its border and icons are drawn
    public g z;
    // constrained: keep stickers inside the view
    public boolean A;
    // bring a touched sticker to front
    public boolean B;
    public e_2 C;
    public final List<g> stickers = new ArrayList<>();
    private List<a_2> icons = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private a_2 activeIcon;
    private float lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 15 * density;
        paint.setColor(0xAA000000);
        paint.setStrokeWidth(2 * density);
    }

    public void setIcons(List<a_2> icons) {
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    // Adds the sticker now: fitted to half the view, centred (position 1), made current
    public void a(g sticker, int position) {
        float scale = Math.min((float) getWidth() / sticker.c(), (float) getHeight() / sticker.d()) / 2f;
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.c() * scale) / 2f, (getHeight() - sticker.d() * scale) / 2f);
        stickers.add(sticker);
        z = sticker;
        if (C != null) C.a(sticker);
        invalidate();
    }

    public void remove(g sticker) {
        stickers.remove(sticker);
        if (z == sticker) z = null;
        if (C != null) C.b(sticker);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (g sticker : stickers) sticker.a(canvas);
        if (z == null) return;
        float[] p = z.corners();
        canvas.drawLine(p[0], p[1], p[2], p[3], paint);
        canvas.drawLine(p[2], p[3], p[6], p[7], paint);
        canvas.drawLine(p[6], p[7], p[4], p[5], paint);
        canvas.drawLine(p[4], p[5], p[0], p[1], paint);
        placeIcons();
        for (a_2 icon : icons) {
            canvas.drawCircle(icon.x, icon.y, iconRadius, paint);
            float s = 1.4f * iconRadius / Math.max(icon.c(), icon.d());
            icon.matrix.setScale(s, s);
            icon.matrix.postTranslate(icon.x - icon.c() * s / 2f, icon.y - icon.d() * s / 2f);
            icon.a(canvas);
        }
    }

    // Puts each icon on its corner of the current sticker
    private void placeIcons() {
        float[] p = z.corners();
        for (a_2 icon : icons) {
            icon.x = p[icon.gravity * 2];
            icon.y = p[icon.gravity * 2 + 1];
        }
    }

    private a_2 iconAt(float x, float y) {
        if (z == null) return null;
        placeIcons();
        for (a_2 icon : icons) {
            if (Math.hypot(x - icon.x, y - icon.y) <= iconRadius) return icon;
        }
        return null;
    }

    // Topmost sticker under the point
    private g stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    // Takes the touch from the children when it starts on an icon or a sticker
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return e.getActionMasked() == MotionEvent.ACTION_DOWN
                && (iconAt(e.getX(), e.getY()) != null || stickerAt(e.getX(), e.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeIcon = iconAt(x, y);
                if (activeIcon != null) {
                    if (activeIcon.p != null) activeIcon.p.a(this, e);
                    return true;
                }
                z = stickerAt(x, y);
                if (z != null && B) {
                    stickers.remove(z);
                    stickers.add(z);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return z != null;
            case MotionEvent.ACTION_MOVE:
                if (activeIcon != null) {
                    if (activeIcon.p != null) activeIcon.p.b(this, e);
                } else if (z != null) {
                    z.matrix.postTranslate(x - lastX, y - lastY);
                    if (A) constrain(z);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (activeIcon != null && activeIcon.p != null) activeIcon.p.c(this, e);
                activeIcon = null;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                activeIcon = null;
                return true;
        }
        return true;
    }

    // Shifts the sticker back inside the view
    private void constrain(g sticker) {
        RectF r = sticker.bounds();
        float dx = r.left < 0 ? -r.left : r.right > getWidth() ? getWidth() - r.right : 0;
        float dy = r.top < 0 ? -r.top : r.bottom > getHeight() ? getHeight() - r.bottom : 0;
        sticker.matrix.postTranslate(dx, dy);
    }
}
