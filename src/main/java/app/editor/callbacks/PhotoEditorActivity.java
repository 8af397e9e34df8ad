/*
 * Base activity for the editing screens. It sets up the toolbar and preferences, chooses between
 * Google and Facebook ads from the "inter" and "bnr" preference strings, and opens the camera or
 * gallery after permission checks. It also saves the edited picture. initViews must run first,
 * because it sets activity and prefs, which the ad methods, createPhotoUri and
 * insertImageToMediaStore use. Saving goes through SaveImageTask: onPreExecute captures the
 * sticker layer and the overlay on the UI thread, doInBackground scales, merges, writes and
 * registers the JPEG, and onPostExecute hides the HUD and opens the preview.
 */
package app.editor.callbacks;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.dialog.ImageDisplayDialog;
import app.image.PhotoPrefs;
import app.ui.progress.ProgressHud;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.apps.congressphotoeditor.R;
import com.apps.congressphotoeditor.utils.MaskableFrameLayout;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.stickers.StickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * @desc Base class for image processing activity
 * Creates common functionality and variables
 * Shared by MainActivity and PipImageActivity
 */
public class PhotoEditorActivity extends AppCompatActivity {

    public Toolbar toolbar;
    /**
     * previewView receives the filtered GPU bitmap during a save, but this class never looks it
     * up, so a subclass must assign it before saveImage is called.
     */
    public ImageView backView, nextButton, frameView, previewView;
    public TextView headerText;

    //For showing ads
    public LinearLayout adContainer;
    /**
     * Each load uses one banner field: googleBannerView when "bnr" is anything but "f", and
     * fbBannerView when it is exactly "f".
     */
    public com.google.android.gms.ads.AdView googleBannerView;
    public AdView fbBannerView;
    /**
     * showInterstitialAd shows this only when it is non-null; loadInterstitialAd does not assign
     * it, because its load result goes to InterstitialLoadCallback.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd googleInterstitial;
    /**
     * Replaced by loadInterstitialAd on each call that takes the non-Google branch.
     */
    public InterstitialAd fbInterstitial;

    /**
     * The same request code is used for both the camera and the gallery launches.
     */
    public int pickRequestCode = 1;
    /**
     * Set by initViews; the methods that read it need initViews to have run first.
     */
    public Activity activity;


    /**
     * Assigned by createProgressDialog; save and network callbacks show and dismiss it directly.
     */
    public ProgressHud progressDialog;
    /**
     * Holds the last rationale dialog so that onStop can close it.
     */
    public AlertDialog dialog;
    //File storage
    public String photoPath;
    /**
     * FileProvider content URI handed to the camera as EXTRA_OUTPUT; the camera writes the photo
     * into the file behind it.
     */
    public Uri photoUri;
    
    public MaskableFrameLayout maskLayout;
    /**
     * Created in initViews; its preferences hold the ad-network strings that MainActivityCallback
     * writes.
     */
    public PhotoPrefs prefs;

    /////////////Ad Functions - Start
    public void loadInterstitialAd() {

        // Any value other than exactly "g", including a missing key, selects the Facebook
        // interstitial.
        String inter = prefs.preferences.getString("inter", "");
        if(inter.equals("g")) {
            // initViews has already requested initialization; it is requested again here, and the
            // load below starts right away without waiting for the callback.
            MobileAds.initialize(this, new AdLoadListenerTwo(this));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            // The loaded ad is delivered to InterstitialLoadCallback rather than being returned
            // here.
            com.google.android.gms.ads.interstitial.InterstitialAd.load(this, activity.getResources().getString(R.string.google_inter_id), interstitialRequest, new InterstitialLoadCallback(this));

        } else {
            fbInterstitial = new InterstitialAd(this,getResources().getString(R.string.inter_id));
            FbInterstitialListener adListener = new FbInterstitialListener(this);
            // The listener is attached through the load config, so each load gets its own
            // FbInterstitialListener.
            fbInterstitial.loadAd(fbInterstitial.buildLoadAdConfig().withAdListener(adListener).build());
        }
    }


    /**
     * Opens the saved image in a full-screen dialog; the path travels both as the "path" argument
     * and inside the PreviewDismissListener.
     */
    public void showImagePreview(String photoPath) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ImageDisplayDialog displayDialog = new ImageDisplayDialog();
        Bundle args = new Bundle();
        args.putString("path", photoPath);
        displayDialog.setArguments(args);
        displayDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
        displayDialog.listener = new PreviewDismissListener(this, photoPath);
        displayDialog.show(fragmentManager, "");

    }


    public void showInterstitialAd() {
        String inter = prefs.preferences.getString("inter", "");
        if(inter.equals("g")) {
            // Nothing is shown until the load callback has set googleInterstitial.
            if (googleInterstitial != null) googleInterstitial.show(activity);
        } else {
            // isAdLoaded keeps a Facebook ad that is still loading, or that failed, from being
            // shown.
            if (fbInterstitial != null && fbInterstitial.isAdLoaded()) {
                fbInterstitial.show();
            }
        }

    }

    /**
     * Adds a new banner to adContainer; this method never looks up the container, so the subclass
     * must set it before calling.
     */
    public void loadBannerAd() {
        String banner = prefs.preferences.getString("bnr", "");
        // Only "f" selects Facebook; any other value, including a missing key, loads the Google
        // adaptive banner.
        if(banner.equals("f")) {
            if (fbBannerView != null) {
                // The previous Facebook banner is destroyed before its replacement is built.
                fbBannerView.destroy();
                fbBannerView = null;
            }
            fbBannerView = new AdView(this, getResources().getString(R.string.banner_id), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(fbBannerView);

            fbBannerView.loadAd();
        }
        else {
            AdLoadListenerOne adLoadListener = new AdLoadListenerOne(this);
            // Initialization is requested again here with its own listener before the Google
            // AdView is created.
            MobileAds.initialize(this, adLoadListener);
            googleBannerView = new com.google.android.gms.ads.AdView(this);
            googleBannerView.setAdUnitId(getResources().getString(R.string.google_banner_id));
            googleBannerView.setAdListener(new BannerAdListener(this));
            adContainer.addView(googleBannerView);

            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // The adaptive size takes its width in dp, computed as pixel width divided by density;
            // for example, 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
            int adWidth = (int) (widthPixels / density);
            // The SDK picks the banner height for the current orientation from that width.
            com.google.android.gms.ads.AdSize adSize = com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

            // A Google AdView needs both its unit ID and its size before loadAd, so both are set
            // before the request goes out.
            googleBannerView.setAdSize(adSize);
            googleBannerView.loadAd(adRequest);
        }
    }

    ////////////////Google Ad Functions-End////////////


    public void initViews(Activity activity){
        this.activity = activity;
        prefs = new PhotoPrefs(activity);

        //Initialize toolbar
        toolbar = findViewById(R.id.toolbar);
        // The title is cleared after setSupportActionBar, which puts the activity title on the
        // toolbar.
        setSupportActionBar(toolbar);
        toolbar.setTitle("");

        //Initialize header text view
        headerText = toolbar.findViewById(R.id.tv_headerText);
        // Both views are found inside the toolbar, so the layout must place tv_headerText and
        // iv_next within it.
        nextButton = toolbar.findViewById(R.id.iv_next);

        //Initialize Mobile Ads Framework for Google
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                // Nothing to do
            }
        });
    }


    /**
     * Creates an empty JPEG in the app's external Pictures/CAM folder and stores its absolute path
     * in photoPath before the camera fills it.
     */
    public final File createImageFile() throws IOException {
        // The timestamp is only a prefix; createTempFile appends random digits, so two calls in
        // the same second still produce different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // getExternalFilesDir needs no storage permission and returns null when external storage
        // is unavailable; createTempFile then falls back to the default temp directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/CAM/");

        File image = File.createTempFile(timeStamp, ".jpg", storageDir);
        photoPath = image.getAbsolutePath();

        Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        // A media scan is requested for the file while it is still empty.
        sendBroadcast(mediaScanIntent);
        return image;
    }



    /**
     * SaveImageTask passes a 1080 by 1080 canvas, so the bitmap is rescaled when either side is
     * below 1080; otherwise the same bitmap object is returned.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, double widthRatio, int canvasWidth, int canvasHeight) {

        //scale the bitmap
        if (bitmapWidth < canvasHeight || bitmapHeight < canvasWidth) {
            // The new height is the larger of canvasWidth and 55% of the old height, and the width
            // follows the aspect ratio; for example, 540x720 (ratio 0.75) gives height max(1080,
            // 396) = 1080 and width 0.75 × 1080 = 810.
            int scatterHeight = (int) Math.max(canvasWidth, 0.55 * bitmapHeight);
            int scatterWidth = (int) (widthRatio * scatterHeight);
            // Filtering is on, so the upscale uses bilinear smoothing rather than blocky pixels.
            bitmap = Bitmap.createScaledBitmap(bitmap, scatterWidth, scatterHeight, true);
        }
        return bitmap;
    }





    public PhotoEditorActivity() {
        new File(android.os.Environment.getExternalStorageDirectory(), "/Congress_PHOTO/");
    }

    /**
     * Below API 23, or once read permission is granted, the picker opens; otherwise permission is
     * requested with code 101 and the picker does not open in this call.
     */
    public void openGallery() {

        //Open Gallery with Intents
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage_rationale), 101);

        } else {
            // OPENABLE limits results to items that can be opened as a stream, and from API 19 the
            // MIME filter narrows the choice to JPEG and PNG.
            Intent gallIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                String[] mimeTypes = {"image/jpeg", "image/png"};
                gallIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            }
            // The chooser result comes back through onActivityResult with pickRequestCode.
            startActivityForResult(Intent.createChooser(gallIntent, getString(R.string.label_select_picture)), pickRequestCode);
        }
    }

    /**
     * Must run before any save or network callback touches progressDialog; the HUD cannot be
     * cancelled, so the user cannot dismiss it while work is running.
     */
    public void createProgressDialog() {
        ProgressHud progressHud = new ProgressHud(this);
        progressHud.setStyle(1);
        progressHud.dimAmount = 0.5f;
        this.progressDialog = progressHud;
        progressHud.dialog.setCancelable(false);
    }

    /**
     * Both camera and write permission are required; if either is missing, both are requested
     * together with code 103, and the camera is not started in this call.
     */
    public void openCamera() {

        //Open Camera with Intents
        boolean hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean hasWritePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (hasCameraPermission && hasWritePermission) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // This is null if the image file could not be created; createPhotoUri returns null
            // on IOException, and then the camera is not opened.
            this.photoUri = createPhotoUri();
            if (photoUri == null) return;
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // The result comes back with pickRequestCode; the full-size photo is in the file
            // behind photoUri, not in the result data.
            startActivityForResult(takePictureIntent, pickRequestCode);

        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
        }
    }


    /**
     * Shows an explanation dialog first when the system says a rationale is due, which can only
     * happen from API 23; OK then requests the permission and Cancel requests nothing. Otherwise
     * the permission is requested directly.
     */
    public void requestPermissionWithRationale(final String permission, final String rationale, final int requestCode) {
        final PhotoEditorActivity photoActivity = this;
        final boolean shouldShowRequestPermissionRationale = Build.VERSION.SDK_INT >= 23 ? shouldShowRequestPermissionRationale(permission) : false;
        if (shouldShowRequestPermissionRationale) {
            String str = getString(R.string.permission_title_rationale);
            DialogInterface.OnClickListener onclicklistener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int n) {
                    ActivityCompat.requestPermissions(photoActivity, new String[]{permission}, requestCode);
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(str);
            builder.setMessage(rationale);
            String label = (getString(R.string.label_ok));
            builder.setPositiveButton(label, onclicklistener);
            String label_cancel = getString(R.string.label_cancel);
            builder.setNegativeButton(label_cancel, null);

            AlertDialog cd = builder.create();
            cd.show();
            this.dialog = cd;

        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * From API 29, only the active network's transports are checked: cellular, Wi-Fi or Ethernet
     * count as online, and anything else, such as a network with only a Bluetooth transport,
     * returns false. Older versions rely on NetworkInfo.isConnected, and an exception there also
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        // A null context is treated as offline.
        if (context == null) return false;

        boolean status = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            if (Build.VERSION.SDK_INT >= 29) {
                NetworkCapabilities capability = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capability != null) {
                    if (capability.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        status = true;
                    } else if (capability.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        status = true;
                    } else if (capability.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        status = true;
                    }
                }
            } else {
                try {
                    NetworkInfo testNetwork_info = connectivityManager.getActiveNetworkInfo();
                    if (testNetwork_info != null && testNetwork_info.isConnected()) {
                        return true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return status;
    }


    ////////////////////////////////// SAVE LOGIC - START ////////////////////////////////////////

    public void saveImage(StickerView stickerView, RelativeLayout overlayLayout, GPUImageView gpuView) {
        // Below API 23, or once write permission is granted, the save starts; otherwise permission
        // is requested with code 102 and nothing is saved in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.permission_write_storage_rationale), 102);
        } else {
            SaveImageTask saveImageTask = new SaveImageTask(stickerView, overlayLayout,gpuView);
            // executeOnExecutor with the thread pool lets the save run in parallel instead of
            // queuing behind other AsyncTasks on the default serial executor.
            saveImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /***
     *Combines the overlay layout and the sticker view into one image,
     *scaled up to at least 1080 pixels, and saves it as a JPEG file.
     ***/
    public class SaveImageTask extends AsyncTask<Void, Void, Void> {

        /**
         * drawingBitmap is the overlay's drawing cache and stickerBitmap the rendered sticker
         * layer; both are captured on the UI thread in onPreExecute and read in doInBackground.
         */
        public Bitmap stickerBitmap = null, drawingBitmap = null;
        public FrameLayout saveLayout;
        /**
         * Null after a failed write, which tells onPostExecute to skip the preview.
         */
        public File savedFile;
        public RelativeLayout overlayLayout;
        public StickerView stickerView;
        public GPUImageView gpuView;
        /**
         * This constructor always sets "pip", so onPreExecute always copies the filtered GPU image
         * into previewView.
         */
        public String mode = "";

        public SaveImageTask(StickerView stickerView, RelativeLayout overlayLayout, GPUImageView gpuView) {
            this.stickerView = stickerView;
            this.overlayLayout = overlayLayout;
            this.gpuView = gpuView;
            this.mode = "pip";
        }

        @Override
        protected Void doInBackground(Void... params) {

            //////////////////////////Steps in saving the image //////////////////
            //1.Scale the overlay layout's bitmap to at least sizeSmall
            //2.Draw the sticker bitmap over this to get final edited Bitmap(finalSaveBitmap)
            //3.Save the edited bitmap

            final int sizeSmall = 1080;

            /////1. Calculate scaled bitmap
            int bitmapWidth = drawingBitmap.getWidth();
            int bitmapHeight = drawingBitmap.getHeight();
            // The aspect ratio is width divided by height; for example, 720x960 gives 0.75.
            double widthRatio = (double)bitmapWidth * 1.0/bitmapHeight;
            Bitmap scatteredBitmap = scaleBitmap(drawingBitmap, bitmapWidth,bitmapHeight,widthRatio,sizeSmall,sizeSmall);

            //Draw the final bitmap to this
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Bitmap finalSaveBitmap = null;
            try
            {
                if(stickerBitmap != null) {
                    // The sticker layer is scaled using the overlay's dimensions and ratio rather
                    // than its own, so whenever the overlay is rescaled the sticker layer ends up
                    // exactly the same size.
                    stickerBitmap = scaleBitmap(stickerBitmap,bitmapWidth,bitmapHeight,widthRatio,sizeSmall,sizeSmall);

                    finalSaveBitmap = Bitmap.createBitmap(scatteredBitmap.getWidth(), scatteredBitmap.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas comboImage = new Canvas(finalSaveBitmap);

                    // The overlay is drawn first and the stickers on top at the origin, on a
                    // canvas the size of the scaled overlay.
                    comboImage.drawBitmap(scatteredBitmap, new Matrix(), null);
                    comboImage.drawBitmap(stickerBitmap, 0f, 0f, null);
                    // Quality 100 is the highest JPEG setting; the bytes are collected in memory
                    // and written to the file below.
                    finalSaveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                } else {
                    scatteredBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                }

                //3. Save the image to gallery
                File mediaStorageDir;
                // From Android Q the file goes into the app-specific Pictures folder; below Q it
                // goes into a fixed folder at the root of shared external storage, which is
                // created if missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
                    mediaStorageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    // createTempFile adds random digits after the millisecond prefix, so the names
                    // stay unique.
                    savedFile =File.createTempFile(System.currentTimeMillis() + "", ".jpg", mediaStorageDir);

                } else {
                    mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/Congress_PHOTO/");
                    if(!mediaStorageDir.exists()){
                        mediaStorageDir.mkdirs();
                    }
                    // Below Q, the millisecond time alone names the file.
                    savedFile = new File(mediaStorageDir, System.currentTimeMillis() + ".jpg");
                }
                savedFile.setReadable(true);
                savedFile.setWritable(true);
                try (FileOutputStream fos = new FileOutputStream(savedFile)) {
                    fos.write(baos.toByteArray());
                }
                photoPath = mediaStorageDir.getAbsolutePath();

            }
            catch (Exception e)
            {
                e.printStackTrace();
                // No media row or preview is made for a file that was not written.
                savedFile = null;

            }
            finally
            {
                if (savedFile != null) insertImageToMediaStore(savedFile.getAbsolutePath());
                // Unscaled, the overlay bitmap is the view's own drawing cache and stays.
                if (scatteredBitmap != drawingBitmap) scatteredBitmap.recycle();
                finalSaveBitmap.recycle();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread: the HUD is dismissed whether or not the write succeeded, and
            // the preview opens only for a written file.
            progressDialog.dismiss();
            if (savedFile != null) showImagePreview(savedFile.getAbsolutePath());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This step runs on the UI thread before doInBackground, so all view reads and bitmap
            // captures are done here.
            progressDialog.show();

            if(mode.equals("pip")) {
                // The GPU view is made visible only long enough to read its filtered bitmap, which
                // is shown in previewView before the view is hidden again.
                gpuView.setVisibility(View.VISIBLE);
                Bitmap gpuBitmap = gpuView.getGPUImage().getBitmapWithFilterApplied();
                previewView.setImageBitmap(gpuBitmap);
                gpuView.setVisibility(View.GONE);
            }


            //////////Capture the overlay layout through its drawing cache
            overlayLayout.setDrawingCacheEnabled(true);
            overlayLayout.setVisibility(View.VISIBLE);
            View v = findViewById(R.id.fl_saveLayout);
            saveLayout = (FrameLayout) v;

            //////////Creating the sticker bitmap
            //creates a bitmap with dimensions of the stickerview
            //then converts this stickerview to bitmap
            stickerView.handlingSticker = null;
            // The bitmap is sized to the sticker view, so the sticker layer keeps the view's pixel
            // size until doInBackground rescales it.
            stickerBitmap = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(stickerBitmap);
            stickerView.draw(canvas);
            drawingBitmap = overlayLayout.getDrawingCache();

        }


    }


    public void insertImageToMediaStore(String photoPath) {
        ContentValues values = new ContentValues();
        // DATE_TAKEN is added only from Android Q. The row always carries the JPEG MIME type; the
        // file path goes in DATA only below Q, since from Q the provider refuses DATA.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        }

        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) values.put(MediaStore.MediaColumns.DATA, photoPath);
        // The insert uses the activity field set in initViews; the returned URI is not kept, and
        // no image bytes are written through the resolver.
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }



    ////////////////////////////////// Show Save Dialog - START ////////////////////////////////////////

    public void showSaveDialog(final Context context, String dialogMsg, final String title) {
        // Builds a custom dialog from dialog_common, and the title selects its behavior. For the
        // discard title the buttons read No and Yes, and Yes finishes the activity; for the update
        // title the Now button opens the app's store page; any other title makes both buttons
        // simply dismiss.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_common, null);
        final Dialog dialog = new Dialog(context);


        // Cancelable, so the back key closes the dialog just as either button does.
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is transparent, so only the inflated layout's own shape is
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setWindowAnimations(R.style.LangDialog);

        TextView dialTitle = view.findViewById(R.id.dial_title);
        TextView dialMsg = view.findViewById(R.id.dial_msg);
        TextView dialNow = view.findViewById(R.id.dial_now);
        TextView dialLater = view.findViewById(R.id.dial_later);

        dialTitle.setText(title);
        dialMsg.setText(dialogMsg);

        // The discard title is matched ignoring case, while the update title below needs an exact
        // match.
        if (title.equalsIgnoreCase(context.getResources().getString(R.string.discard_now))) {
            dialLater.setText(context.getResources().getString(R.string.yes));
            dialNow.setText(context.getResources().getString(R.string.no));
        }

        dialNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (title.equals(context.getResources().getString(R.string.update))) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    context.startActivity(i);
                }

                dialog.dismiss();
            }

        });

        dialLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (title.equalsIgnoreCase(context.getResources().getString(R.string.discard_now))) {
                    PhotoEditorActivity.this.finish();
                    // Called right after finish, so these animations apply to this activity's
                    // exit.
                    PhotoEditorActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
                dialog.dismiss();
            }

        });


        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        dialog.setContentView(view);
        dialog.show();
    }


    /**
     * Wraps createImageFile's file in a FileProvider content URI so the camera app can write into
     * the app's private file; the authority string must match the app's declared provider.
     */
    public Uri createPhotoUri() {
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {

        }
        if (photoFile != null) {
            Uri uri = FileProvider.getUriForFile(this, activity.getResources().getString(R.string.file_provider_authorities), photoFile);
            return uri;
        }
        else return null;
    }



    @Override
    public void onStop() {
        super.onStop();


        Dialog dialog = this.dialog;
        // Closes a rationale dialog that is still showing when the activity stops, so it does not
        // stay open across the stop.
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }


}
