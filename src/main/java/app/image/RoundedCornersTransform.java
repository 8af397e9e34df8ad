/*
 * Glide bitmap transformation that copies a source image onto a same-sized ARGB_8888 bitmap, drawn
 * only inside shapes whose corners are rounded by the chosen pattern. A BitmapShader paints the
 * source at its own pixel positions, so each rounded or plain rectangle drawn reveals that area of
 * the image. Areas left undrawn keep whatever the target bitmap held. The constructor fixes
 * radius, margin and corner type 1, and transform chooses its shapes from the corner type, then
 * hands the result back wrapped for the bitmap pool.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornersTransform implements Transformation<Bitmap> {
    /**
     * Glide's shared pool, the source of the target bitmap and the pool the returned resource is
     * tied to.
     */
    public BitmapPool bitmapPool;
    public int radius;
    /**
     * Side of one corner's square: a rounded rect this wide and tall holds exactly one
     * quarter-circle at each corner.
     */
    public int diameter;
    /**
     * Inset on every side; everything drawn lies between margin and width-margin across, and
     * between margin and height-margin down.
     */
    public int margin;
    /**
     * The switch runs the case numbered cornerType minus 1. The constructor sets 1, which selects
     * case 0 with all corners rounded, and any value outside 1 to 16 falls to the same default.
     */
    public int cornerType;
    public RoundedCornersTransform(Context context, int radius, int margin) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.diameter = radius * 2;
        this.margin = margin;
        this.cornerType = 1;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        int width = source.getWidth();
        int height = source.getHeight();

        // The null check falls back to a freshly created bitmap, which starts fully transparent.
        Bitmap bitmap  = this.bitmapPool.get(width,height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP only affects pixels beyond the source edges, and every shape lies inside them, so
        // each shape shows exactly the source pixels beneath it.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        RectF rectF = null;
        switch(this.cornerType - 1)
        {
            case 0:
            default: {
                // all
                rectF = new RectF(margin, margin, width - margin, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                break;
            }
            case 1:
            {
                // top left
                rectF = new RectF(margin, margin, margin + diameter, margin + diameter);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(margin, margin + radius, margin + radius, height - margin);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(margin + radius, margin, width - margin, height - margin);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 2:
            {
                // top right
                rectF = new RectF(width - margin - diameter, margin, width - margin, margin + diameter);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(margin, margin, width - margin - radius, height - margin);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(width - margin - radius, margin + radius, width - margin, height - margin);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 3:
            {
                // bottom left
                rectF = new RectF(margin, height - margin - diameter, margin + diameter, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(margin, margin, margin + diameter, height - margin - radius);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(margin + radius, margin, width - margin, height - margin);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 4: {
                // bottom right
                rectF = new RectF(width - margin - diameter, height - margin - diameter, width - margin, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(margin, margin, width - margin - radius, height - margin);
                canvas.drawRect(rectF, paint);
                rectF = new RectF(width - margin - radius, margin, width - margin, height - margin - radius);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 5: {
                // top
                rectF = new RectF(margin, margin, width - margin, margin + diameter);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(margin, margin + radius, width - margin, height - margin);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 6: {
                // bottom
                rectF = new RectF(margin, height - margin - diameter, width - margin, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(margin, margin, width - margin, height - margin - radius);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 7: {
                // left
                rectF = new RectF(margin, margin, margin + diameter, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(margin + radius, margin, width - margin, height - margin);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 8: {
                // right
                rectF = new RectF(width - margin - diameter, margin, width - margin, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(margin, margin, width - margin - radius, height - margin);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 9: {
                // all but top left
                rectF = new RectF(margin, height - margin - diameter, width - margin, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(width - margin - diameter, margin, width - margin, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(margin, margin, width - margin - radius, height - margin - radius);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 10: {
                // all but top right
                rectF = new RectF(margin, margin, margin + diameter, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(margin, height - margin - diameter, width - margin, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(margin + radius, margin, width - margin, height - margin - radius);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 11: {
                // all but bottom left
                rectF = new RectF(margin, margin, width - margin, margin + diameter);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(width - margin - diameter, margin, width - margin, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(margin, margin + radius, width - margin - radius, height - margin);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 12: {
                // all but bottom right
                rectF = new RectF(margin, margin, width - margin, margin + diameter);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(margin, margin, margin + diameter, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(margin + radius, margin + radius, width - margin, height - margin);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 13: {
                // top left and bottom right
                rectF = new RectF(margin, margin, margin + diameter, margin + diameter);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(width - margin - diameter, height - margin - diameter, width - margin, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(margin, margin + radius, width - margin - diameter, height - margin);
                canvas.drawRect(rectF, paint);

                rectF = new RectF(margin + diameter, margin, width - margin, height - margin - radius);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 14: {
                // top right and bottom left
                rectF = new RectF(width - margin - diameter, margin, width - margin, margin + diameter);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(margin, height - margin - diameter, margin + diameter, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);

                rectF = new RectF(margin, margin, width - margin - radius, height - margin - radius);
                canvas.drawRect(rectF, paint);

                rectF = new RectF(margin + radius, margin + radius, width - margin, height - margin);
                canvas.drawRect(rectF, paint);
                break;
            }
            case 15: {
                // all, with a black outline
                Paint border = new Paint();
                border.setStyle(Paint.Style.STROKE);
                border.setColor(Color.BLACK);
                // Stroke width 0 draws a hairline, one pixel wide whatever the canvas scale.
                border.setStrokeWidth(0);

                rectF = new RectF(margin, margin, width - margin, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, paint);
                rectF = new RectF(margin, margin, width - margin, height - margin);
                canvas.drawRoundRect(rectF, radius, radius, border);
                break;
            }
        }
        // Wraps the bitmap in a resource that gives it back to this pool when Glide recycles it.
        return BitmapResource.obtain(bitmap, this.bitmapPool);

    }}
