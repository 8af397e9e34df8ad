/*
 * Lets the user place a photo inside a masked frame over a blurred copy of the same photo, add
 * stickers, and save the result. onCreate loads the image from the "uri" extra or the intent data
 * into frameView, hands the same bitmap to gpuImageView with a Gaussian blur, applies frame and
 * mask 0, and wires up the frame list and the four-entry tool grid. Stickers arrive as "IMOGIES"
 * local broadcasts that carry "main" and "pos" indexes; the receiver is registered in onResume and
 * removed in onPause. When the "change_pip" preference is set on resume, mode 2 replaces the
 * blurred background and mode 3 replaces the framed photo, both from the "local_uri" preference.
 * Saving goes through saveImage, called from the Next button or after storage permission request
 * 102 is granted.
 */
package com.apps.congressphotoeditor.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adapter.IconItemAdapter;
import app.adapter.TextItemAdapter;
import app.editor.callbacks.FrameSelectListener;
import app.editor.callbacks.PhotoEditorActivity;
import app.editor.callbacks.PipImageRefresher;
import app.editor.callbacks.PipSaveRunnable;
import app.editor.callbacks.PipStickerListener;
import app.image.EmojiData;
import app.photo.editor.image.FilterHelper;
import app.image.ImageGestureHandler;

import com.apps.congressphotoeditor.R;
import com.apps.congressphotoeditor.utils.MaskableFrameLayout;
import com.bumptech.glide.Glide;
import com.stickers.BitmapStickerIcon;
import com.stickers.DeferredStickerAdd;
import com.stickers.DeleteIconEvent;
import com.stickers.DrawableSticker;
import com.stickers.FlipHorizontallyEvent;
import com.stickers.StickerView;
import com.stickers.ZoomIconEvent;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

public class PipImageActivity extends PhotoEditorActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set true by the first BitmapCaptureTask run, so later runs skip the render and leave
     * cachedBitmap unchanged; onCreate sets it back to false.
     */
    public boolean bitmapCaptured;
    /**
     * Click debounce: every Next click sets this and a Handler clears it 1000 ms later, so a
     * second click within that second does not call saveImage again.
     */
    public boolean buttonLocked = false;
    public Bitmap cachedBitmap;
    /**
     * Paired by index with maskResIds: applyFrame(pos) reads the same pos from both arrays, and
     * the frame list adapter is built from this array. Both arrays hold 41 entries in the same
     * order (frm31/m31 sit at index 34), and any edit must keep them aligned.
     */
    public int[] frameResIds = {R.drawable.frm1, R.drawable.frm2, R.drawable.frm3, R.drawable.frm4, R.drawable.frm5, R.drawable.frm6, R.drawable.frm7, R.drawable.frm8, R.drawable.frm9, R.drawable.frm10, R.drawable.frm11, R.drawable.frm12, R.drawable.frm13, R.drawable.frm14, R.drawable.frm15, R.drawable.frm16, R.drawable.frm17, R.drawable.frm18, R.drawable.frm19, R.drawable.frm20, R.drawable.frm21, R.drawable.frm22, R.drawable.frm23, R.drawable.frm24, R.drawable.frm25, R.drawable.frm26, R.drawable.frm27, R.drawable.frm28, R.drawable.frm29, R.drawable.frm30, R.drawable.frm41, R.drawable.frm43, R.drawable.frm42, R.drawable.frm45, R.drawable.frm31, R.drawable.frm33, R.drawable.frm32, R.drawable.frm34, R.drawable.frm38, R.drawable.frm39, R.drawable.frm40};
    public GPUImageFilter filter = null;
    public IconItemAdapter frameAdapter;
    public RecyclerView frameRecycler;
    public RelativeLayout finalLayout;
    public String[] fontPaths = {"fonts/arial_round.ttf", "a.ttf", "b.ttf", "c.ttf", "d.ttf", "e.TTF", "f.ttf", "g.TTF", "h.TTF", "i.ttf", "j.ttf", "k.ttf", "l.TTF", "m.TTF", "n.ttf", "o.otf", "p.ttf", "q.TTF", "r.otf", "s.ttf", "t.ttf", "u.ttf", "v.ttf"};
    public GPUImageView gpuImageView;
    public Uri imageUri;
    /**
     * Tool ids paired by position with mainLabels, for example "7" with "Text" and "2" with
     * "Front"; both arrays go to TextItemAdapter and must stay the same length.
     */
    public String[] mainIds = {"7", "6", "1", "2"};
    public TextItemAdapter mainAdapter;
    public RecyclerView mainRecycler;
    public String[] mainLabels = new String[]{"Text", "Stickers", "Background", "Front"};
    public int[] maskResIds = {R.drawable.m1, R.drawable.m2, R.drawable.m3, R.drawable.m4, R.drawable.m5, R.drawable.m6, R.drawable.m7, R.drawable.m8, R.drawable.m9, R.drawable.m10, R.drawable.m11, R.drawable.m12, R.drawable.m13, R.drawable.m14, R.drawable.m15, R.drawable.m16, R.drawable.m17, R.drawable.m18, R.drawable.m19, R.drawable.m20, R.drawable.m21, R.drawable.m22, R.drawable.m23, R.drawable.m24, R.drawable.m25, R.drawable.m26, R.drawable.m27, R.drawable.m28, R.drawable.m29, R.drawable.m30, R.drawable.m41, R.drawable.m43, R.drawable.m42, R.drawable.m45, R.drawable.m31, R.drawable.m33, R.drawable.m32, R.drawable.m34, R.drawable.m38, R.drawable.m39, R.drawable.m40};
    /**
     * onResume acts only on 2 (replace the blurred background) and 3 (replace the framed photo);
     * with any other value a pending "change_pip" is cleared without changing any view.
     */
    public int mode = 0;
    public SeekBar seekBar;
    public Bitmap selectedImage;
    public StickerView stickerView;
    public String textValue = "";
    public BroadcastReceiver stickersReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast is ignored unless it carries both indexes; main picks the row of
            // EmojiData.drawables and pos the entry within it.
            if (intent.hasExtra("main") && intent.hasExtra("pos")) {
                int main = intent.getIntExtra("main", 0);
                int pos = intent.getIntExtra("pos", 0);
                Drawable drawable = ContextCompat.getDrawable(PipImageActivity.this, EmojiData.drawables[main][pos]);
                StickerView view = PipImageActivity.this.stickerView;
                DrawableSticker sticker = new DrawableSticker(drawable);
                // Add right away once laid out, otherwise after layout
                if (ViewCompat.isLaidOut(view)) {
                    view.addStickerImmediately(sticker, 1);
                } else {
                    view.post(new DeferredStickerAdd(view, sticker, 1));
                }
            }
        }
    };

    /**
     * Sets the mask before loading the frame, so when activity is null the mask has already
     * changed by the time the exception is thrown; pos must be in range for both arrays.
     */
    public void applyFrame(int pos) {
        this.maskLayout.setMask(this.maskResIds[pos]);
        Activity activity = this.activity;
        if (activity != null) {
            Glide.with(activity).load(this.frameResIds[pos]).into(this.backView);
            return;
        }
        throw new NullPointerException("You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pip_image);
        initViews(this);
        createProgressDialog();
        this.prefs.setColour(0);
        this.prefs.preferences.edit().putLong("millis", System.currentTimeMillis()).apply();
        this.prefs.preferences.edit().putInt("frame", 0).apply();
        this.prefs.preferences.edit().putInt("smiley", 0).apply();
        this.prefs.setChangePip(false);
        // A "uri" string extra takes precedence over the intent's data URI.
        if (getIntent().hasExtra("uri")) {
            this.imageUri = Uri.parse(getIntent().getStringExtra("uri"));
        } else {
            this.imageUri = getIntent().getData();
        }
        this.toolbar.setNavigationIcon((int) R.drawable.back);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PipImageActivity.this.confirmDiscard();
            }
        });
        this.headerText.setText(getString(R.string.cr_title));
        this.nextButton.setVisibility(View.VISIBLE);
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!PipImageActivity.this.buttonLocked) {
                    saveImage(stickerView, finalLayout, gpuImageView);
                }
                PipImageActivity.this.buttonLocked = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PipImageActivity.this.buttonLocked = false;
                    }
                }, 1000);
            }
        });
        this.stickerView = (StickerView) findViewById(R.id.sticker_view);
        this.bitmapCaptured = false;
        AnimationUtils.loadAnimation(this.activity, R.anim.fab_scale_down);
        AnimationUtils.loadAnimation(this.activity, R.anim.fab_scale_up);
        this.finalLayout = (RelativeLayout) findViewById(R.id.fl_finalPIP);
        this.maskLayout = (MaskableFrameLayout) findViewById(R.id.mMaskableFrameLayout);
        this.frameView = (ImageView) findViewById(R.id.iv_selectedImg);
        this.previewView = (ImageView) findViewById(R.id.iv_maskImg);
        this.backView = (ImageView) findViewById(R.id.iv_frameImg);
        this.gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);
        // Each icon gets its event here: close deletes the sticker, scale zooms it, flip mirrors
        // it horizontally.
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), 0);
        deleteIcon.iconEvent = new DeleteIconEvent();
        BitmapStickerIcon scaleIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), 3);
        scaleIcon.iconEvent = new ZoomIconEvent();
        BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), 1);
        flipIcon.iconEvent = new FlipHorizontallyEvent();
        this.stickerView.setIcons(Arrays.asList(new BitmapStickerIcon[]{deleteIcon, scaleIcon, flipIcon}));
        this.stickerView.setBackgroundColor(Color.WHITE);
        this.stickerView.constrained = false;
        this.stickerView.invalidate();
        this.stickerView.bringToFrontCurrentSticker = true;
        this.stickerView.postInvalidate();
        // Sticker operations are reported to PipStickerListener, which receives this activity.
        this.stickerView.onStickerOperationListener = new PipStickerListener(this);
        this.frameRecycler = (RecyclerView) findViewById(R.id.com_rec);
        this.frameRecycler.setLayoutManager(new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false));
        // Hidden while the views are set up; it is shown again at the end of onCreate, after the
        // adapter and listener are attached.
        this.frameRecycler.setVisibility(View.GONE);
        this.mainRecycler = (RecyclerView) findViewById(R.id.com_rec_main);
        this.seekBar = (SeekBar) findViewById(R.id.com_sb_seekEffect);
        this.seekBar.setVisibility(View.GONE);
        this.frameView.setBackgroundResource(R.drawable.backdrop);
        this.frameView.setImageURI(this.imageUri);
        this.frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // setImageURI must already have decoded the image into a BitmapDrawable; this bitmap
        // becomes the source for the blurred background below.
        this.selectedImage = ((BitmapDrawable) this.frameView.getDrawable()).getBitmap();
        new ImageGestureHandler(this.frameView);
        // The background shows the same photo with CENTER_INSIDE scaling and a 3.0 Gaussian blur;
        // requestRender asks the view to draw it with the new filter.
        this.gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        this.gpuImageView.setImage(this.selectedImage);
        this.filter = new GPUImageGaussianBlurFilter(3.0f);
        this.gpuImageView.setFilter(this.filter);
        new FilterHelper(this.filter);
        this.gpuImageView.requestRender();
        this.frameAdapter = new IconItemAdapter(this.activity, this.frameResIds, "frame");
        this.frameRecycler.setAdapter(this.frameAdapter);
        this.frameAdapter.listener = new FrameSelectListener(this);
        this.mainRecycler.setLayoutManager(new GridLayoutManager((Context) this.activity, 4));
        this.mainAdapter = new TextItemAdapter(this.activity, this.mainIds, this.mainLabels);
        this.selectedImage = ((BitmapDrawable) this.frameView.getDrawable()).getBitmap();
        new ImageGestureHandler(this.frameView);
        // Starts on index 0, the same frame value written to preferences above.
        applyFrame(0);
        // The progress dialog is shown before PipSaveRunnable is scheduled to run 500 ms later on
        // this thread.
        this.progressDialog.show();
        new Handler().postDelayed(new PipSaveRunnable(this), 500);
        // The listener is attached before the adapter is set on the grid.
        this.mainAdapter.listener = new ToolSelectionListener(this);
        this.mainRecycler.setAdapter(this.mainAdapter);
        this.frameRecycler.setVisibility(View.VISIBLE);
        loadInterstitialAd();
    }

    @Override
    public void onDestroy() {
        // Destroys the interstitial ad and clears both ad references before the superclass tears
        // the activity down.
        if (this.fbInterstitial != null) {
            this.fbInterstitial.destroy();
            this.fbInterstitial = null;
        }
        this.googleInterstitial = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the stickers receiver from the local broadcast manager. onResume adds a new
        // record every time, so each resume needs this removal.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this.activity);
        BroadcastReceiver receiver = this.stickersReceiver;
        manager.unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when "change_pip" is true; otherwise the views keep their current images.
        if (this.prefs.preferences.getBoolean("change_pip", false)) {
            if (this.mode == 2) {
                // Setting a resource first clears the view's remembered URI, so the setImageURI
                // below reloads even when "local_uri" holds the same URI as before.
                this.previewView.setImageResource(R.drawable.ic_launcher);
                this.previewView.setImageURI(Uri.parse(this.prefs.preferences.getString("local_uri", "")));
                // The new bitmap gets a fresh 3.0 blur filter, and the capture task then renders
                // the filtered result.
                this.gpuImageView.setImage(((BitmapDrawable) this.previewView.getDrawable()).getBitmap());
                this.filter = new GPUImageGaussianBlurFilter(3.0f);
                this.gpuImageView.setFilter(this.filter);
                new FilterHelper(this.filter);
                this.gpuImageView.requestRender();
                this.gpuImageView.setVisibility(View.VISIBLE);
                new BitmapCaptureTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (this.mode == 3) {
                // Setting the launcher icon first works the same way as for previewView: it forces
                // setImageURI to reload the URI.
                this.frameView.setImageResource(R.mipmap.ic_launcher);
                this.frameView.setImageURI(Uri.parse(this.prefs.preferences.getString("local_uri", "")));
            }
            this.prefs.setChangePip(false);
        }
        // Register the stickers receiver with the local broadcast manager
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this.activity);
        BroadcastReceiver receiver = this.stickersReceiver;
        // The action string must match the one used by whoever sends the sticker broadcasts.
        IntentFilter intentFilter = new IntentFilter("IMOGIES");
        manager.registerReceiver(receiver, intentFilter);
    }

    /**
     * Marks the tool list's listener; ToolItemClickListener reads the activity from it.
     */
    public static class ToolSelectionListener implements TextItemAdapter.OnItemClickListener {
        public final PipImageActivity activity;

        public ToolSelectionListener(PipImageActivity activity) {
            this.activity = activity;
        }
    }

    public void confirmDiscard() {

        showSaveDialog(this.activity, this.activity.getResources().getString(R.string.discard_msg), this.activity.getResources().getString(R.string.discard_now));
    }

    @Override
    public void onBackPressed() {
        confirmDiscard();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Acts only on request 102 when the first permission was granted; it records the storage
        // flag and then retries the save that needed the permission.
        if (requestCode == 102 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.prefs.setStorage(true);
            saveImage(this.stickerView, this.finalLayout, this.gpuImageView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shows the progress dialog if it is not already up, renders the blurred bitmap off the main
     * thread, and then runs PipImageRefresher. onPostExecute already runs on the UI thread, so
     * runOnUiThread executes the refresher at once.
     */
    public class BitmapCaptureTask extends AsyncTask<Void, Void, Void> {
        public BitmapCaptureTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (!PipImageActivity.this.progressDialog.isShowing()) {
                PipImageActivity.this.progressDialog.show();
            }

        }

        @Override
        public Void doInBackground(Void... voids) {
            // Only the first run captures; later runs return without rendering, so cachedBitmap
            // keeps the first capture.
            if (!PipImageActivity.this.bitmapCaptured) {
                PipImageActivity.this.bitmapCaptured = true;
                PipImageActivity.this.cachedBitmap = PipImageActivity.this.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            PipImageActivity.this.runOnUiThread(new PipImageRefresher(PipImageActivity.this));
        }
    }
}
