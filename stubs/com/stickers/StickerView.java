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

public class StickerView extends FrameLayout {
    // Stand-in for the sticker library's OnStickerOperationListener
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerDeleted(Sticker sticker);
    }

    // current sticker: its border and icons are drawn
    public Sticker handlingSticker;
    // keep stickers inside the view
    public boolean constrained;
    // bring a touched sticker to front
    public boolean bringToFrontCurrentSticker;
    public OnStickerOperationListener onStickerOperationListener;
    public final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private BitmapStickerIcon activeIcon;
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

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = new ArrayList<>(icons);
        invalidate();
    }

    // Adds the sticker now: fitted to half the view, centred (position 1), made current
    public void addStickerImmediately(Sticker sticker, int position) {
        // position is ignored and the sticker is always centred, while the library shifts the
        // sticker toward the edges its position flags name.
        float scale = Math.min((float) getWidth() / sticker.getWidth(), (float) getHeight() / sticker.getHeight()) / 2f;
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerAdded(sticker);
        invalidate();
    }

    public void remove(Sticker sticker) {
        stickers.remove(sticker);
        if (handlingSticker == sticker) handlingSticker = null;
        if (onStickerOperationListener != null) onStickerOperationListener.onStickerDeleted(sticker);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (handlingSticker == null) return;
        float[] p = handlingSticker.corners();
        canvas.drawLine(p[0], p[1], p[2], p[3], paint);
        canvas.drawLine(p[2], p[3], p[6], p[7], paint);
        canvas.drawLine(p[6], p[7], p[4], p[5], paint);
        canvas.drawLine(p[4], p[5], p[0], p[1], paint);
        placeIcons();
        for (BitmapStickerIcon icon : icons) {
            canvas.drawCircle(icon.x, icon.y, iconRadius, paint);
            float s = 1.4f * iconRadius / Math.max(icon.getWidth(), icon.getHeight());
            icon.matrix.setScale(s, s);
            icon.matrix.postTranslate(icon.x - icon.getWidth() * s / 2f, icon.y - icon.getHeight() * s / 2f);
            icon.draw(canvas);
        }
    }

    // Puts each icon on its corner of the current sticker
    private void placeIcons() {
        float[] p = handlingSticker.corners();
        for (BitmapStickerIcon icon : icons) {
            icon.x = p[icon.gravity * 2];
            icon.y = p[icon.gravity * 2 + 1];
        }
    }

    private BitmapStickerIcon iconAt(float x, float y) {
        if (handlingSticker == null) return null;
        placeIcons();
        for (BitmapStickerIcon icon : icons) {
            if (Math.hypot(x - icon.x, y - icon.y) <= iconRadius) return icon;
        }
        return null;
    }

    // Topmost sticker under the point
    private Sticker stickerAt(float x, float y) {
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
                    if (activeIcon.iconEvent != null) activeIcon.iconEvent.onActionDown(this, e);
                    return true;
                }
                handlingSticker = stickerAt(x, y);
                if (handlingSticker != null && bringToFrontCurrentSticker) {
                    stickers.remove(handlingSticker);
                    stickers.add(handlingSticker);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return handlingSticker != null;
            case MotionEvent.ACTION_MOVE:
                if (activeIcon != null) {
                    if (activeIcon.iconEvent != null) activeIcon.iconEvent.onActionMove(this, e);
                } else if (handlingSticker != null) {
                    handlingSticker.matrix.postTranslate(x - lastX, y - lastY);
                    if (constrained) constrain(handlingSticker);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (activeIcon != null && activeIcon.iconEvent != null) activeIcon.iconEvent.onActionUp(this, e);
                activeIcon = null;
                invalidate();
                return true;
            // Two-finger gestures do nothing here because ACTION_POINTER_DOWN falls through, while
            // the library zooms and rotates the current sticker with a pinch.
            case MotionEvent.ACTION_CANCEL:
                activeIcon = null;
                return true;
        }
        return true;
    }

    // Shifts the sticker back inside the view
    private void constrain(Sticker sticker) {
        RectF r = sticker.bounds();
        float dx = r.left < 0 ? -r.left : r.right > getWidth() ? getWidth() - r.right : 0;
        float dy = r.top < 0 ? -r.top : r.bottom > getHeight() ? getHeight() - r.bottom : 0;
        sticker.matrix.postTranslate(dx, dy);
    }
}
