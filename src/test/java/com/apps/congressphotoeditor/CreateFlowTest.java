package com.apps.congressphotoeditor;

import android.Manifest;
import android.app.Activity;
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

import com.apps.congressphotoeditor.ui.MainActivity;
import com.apps.congressphotoeditor.ui.PipImageActivity;
import com.apps.congressphotoeditor.ui.UCropActivity;

import app.dialog.ImageSourceDialog;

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
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4: Create, image source, permissions, camera / gallery, crop, into the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static Bitmap bitmap(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return b;
    }

    private static void write(Bitmap b, File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private Uri png(int w, int h) throws Exception {
        File f = new File(app.getCacheDir(), "in.png");
        write(bitmap(w, h), f);
        return Uri.fromFile(f);
    }

    private Bitmap decode(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private int dialogs(MainActivity main) {
        int n = 0;
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageSourceDialog) n++;
        }
        return n;
    }

    private ImageSourceDialog tapCreate(MainActivity main) {
        main.createButton.performClick();
        shadowOf(getMainLooper()).idle();
        for (Object f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageSourceDialog) return (ImageSourceDialog) f;
        }
        throw new AssertionError("no source dialog");
    }

    /** Runs the crop screen main started (Done when it is still open), hands its result back; returns the next start. */
    private Intent runCrop(ShadowActivity sm, int expected) {
        ShadowActivity.IntentForResult started = sm.getNextStartedActivityForResult();
        assertEquals(69, started.requestCode);
        assertEquals(720, started.intent.getIntExtra("com.apps.congressphotoeditor.MaxSizeX", 0));
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, started.intent).setup().get();
        if (!crop.isFinishing()) crop.doneButton.performClick();
        assertEquals(expected, shadowOf(crop).getResultCode());
        sm.getNextStartedActivity(); // the crop start itself
        sm.receiveResult(started.intent, expected, shadowOf(crop).getResultIntent());
        return sm.getNextStartedActivity();
    }

    @Test
    public void galleryPickIsCroppedIntoTheEditor() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = start();
        ShadowActivity sm = shadowOf(main);
        tapCreate(main).galleryLayout.performClick();
        ShadowActivity.IntentForResult chooser = sm.getNextStartedActivityForResult();
        assertEquals(main.pickRequestCode, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        sm.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(png(1000, 600)));
        Intent pipIntent = runCrop(sm, Activity.RESULT_OK);
        Bitmap out = decode(pipIntent.getData());
        assertEquals(600, out.getWidth());
        assertEquals(600, out.getHeight());
        byte[] sig = new byte[4];
        try (InputStream in = app.getContentResolver().openInputStream(pipIntent.getData())) {
            in.read(sig);
        }
        assertEquals("PNG", new String(sig, 1, 3));
        PipImageActivity pip = Robolectric.buildActivity(PipImageActivity.class, pipIntent).setup().get();
        assertEquals(600, ((BitmapDrawable) pip.frameView.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void sourceRowsDismissTheDialogAndASecondTapWithin2sIsIgnored() {
        MainActivity main = start();
        ImageSourceDialog dialog = tapCreate(main);
        main.createButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, dialogs(main));
        dialog.closeButton.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, dialogs(main));
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        tapCreate(main).cameraLayout.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, dialogs(main));
        assertEquals(103, shadowOf(main).getLastRequestedPermission().requestCode);
    }

    @Test
    public void cameraAsksForBothPermissionsThenCapturesToAFileAndCrops() throws Exception {
        MainActivity main = start();
        ShadowActivity sm = shadowOf(main);
        tapCreate(main).cameraLayout.performClick();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                sm.getLastRequestedPermission().requestedPermissions);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        main.onRequestPermissionsResult(103, null, new int[]{0, -1});
        assertEquals(102, sm.getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(103, null, new int[]{0, 0});
        assertTrue(main.prefs.preferences.getBoolean("camera", false));
        ShadowActivity.IntentForResult capture = sm.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        File photo = new File(main.photoPath);
        assertEquals("CAM", photo.getParentFile().getName());
        assertEquals(FileProvider.getUriForFile(app, app.getString(R.string.file_provider_authorities), photo),
                capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        write(bitmap(500, 800), photo);
        sm.receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(500, decode(runCrop(sm, Activity.RESULT_OK).getData()).getWidth());
    }

    @Test
    public void galleryAsksForReadPermissionWithRationale() {
        MainActivity main = start();
        ShadowActivity sm = shadowOf(main);
        tapCreate(main).galleryLayout.performClick();
        assertEquals(101, sm.getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(101, null, new int[]{-1});
        assertNotEquals(Intent.ACTION_CHOOSER, sm.getNextStartedActivityForResult().intent.getAction());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        main.openGallery();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_read_storage_rationale),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Cancel", rationale.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, sm.getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(101, null, new int[]{0});
        assertTrue(main.prefs.preferences.getBoolean("storage", false));
        assertEquals(Intent.ACTION_CHOOSER, sm.getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void largeNonSquareImageIsCentreCroppedTo720() throws Exception {
        Bitmap b = bitmap(1600, 900);
        new Canvas(b).drawColor(Color.BLUE);
        Canvas c = new Canvas(b);
        c.clipRect(350, 0, 1250, 900);
        c.drawColor(Color.GREEN);
        File f = new File(app.getCacheDir(), "wide.png");
        write(b, f);
        MainActivity main = start();
        main.startCrop(Uri.fromFile(f));
        Bitmap out = decode(runCrop(shadowOf(main), Activity.RESULT_OK).getData());
        assertEquals(720, out.getWidth());
        assertEquals(720, out.getHeight());
        assertEquals(Color.GREEN, out.getPixel(0, 0));
        assertEquals(Color.GREEN, out.getPixel(719, 719));
    }

    @Test
    public void cropErrorNullUriAndBackReachTheHomeScreen() throws Exception {
        MainActivity main = start();
        ShadowActivity sm = shadowOf(main);
        main.startCrop(Uri.fromFile(new File(app.getCacheDir(), "missing.png")));
        Intent cropIntent = sm.peekNextStartedActivityForResult().intent;
        assertNull(runCrop(sm, 96));
        Throwable error = (Throwable) shadowOf(Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get())
                .getResultIntent().getSerializableExtra("com.apps.congressphotoeditor.Error");
        assertEquals(error.getMessage(), ShadowToast.getTextOfLatestToast());
        sm.receiveResult(cropIntent, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.toast_cannot_retrieve_cropped_image), ShadowToast.getTextOfLatestToast());
        assertNull(sm.getNextStartedActivity());
        main.startCrop(png(300, 300));
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, sm.getNextStartedActivityForResult().intent).setup().get();
        crop.onBackPressed();
        assertTrue(crop.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }
}
