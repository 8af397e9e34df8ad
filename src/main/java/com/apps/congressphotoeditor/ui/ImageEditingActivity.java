/*
 * Hosts a photo editing screen: it loads one image into a GPU-rendered view, lets the user pick
 * one of 25 filters from a horizontal icon strip, tunes the first seven through a 0–100 seek bar,
 * and saves the filtered result. Filters, icon resources and effect names are three parallel
 * arrays indexed by strip position, so one tapped index selects the matching entry in each. Saving
 * first checks write-storage permission on API 23 and above, then runs SaveImageTask. That task
 * grabs the rendered bitmap on the UI thread, scales and JPEG-encodes it in the background and
 * writes a temp file, then hands the path on to either the caller or PipImageActivity.
 */
package com.apps.congressphotoeditor.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.IconItemAdapter;
import app.editor.callbacks.PhotoEditorActivity;
import app.photo.editor.image.FilterHelper;

import com.apps.congressphotoeditor.R;

import e.a.a.a.a.j0.AmaroFilter;
import e.a.a.a.a.j0.BrannanFilter;
import e.a.a.a.a.j0.EarlybirdFilter;
import e.a.a.a.a.j0.HefeFilter;
import e.a.a.a.a.j0.HudsonFilter;
import e.a.a.a.a.j0.InkwellFilter;
import e.a.a.a.a.j0.LomoFilter;
import e.a.a.a.a.j0.LordKelvinFilter;
import e.a.a.a.a.j0.NashvilleFilter;
import e.a.a.a.a.j0.RetroFilter;
import e.a.a.a.a.j0.RiseFilter;
import e.a.a.a.a.j0.SierraFilter;
import e.a.a.a.a.j0.SutroFilter;
import e.a.a.a.a.j0.ToasterFilter;
import e.a.a.a.a.j0.ValenciaFilter;
import e.a.a.a.a.j0.WaldenFilter;
import e.a.a.a.a.j0.XproIIFilter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

public class ImageEditingActivity extends PhotoEditorActivity implements SeekBar
        .OnSeekBarChangeListener {

    public GPUImageView gpuImageView;
    /**
     * The filter set on gpuImageView; it is replaced on each icon tap.
     */
    public GPUImageFilter currentFilter = null;
    /**
     * Indexed like iconResIds and effectNames: all three hold 25 entries in the same order, so
     * entry i of each describes the same effect.
     */
    public ArrayList<GPUImageFilter> filters;
    /**
     * Wraps currentFilter so the seek bar can reach it through its progressListener; it is rebuilt
     * whenever currentFilter changes.
     */
    public FilterHelper filterHelper = null;
    public static final int DEFAULT_INDEX = 0;
    public TextView effectNameText;
    public LinearLayout commonLayout, effectNameLayout;
    /**
     * Source image decoded through tempImageView in onCreate and recycled in onDestroy.
     */
    public Bitmap bitmap;
    /**
     * Hidden helper view used to decode imageUri; it is shown again while a save runs and hidden
     * when saving stops without success.
     */
    public ImageView tempImageView;
    public RecyclerView mainRecyclerView, subRecyclerView;
    public View stripeView;
    public int iconResIds[] = {R.drawable.i1, R.drawable.i2, R.drawable.i3, R.drawable.i4,
            R.drawable.i5, R.drawable.i6, R.drawable.i7, R.drawable.i8, R.drawable.i9, R.drawable
            .i10, R.drawable
            .i11, R.drawable.i12, R.drawable.i13, R.drawable.i14, R.drawable.i15, R.drawable.i16,
            R.drawable.i17, R.drawable.i18, R.drawable.i19, R.drawable.i20, R.drawable.i21, R
            .drawable.i22, R.drawable.i23, R.drawable.i24, R.drawable.i25};
    public IconItemAdapter effectAdapter;
    public SeekBar effectSeekBar;
    public String[] effectNames = {"Brightness", "Contrast", "Saturation", "HUE", "Sepia",
            "Sharpen", "Monochrome", "Retro","Amaaro", "Brannan",
            "Earlybird", "Hefe", "Hudson", "Grayscale", "Inkwell", "Lomo", "LordKelvin",
            "Nashville", "Rise", "Sierra","Sutro", "Toaster", "Valencia", "Walden", "Xproll"};
    public Uri imageUri;
    /**
     * Taken from the "pos" extra and used only in the saved file's name prefix; the icon
     * listener's parameter of the same name shadows it.
     */
    public int position = 0;
    /**
     * Taken from the "from" extra; the value "edit" makes a successful save set the pip-change
     * preference instead of broadcasting.
     */
    public String fromScreen = "";

    @Override
    public void onBackPressed() {
        // Same exit as the toolbar back arrow: close, then slide out to the bottom.
        finish();
        overridePendingTransition(R.anim.hold, R.anim.push_out_to_bottom);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        initViews(this);
        createProgressDialog();
        // Defaults to 0 when the "pos" extra is absent.
        position = 0;
        if (getIntent().hasExtra("pos")) {
            position = getIntent().getIntExtra("pos", 0);
        }
        fromScreen = "";
        if (getIntent().hasExtra("from")) {
            fromScreen = getIntent().getStringExtra("from");
        }

        // Order matters: index i must match effectNames[i] and iconResIds[i], and indices 0–6 are
        // the ones the icon listener treats as seek-bar effects.
        filters = new ArrayList<>();
        filters.add(new GPUImageBrightnessFilter());
        filters.add(new GPUImageContrastFilter());
        filters.add(new GPUImageSaturationFilter());
        filters.add(new GPUImageHueFilter());
        filters.add(new GPUImageSepiaToneFilter());
        filters.add(new GPUImageSharpenFilter());
        filters.add(new GPUImageMonochromeFilter());
        filters.add(new RetroFilter(activity));
        filters.add(new AmaroFilter(activity));
        filters.add(new BrannanFilter(activity));
        filters.add(new EarlybirdFilter(activity));
        filters.add(new HefeFilter(activity));
        filters.add(new HudsonFilter(activity));
        filters.add(new GPUImageGrayscaleFilter());
        filters.add(new InkwellFilter(activity));
        filters.add(new LomoFilter(activity));
        filters.add(new LordKelvinFilter(activity));
        filters.add(new NashvilleFilter(activity));
        filters.add(new RiseFilter(activity));
        filters.add(new SierraFilter(activity));
        filters.add(new SutroFilter(activity));
        filters.add(new ToasterFilter(activity));
        filters.add(new ValenciaFilter(activity));
        filters.add(new WaldenFilter(activity));
        filters.add(new XproIIFilter(activity));

        /*
         * Back Button
         * */
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.hold, R.anim.push_out_to_bottom);
            }
        });
        headerText.setText(getString(R.string.edt_img));
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
        loadInterstitialAd();

        if (getIntent().hasExtra("uri")) {
            imageUri = Uri.parse("file://" + getIntent().getStringExtra("uri"));
        } else
            imageUri = getIntent().getData();

        commonLayout = findViewById(R.id.ll_common);
        effectNameText = findViewById(R.id.effect_name);
        effectNameLayout = findViewById(R.id.ll_ef_nm);
        effectNameText.setVisibility(View.VISIBLE);
        gpuImageView = findViewById(R.id.gpuimage_edit);
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        tempImageView = findViewById(R.id.img_temp);
        tempImageView.setImageURI(imageUri);
        // Decoding through the ImageView yields a Bitmap to feed GPUImage; the cast holds only if
        // setImageURI produced a BitmapDrawable.
        bitmap = ((BitmapDrawable) tempImageView.getDrawable()).getBitmap();
        gpuImageView.setImage(bitmap);
        tempImageView.setVisibility(View.GONE);
        stripeView = findViewById(R.id.view_stripe);

        subRecyclerView = findViewById(R.id.com_rec);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager
                (this, RecyclerView.HORIZONTAL, false);
        subRecyclerView.setLayoutManager(layoutManager);
        subRecyclerView.setVisibility(View.GONE);

        mainRecyclerView = findViewById(R.id.com_rec_main);
        RecyclerView.LayoutManager layoutManagerS = new LinearLayoutManager
                (this, RecyclerView.HORIZONTAL, false);
        mainRecyclerView.setLayoutManager(layoutManagerS);

        effectSeekBar = findViewById(R.id.com_sb_seekEffect);
        // Progress runs from 0 to 100 and is forwarded unchanged to the current FilterHelper.
        effectSeekBar.setMax(100);
        effectSeekBar.setOnSeekBarChangeListener(this);
        effectNameText.setText(effectNames[0]);
        effectAdapter = new IconItemAdapter(activity, iconResIds, "edit");
        effectAdapter.listener = new IconItemAdapter.OnIconSelectedListener() {
            @Override
            public void onIconSelected(int position) {
                // Inside this listener, position is the tapped index, not the activity field.
                // Indices 0–6 slide the panel and name label back to their resting place and show
                // the seek bar.
                if (position >= 0 && position <= 6) { // Common Effects
                    commonLayout.animate().translationY(0)
                            .setInterpolator(new DecelerateInterpolator(2)).start();
                    effectNameLayout.animate().translationY(0)
                            .setInterpolator(new DecelerateInterpolator
                                    (2)).start();
                    effectSeekBar.setVisibility(View.VISIBLE);

                } else {  // Special Effects
                    // Slides the control panel and name label down by the panel's height plus its
                    // bottom margin; for example, a 120 px panel with a 16 px margin moves 136 px.
                    // INVISIBLE on the seek bar keeps its space in the layout, unlike GONE.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) commonLayout
                            .getLayoutParams();
                    int bottomMargin = lp.bottomMargin;
                    commonLayout.animate().translationY(commonLayout.getHeight() + bottomMargin)
                            .setInterpolator(new AccelerateInterpolator(2)).start();
                    effectNameLayout.animate().translationY(commonLayout.getHeight() + bottomMargin)
                            .setInterpolator(new AccelerateInterpolator
                                    (2)).start();
                    effectSeekBar.setVisibility(View.INVISIBLE);
                }
                effectNameText.setText(effectNames[position]);
                // A new FilterHelper is built per tap so seek-bar changes reach the newly selected
                // filter, and requestRender redraws the image with it.
                currentFilter = filters.get(position);
                gpuImageView.setFilter(currentFilter);
                filterHelper = new FilterHelper(currentFilter);
                gpuImageView.requestRender();
            }
        };
        mainRecyclerView.setAdapter(effectAdapter);

        // The start-up filter is a fresh brightness instance, separate from filters.get(0). Slider
        // moves made before any tap adjust only this instance.
        currentFilter = new GPUImageBrightnessFilter();
        gpuImageView.setFilter(currentFilter);
        filterHelper = new FilterHelper(currentFilter);
        gpuImageView.requestRender();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
        // Recycling frees the decoded source bitmap's memory, so nothing may draw it after this
        // point.
        bitmap.recycle();
        bitmap = null;
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
            fbInterstitial = null;
        }
        if (googleInterstitial != null) {
            googleInterstitial = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is passed on only when the current FilterHelper exposes a listener; the view is
        // redrawn either way.
        if (filterHelper != null && filterHelper.progressListener != null) {
            filterHelper.progressListener.onProgress(progress);
        }
        gpuImageView.requestRender();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /*
     * Method to save the filtered image
     * */
    public final void saveImage() {
        // The dialog and the temp image view go up before the permission check, so the denied
        // branch must take both down again.
        progressDialog.show();
        tempImageView.setImageURI(imageUri);
        tempImageView.setVisibility(View.VISIBLE);
        // Runtime permission applies from API 23; below that level the task runs directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The screen leaves its saving state until access is granted.
                progressDialog.dismiss();
                tempImageView.setVisibility(View.GONE);
                // Request code 102 is matched in onRequestPermissionsResult, which calls saveImage
                // again once access is granted.
                requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getString(R.string.permission_write_storage_rationale),
                        102);
            } else {
                SaveImageTask task = new SaveImageTask(gpuImageView);
                // THREAD_POOL_EXECUTOR lets the task run in parallel instead of queueing on
                // AsyncTask's default serial executor.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            SaveImageTask task = new SaveImageTask(gpuImageView);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only a grant for code 102 records the storage flag and resumes the save; a denial or an
        // empty result leaves the screen idle with nothing saved.
        if (requestCode == 102) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefs.setStorage(true);
                saveImage();
            }
        }
    }

    /*
     * Task to save scaled image
     * */
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the filtered render captured on the UI thread; it shadows the activity's source
         * bitmap field.
         */
        public Bitmap bitmap = null;
        public GPUImageView gpuImageView;
        /**
         * Stays null when writing fails, which onPostExecute checks before passing any path on.
         */
        public File savedFile;

        public SaveImageTask(GPUImageView gpuImageView) {
            this.gpuImageView = gpuImageView;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
            gpuImageView.setDrawingCacheEnabled(true);
            // Captured here on the UI thread before doInBackground starts, so the background step
            // works only on this bitmap and never touches the view.
            bitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();
        }

        @Override
        public Void doInBackground(Void... voids) {

            Bitmap scaledBitmap = bitmap;
            int wd = scaledBitmap.getWidth();
            int hi = bitmap.getHeight();
            // Width over height; for example, a 4000 × 3000 render gives 1.333, which is passed
            // with the 1080 × 1080 bounds to scaleBitmap.
            double aspetRatio = (double) wd * 1.0 / (double) hi;
            scaledBitmap = scaleBitmap(bitmap, wd, hi, aspetRatio,
                    1080, 1080);

            ByteArrayOutputStream outstr = new ByteArrayOutputStream();
            // Quality 100 gives the largest JPEG, and the whole encoding sits in memory before any
            // file is opened.
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstr);

            try {
                // Uses the app-specific external pictures directory, with a temp subfolder.
                File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/temp/");

                File image;

                // createTempFile inserts a unique part between prefix and suffix, so repeated
                // saves never overwrite one another. For example, position 3 gives a name
                // beginning "temp3" and ending ".jpg".
                image = File.createTempFile("temp" + position,  /* prefix */
                        ".jpg",         /* suffix */
                        storageDir      /* directory */
                );

                // photoPath is set before the write succeeds, so on failure it is savedFile being
                // null, not photoPath, that marks the outcome.
                photoPath = image.getAbsolutePath();
                savedFile = image;
                savedFile.setReadable(true);
                savedFile.setWritable(true);

                // The try-with-resources block closes the stream even if write throws, and the
                // IOException still reaches the outer catch.
                try (FileOutputStream fo = new FileOutputStream(savedFile)) {
                    fo.write(outstr.toByteArray());
                }
            } catch (IOException e) {
                // onPostExecute passes no path on for a file that was not written.
                savedFile = null;
            }

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            // A failed save only removes the temp view and stays on this screen, since the dialog
            // is already dismissed.
            if (savedFile == null) {
                tempImageView.setVisibility(View.GONE);
                return;
            }
            // A "uri" extra means this screen was opened to edit an existing image. The screen
            // closes and reports the new file through the "local_uri" preference, plus either the
            // pip-change flag or a local "change_image" broadcast.
            if (getIntent().hasExtra("uri")) {

                finish();
                prefs.preferences.edit().putString("local_uri", "file://" + photoPath).apply();
                if (fromScreen.equals("edit")) {
                    prefs.setChangePip(true);
                } else {
                    Intent changeImage = new Intent("change_image");
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(changeImage);

                }

            } else {
                // Otherwise the saved path goes on as a bare path in the "uri" extra, the same
                // form this activity itself reads.
                Intent in = new Intent(activity, PipImageActivity.class);
                in.putExtra("uri", photoPath);
                startActivity(in);
            }

            // Runs on both success branches, after either finish or the new activity start, and
            // before the exit transition is applied.
            showInterstitialAd();
            overridePendingTransition(R.anim.hold, R.anim.push_out_to_bottom);

        }
    }
}
