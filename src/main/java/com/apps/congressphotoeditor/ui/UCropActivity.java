/*
 * Crop screen driven by intent extras under EXTRA_PREFIX. onCreate decodes the input Uri into
 * bitmap and shows it, or returns an error result at once; Done runs cropAndSave, which
 * centre-crops to the requested ratio, scales down to the size limit if needed, compresses at
 * quality 90 to the output Uri and returns that Uri.
 */
package com.apps.congressphotoeditor.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.apps.congressphotoeditor.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop screen: shows the input image; Done writes its centre crop (aspect ratio and max size from
 * the extras) to the output Uri. Result OK carries the OutputUri extra, result 96 the Error extra.
 */
public class UCropActivity extends AppCompatActivity {

    public static final String EXTRA_PREFIX = "com.apps.congressphotoeditor";
    public static final int RESULT_ERROR = 96;

    public ImageView cropImage;
    public TextView doneButton;
    public Bitmap bitmap;
    public Uri outputUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucrop);
        cropImage = findViewById(R.id.iv_cropImage);
        doneButton = findViewById(R.id.tv_cropDone);

        Intent intent = getIntent();
        // Kept for cropAndSave, which writes to it and echoes it back in the result.
        outputUri = intent.getParcelableExtra(EXTRA_PREFIX + ".OutputUri");
        try {
            Uri inputUri = intent.getParcelableExtra(EXTRA_PREFIX + ".InputUri");
            InputStream in = getContentResolver().openInputStream(inputUri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream returns null rather than throwing for data it cannot decode, so null is
            // turned into an exception to reach the same error path.
            if (bitmap == null) {
                throw new IllegalArgumentException("Cannot decode " + inputUri);
            }
        } catch (Exception e) {
            setError(e);
            return;
        }
        cropImage.setImageBitmap(bitmap);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSave();
            }
        });
    }

    public void cropAndSave() {
        Intent intent = getIntent();
        float ratioX = intent.getFloatExtra(EXTRA_PREFIX + ".AspectRatioX", 0f);
        float ratioY = intent.getFloatExtra(EXTRA_PREFIX + ".AspectRatioY", 0f);
        int maxX = intent.getIntExtra(EXTRA_PREFIX + ".MaxSizeX", 0);
        int maxY = intent.getIntExtra(EXTRA_PREFIX + ".MaxSizeY", 0);
        String formatName = intent.getStringExtra(EXTRA_PREFIX + ".CompressionFormatName");
        // With no format extra the output is JPEG; a name that is not a CompressFormat constant
        // makes valueOf throw IllegalArgumentException.
        Bitmap.CompressFormat format = formatName == null
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.valueOf(formatName);

        // Centre crop to the aspect ratio (no ratio given: whole image)
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cropW = w;
        int cropH = h;
        // Width is kept and height derived; if that height exceeds the image, height is kept and
        // width derived. Example: 1000x800 at 1:1 gives height 1000, too tall, so the crop is
        // 800x800 at offset (100, 0); at 16:9 it is 1000x563 at offset (0, 118).
        if (ratioX > 0 && ratioY > 0) {
            cropH = Math.round(w * ratioY / ratioX);
            if (cropH > h) {
                cropH = h;
                cropW = Math.round(h * ratioX / ratioY);
            }
        }
        Bitmap result = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);

        // Scale down to fit maxX x maxY
        if (maxX > 0 && maxY > 0 && (cropW > maxX || cropH > maxY)) {
            float scale = Math.min((float) maxX / cropW, (float) maxY / cropH);
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(cropW * scale)),
                    Math.max(1, Math.round(cropH * scale)), true);
        }

        try {
            // file Uris are written straight to their path; any other scheme goes through the
            // content resolver.
            OutputStream out = "file".equals(outputUri.getScheme())
                    ? new FileOutputStream(outputUri.getPath())
                    : getContentResolver().openOutputStream(outputUri);
            result.compress(format, 90, out);
            out.close();
        } catch (Exception e) {
            setError(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PREFIX + ".OutputUri", outputUri));
        finish();
    }

    public void setError(Throwable throwable) {
        // A Throwable is Serializable, so it travels in the result intent as the .Error extra.
        setResult(RESULT_ERROR, new Intent().putExtra(EXTRA_PREFIX + ".Error", throwable));
        finish();
    }
}
