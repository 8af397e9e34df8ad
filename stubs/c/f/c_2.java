// Stand-in for the sticker library's DrawableSticker: a drawable at its intrinsic size.
package c.f;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class c_2 extends g {
    public Drawable drawable;

    public c_2(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int c() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int d() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void a(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flipped) canvas.scale(-1f, 1f, c() / 2f, d() / 2f);
        drawable.setBounds(0, 0, c(), d());
        drawable.draw(canvas);
        canvas.restore();
    }
}
