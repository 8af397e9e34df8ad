/*
 * Walks the create flow from the home screen: the create button opens an image-source dialog
 * fragment, and its camera or gallery row asks for permissions. The chosen image is then sent to
 * the crop screen, and the cropped result starts the picture-in-picture editor. Tests play both
 * sides of each start-for-result exchange: they read the started intent from the home screen's
 * shadow and deliver a result back with receiveResult. Real PNG files are written to the cache
 * directory and decoded with native graphics, so output sizes, MIME type and pixel colours are
 * checked on actual bitmaps.
 */
package com.apps.congressphotoeditor;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.apps.congressphotoeditor.ui.MainActivity;
import com.apps.congressphotoeditor.ui.PipImageActivity;
import com.apps.congressphotoeditor.ui.UCropActivity;

import app.dialog.ImageSourceDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static android.Manifest.permission.*;
import static android.app.Activity.*;
import static android.graphics.Bitmap.CompressFormat.PNG;
import static com.apps.congressphotoeditor.TestSupport.write;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Create, image source, permissions, camera / gallery, crop, into the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetFileProviderRoots() throws Exception {
        TestSupport.forgetFileProviderRoots();
    }

    /**
     * Every call writes to the same cache file, in.png, so a later call replaces an earlier image;
     * returns a file URI to it.
     */
    private Uri png(int w, int h) throws Exception {
        return Uri.fromFile(write(new File(app.getCacheDir(), "in.png"), w, h, 0));
    }

    private static String text(AlertDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Shared options so that decode fills outMimeType, which the gallery test reads after
     * decoding.
     */
    private final BitmapFactory.Options opts = new BitmapFactory.Options();

    private Bitmap decode(Uri uri) {
        return BitmapFactory.decodeFile(uri.getPath(), opts);
    }

    private MainActivity main;
    private ShadowActivity sm;

    private void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        sm = shadowOf(main);
        // Runs work posted during launch so that the create button is ready to respond.
        shadowOf(getMainLooper()).idle();
    }

    private ImageSourceDialog sourceDialog() {
        // Idles first so a fragment transaction still pending from show() is committed before the
        // list is scanned; null means no source dialog is attached.
        shadowOf(getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageSourceDialog) return (ImageSourceDialog) f;
        }
        return null;
    }

    private ImageSourceDialog tapCreate() {
        main.createButton.performClick();
        return sourceDialog();
    }

    /** Runs the crop screen main started (Done if still open) and hands its result back to main. */
    private UCropActivity runCrop() {
        // The crop start is recorded both as a start for result and as a plain start; draining the
        // plain entry keeps later getNextStartedActivity calls pointed at the editor start.
        ShadowActivity.IntentForResult started = sm.getNextStartedActivityForResult();
        sm.getNextStartedActivity(); // the same start
        assertEquals(69, started.requestCode);
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        // A crop that failed finishes by itself during setup; only one still open needs Done
        // pressed.
        if (!crop.isFinishing()) crop.doneButton.performClick();
        // Hands the crop screen's result code and intent back to main, which then starts the
        // editor or reports an error.
        sm.receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return crop;
    }

    @Test
    public void galleryPickIsCroppedIntoTheEditor() throws Exception {
        // Granted in advance, so the gallery row opens the picker directly without a permission
        // request.
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        start();
        tapCreate().galleryLayout.performClick();
        ShadowActivity.IntentForResult chooser = sm.getNextStartedActivityForResult();
        assertEquals(main.pickRequestCode, chooser.requestCode);
        // The started intent is a chooser that wraps the actual GET_CONTENT image request in
        // EXTRA_INTENT.
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        sm.receiveResult(chooser.intent, RESULT_OK, new Intent().setData(png(1000, 600)));
        assertEquals(RESULT_OK, shadowOf(runCrop()).getResultCode());
        Intent pipIntent = sm.getNextStartedActivity();
        Bitmap out = decode(pipIntent.getData());
        // A 1000x600 pick comes out as a 600x600 PNG: a square the length of the shorter side.
        // Compare the 1600x900 case below, which ends at 720x720.
        assertEquals("600x600 image/png", out.getWidth() + "x" + out.getHeight() + " " + opts.outMimeType);
        PipImageActivity pip = Robolectric.buildActivity(PipImageActivity.class, pipIntent).setup().get();
        assertEquals(600, ((BitmapDrawable) pip.frameView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void sourceRowsDismissTheDialogAndASecondTapWithin2sIsIgnored() {
        start();
        ImageSourceDialog dialog = tapCreate();
        // Taps within 2 seconds of each other are ignored, so the second tap must add no fragment.
        int fragments = main.getSupportFragmentManager().getFragments().size();
        tapCreate();
        assertEquals(fragments, main.getSupportFragmentManager().getFragments().size());
        dialog.closeButton.performClick();
        assertNull(sourceDialog());
        // Closing the dialog starts no activity.
        assertNull(sm.getNextStartedActivity());
        // After 2 s a tap works again, and choosing the camera row dismisses the dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        tapCreate().cameraLayout.performClick();
        assertNull(sourceDialog());
    }

    @Test
    public void cameraAsksForBothPermissionsThenCapturesToAFileAndCrops() throws Exception {
        start();
        tapCreate().cameraLayout.performClick();
        // The camera asks for the camera and write-storage permissions together.
        assertArrayEquals(new String[]{CAMERA, WRITE_EXTERNAL_STORAGE},
                sm.getLastRequestedPermission().requestedPermissions);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // Grant results of {0, -1} mean camera granted and storage denied (PERMISSION_GRANTED and
        // PERMISSION_DENIED), so main issues a new request with code 102 instead of opening the
        // camera.
        main.onRequestPermissionsResult(103, null, new int[]{0, -1});
        assertEquals(102, sm.getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
        // With both granted, the camera flag is saved in prefs and a capture intent is started.
        main.onRequestPermissionsResult(103, null, new int[]{0, 0});
        assertTrue(main.prefs.preferences.getBoolean("camera", false));
        Intent capture = sm.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo goes into a CAM directory and is passed to the camera as a FileProvider URI
        // through EXTRA_OUTPUT.
        File photo = new File(main.photoPath);
        assertEquals("CAM", photo.getParentFile().getName());
        assertEquals(FileProvider.getUriForFile(app, app.getString(R.string.file_provider_authorities), photo),
                capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Stands in for the camera by writing a 500x800 photo to that path; the result carries no
        // data, so main must rely on photoPath.
        write(photo, Bitmap.createBitmap(500, 800, Bitmap.Config.ARGB_8888), PNG);
        sm.receiveResult(capture, RESULT_OK, null);
        runCrop();
        // The portrait 500x800 photo is cropped to width 500, its shorter side.
        assertEquals(500, decode(sm.getNextStartedActivity().getData()).getWidth());
    }

    @Test
    public void galleryAsksForReadPermissionWithRationale() {
        start();
        tapCreate().galleryLayout.performClick();
        assertEquals(101, sm.getLastRequestedPermission().requestCode);
        // A denied read permission leaves the storage flag false.
        main.onRequestPermissionsResult(101, null, new int[]{-1});
        assertFalse(main.prefs.preferences.getBoolean("storage", false));
        // When a rationale is required, openGallery shows an explanation dialog first; its
        // positive button repeats the 101 request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        main.openGallery();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_title_rationale), text(rationale, androidx.appcompat.R.id.alertTitle));
        assertEquals(app.getString(R.string.permission_read_storage_rationale), text(rationale, android.R.id.message));
        assertEquals("Cancel", rationale.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(101, sm.getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        // Granting sets the storage flag and opens the gallery chooser.
        main.onRequestPermissionsResult(101, null, new int[]{0});
        assertTrue(main.prefs.preferences.getBoolean("storage", false));
        assertEquals(Intent.ACTION_CHOOSER, sm.getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void largeNonSquareImageIsCentreCroppedTo720() throws Exception {
        // A blue 1600x900 image with a green band from x 350 to 1250, which is exactly its centre
        // square, since (1600 - 900) / 2 = 350.
        Bitmap b = Bitmap.createBitmap(1600, 900, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        Canvas c = new Canvas(b);
        c.clipRect(350, 0, 1250, 900);
        c.drawColor(Color.GREEN);
        start();
        main.startCrop(Uri.fromFile(write(new File(app.getCacheDir(), "wide.png"), b, PNG)));
        runCrop();
        Bitmap out = decode(sm.getNextStartedActivity().getData());
        assertEquals("720x720", out.getWidth() + "x" + out.getHeight());
        // Green at both opposite corners shows that the output is the centre 900-pixel square
        // scaled down to 720; any blue would mean an off-centre or uncropped region.
        assertEquals(Color.GREEN, out.getPixel(0, 0));
        assertEquals(Color.GREEN, out.getPixel(719, 719));
    }

    @Test
    public void cropErrorAndNullUriReachTheHomeScreen() throws Exception {
        start();
        // A missing input file makes the crop screen finish with result code 96 and a Throwable in
        // the Error extra; main toasts its message and starts no editor.
        main.startCrop(Uri.fromFile(new File(app.getCacheDir(), "missing.png")));
        ShadowActivity crop = shadowOf(runCrop());
        assertEquals(96, crop.getResultCode());
        Throwable error = (Throwable) crop.getResultIntent().getSerializableExtra("com.apps.congressphotoeditor.Error");
        assertEquals(error.getMessage(), ShadowToast.getTextOfLatestToast());
        assertNull(sm.getNextStartedActivity());
        main.startCrop(png(300, 300));
        Intent again = sm.getNextStartedActivityForResult().intent;
        // An OK result with no output URI gives the cannot-retrieve toast.
        sm.receiveResult(again, RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.toast_cannot_retrieve_cropped_image), ShadowToast.getTextOfLatestToast());
    }
}
