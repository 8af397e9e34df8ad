/*
 * Turns dialog text into an image sticker: the text is drawn into a bitmap sized to it plus 4 px
 * padding per side, wrapped as a DrawableSticker and added to the activity's StickerView; the last
 * text added is kept in textValue.
 */
package app.editor.callbacks;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import androidx.core.view.ViewCompat;

import app.dialog.TextDialog;
import com.apps.congressphotoeditor.ui.PipImageActivity;
import com.stickers.DeferredStickerAdd;
import com.stickers.DrawableSticker;
import com.stickers.StickerView;

/**
 * Draws the text from TextDialog in the chosen font and colour and adds it as a sticker.
 */
public class StickerTextApplier implements TextDialog.TextDialogListener {

    public final PipImageActivity activity;

    public StickerTextApplier(PipImageActivity activity) {
        this.activity = activity;
    }

    // font indexes activity.fontPaths; color is a #AARRGGBB string
    public void addText(int font, String text, String color) {
        // Whitespace-only input arrives trimmed to "" and has nothing to draw
        if (text.isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.fontPaths[font]));
        paint.setTextSize(96);
        paint.setColor(Color.parseColor(color));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Size example: if measureText gives 300.4, ascent is -90 and descent 24, the bitmap is
        // 309 by 122, and the baseline at 4 - ascent = 94 leaves 4 px above the ascent line.
        int width = (int) Math.ceil(paint.measureText(text)) + 8;
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + 8;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 4, 4 - metrics.ascent, paint);

        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(activity.getResources(), bitmap));
        StickerView view = activity.stickerView;
        // A view that is not laid out has no size yet, so the add is deferred to a posted runnable
        // that runs after layout.
        if (ViewCompat.isLaidOut(view)) {
            view.addStickerImmediately(sticker, 1);
        } else {
            view.post(new DeferredStickerAdd(view, sticker, 1));
        }
        activity.textValue = text;
    }
}
