/*
 * Tests the picture-in-picture screen and the filter editor it opens. Tapping a tool starts the
 * editor on the crop file, and saving there writes a filtered JPEG and finishes. On resume, the
 * PIP screen places that image either behind the photo or as the framed photo itself. The PIP
 * controller is kept in a field so a test can pause, stop, restart and resume the same instance
 * around the editor, as when one activity covers another. Other tests build the editor on its own
 * to check the seek bar, the special-effect layout, the write-permission flow and a failed write.
 */
package com.apps.congressphotoeditor;

import android.Manifest;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.apps.congressphotoeditor.ui.ImageEditingActivity;
import com.apps.congressphotoeditor.ui.PipImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.apps.congressphotoeditor.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterScreenTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * The crop path the PIP screen passes to the editor as its uri extra.
     */
    private final File crop = new File(RuntimeEnvironment.getApplication().getCacheDir(), "SampleCropImage.png");
    private ActivityController<PipImageActivity> pip;
    private PipImageActivity a;

    // PIP on a red 60x40 crop, after its first background capture
    private void startPip() throws Exception {
        // Keeps the controller as well as the activity so that tests can drive its lifecycle
        // later.
        a = (pip = openPip(60, 40, Color.RED)).get();
    }

    private static Bitmap shown(View v) {
        return ((BitmapDrawable) ((android.widget.ImageView) v).getDrawable()).getBitmap();
    }

    private ImageEditingActivity tool(int pos) {
        // Tapping a tool must start the editor with the crop path, from=edit and the item's
        // position; pausing and stopping PIP then mirrors it being hidden behind the editor.
        item(a.mainRecycler, pos).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(crop.getPath(), next.getStringExtra("uri"));
        assertEquals("edit", next.getStringExtra("from"));
        assertEquals(pos, next.getIntExtra("pos", 0));
        pip.pause().stop();
        return Robolectric.buildActivity(ImageEditingActivity.class, next).setup().get();
    }

    // Next with write permission, then back to the PIP screen; returns the saved JPEG
    private File saveAndReturn(ImageEditingActivity e, int pos) throws Exception {
        // The editor opens on Brightness, lists 25 filters and works on the 60-pixel-wide crop.
        assertEquals("Brightness", e.effectNameText.getText().toString());
        assertEquals(25, e.mainRecyclerView.getAdapter().getItemCount());
        assertEquals(60, e.gpuImageView.getGPUImage().bitmap.getWidth());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        e.nextButton.performClick();
        // The save does not finish within the click; the editor finishes once it is done, and it
        // shows the interstitial on the way.
        waitFor(5000, e::isFinishing);
        assertTrue(e.fbInterstitial.shown);
        // local_uri holds the saved file; its name is temp plus the tool position, and it sits in
        // a directory named temp.
        File jpeg = new File(Uri.parse(a.prefs.preferences.getString("local_uri", "")).getPath());
        assertTrue(jpeg.getName().startsWith("temp" + pos) && jpeg.getName().endsWith(".jpg"));
        assertEquals("temp", jpeg.getParentFile().getName());
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpeg.getPath(), o);
        // The 60x40 input is saved at 1620x1080, keeping its 3:2 ratio (60 / 40 = 1620 / 1080 =
        // 1.5).
        assertEquals(1080, o.outHeight);
        assertEquals(1620, o.outWidth);
        // change_pip marks that a new image waits for the PIP screen; applying it on resume clears
        // the flag.
        assertTrue(a.prefs.preferences.getBoolean("change_pip", false));
        // Restarting the same PIP instance runs its resume path, which shows the progress dialog
        // while it loads the JPEG.
        pip.restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        waitFor(5000, () -> !a.progressDialog.isShowing());
        assertFalse(a.prefs.preferences.getBoolean("change_pip", true));
        return jpeg;
    }

    @Test
    public void backgroundRoundTripShowsFilteredImageBehind() throws Exception {
        startPip();
        ImageEditingActivity e = tool(2);
        assertFalse(a.bitmapCaptured);
        saveAndReturn(e, 2);
        // Position 2 replaces the background: the 1080-high JPEG becomes the cached bitmap shown
        // in previewView, the GPU view is hidden, and the 40-high framed photo is left as it was.
        assertEquals(1080, a.gpuImageView.getGPUImage().bitmap.getHeight());
        assertEquals(1080, a.cachedBitmap.getHeight());
        assertSame(a.cachedBitmap, shown(a.previewView));
        assertEquals(View.GONE, a.gpuImageView.getVisibility());
        assertEquals(40, shown(a.frameView).getHeight());
    }

    @Test
    public void frontRoundTripShowsFilteredImageAsPhoto() throws Exception {
        startPip();
        Bitmap background = shown(a.previewView);
        saveAndReturn(tool(3), 3);
        // Position 3 replaces the framed photo instead and keeps the earlier background bitmap.
        assertTrue(a.bitmapCaptured);
        assertEquals(1080, shown(a.frameView).getHeight());
        assertSame(background, shown(a.previewView));
    }

    @Test
    public void resumeWithoutChangeKeepsViews() throws Exception {
        startPip();
        item(a.mainRecycler, 2).performClick();
        Bitmap background = shown(a.previewView);
        // A tool was tapped but nothing was saved, so the full restart must not show progress or
        // swap the background.
        pip.pause().stop().restart().resume();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(a.progressDialog.isShowing());
        assertFalse(a.bitmapCaptured);
        assertSame(background, shown(a.previewView));
    }

    private ImageEditingActivity editor() throws Exception {
        // Writes the 60x40 crop first, so the editor has a file to open without the PIP screen.
        write(crop, 60, 40, 0);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ImageEditingActivity.class)
                .putExtra("uri", crop.getPath()).putExtra("from", "edit").putExtra("pos", 2);
        return Robolectric.buildActivity(ImageEditingActivity.class, i).setup().get();
    }

    @Test
    public void seekBarAdjustsOnlyTheSevenAdjustableFilters() throws Exception {
        ImageEditingActivity e = editor();
        // brightness, contrast, saturation, hue, sepia, sharpness, monochrome at 75 of 100
        float[] want = {0.5f, 1.5f, 1.5f, 270f, 1.5f, 2f, 0.75f};
        for (int n = 0; n < 25; n++) {
            item(e.mainRecyclerView, n).findViewById(R.id.imc_com_item).performClick();
            Object filter = e.filters.get(n);
            assertSame(filter, e.gpuImageView.getGPUImage().filter);
            assertEquals(e.effectNames[n], e.effectNameText.getText().toString());
            if (n < 7) {
                assertEquals(View.VISIBLE, e.effectSeekBar.getVisibility());
                // Setting 0 first forces a change even if the bar already sat at 75, so the filter
                // is updated for 75.
                e.effectSeekBar.setProgress(0);
                e.effectSeekBar.setProgress(75);
                // Reads the filter's first public field by reflection as its adjusted value.
                assertEquals(want[n], filter.getClass().getFields()[0].getFloat(filter), 1e-4);
            } else {
                assertEquals(View.INVISIBLE, e.effectSeekBar.getVisibility());
                // Filters from index 7 upward hide the seek bar and leave no progress listener
                // set.
                assertNull(e.filterHelper.progressListener);
            }
        }
    }

    // a tap at the middle of v, dispatched to the window so that whatever is on top there gets it
    private static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window coordinates of the view's centre.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        // A down and an up at the same point, 10 ms apart, make a click on whichever view is
        // topmost there; idling 1 s lets the resulting animations finish.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void specialEffectSlidesTheSeekBarBehindAStripThatStays() throws Exception {
        ImageEditingActivity e = editor();
        int[] at = new int[2];
        e.mainRecyclerView.getLocationInWindow(at);
        int top = at[1];
        // Item 8 is a special effect: the common layout slides down by a positive translation,
        // while the recycler strip keeps its place and stays fully on screen.
        tap(item(e.mainRecyclerView, 8));
        assertEquals("Amaaro", e.effectNameText.getText().toString());
        assertTrue(e.commonLayout.getTranslationY() > 0);
        e.mainRecyclerView.getLocationInWindow(at);
        assertEquals(top, at[1]);
        assertTrue(top + e.mainRecyclerView.getHeight() <= e.getWindow().getDecorView().getHeight());
        // Going back to Brightness resets the translation to 0 and shows the seek bar again.
        tap(item(e.mainRecyclerView, 0));
        assertEquals("Brightness", e.effectNameText.getText().toString());
        assertEquals(0, e.commonLayout.getTranslationY(), 0);
        assertEquals(View.VISIBLE, e.effectSeekBar.getVisibility());
    }

    @Test
    public void saveAsksForWritePermissionAndRetriesOnGrant() throws Exception {
        ImageEditingActivity e = editor();
        e.nextButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(e).getLastRequestedPermission();
        // Saving without permission requests write storage with code 102; a denial leaves the
        // editor open with no progress showing.
        assertEquals(102, request.requestCode);
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
        e.onRequestPermissionsResult(102, new String[]{WRITE}, new int[]{-1});
        shadowOf(getMainLooper()).idle();
        assertFalse(e.isFinishing());
        assertFalse(e.progressDialog.isShowing());
        // With a rationale required, the next save shows e.dialog first; its positive button (-1
        // is BUTTON_POSITIVE) requests again, and granting then completes the save.
        shadowOf(e.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        e.nextButton.performClick();
        androidx.appcompat.app.AlertDialog rationale = (androidx.appcompat.app.AlertDialog) e.dialog;
        assertTrue(rationale.isShowing());
        rationale.getButton(-1).performClick();
        assertEquals(102, shadowOf(e).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        e.onRequestPermissionsResult(102, new String[]{WRITE}, new int[]{0});
        waitFor(5000, e::isFinishing);
    }

    @Test
    public void aFailedWriteStaysOnTheScreenAndPassesNoPath() throws Exception {
        ImageEditingActivity e = editor();
        // Puts a regular file named temp in the app's pictures directory, where the save's temp
        // directory would go, so the write fails.
        File temp = new File(e.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp");
        assertTrue(temp.createNewFile());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        e.nextButton.performClick();
        waitFor(5000, () -> !e.progressDialog.isShowing());
        assertFalse(e.isFinishing());
        // After the failure, local_uri stays empty and tempImageView stays hidden.
        assertEquals("", e.prefs.preferences.getString("local_uri", ""));
        assertEquals(View.GONE, e.tempImageView.getVisibility());
    }
}
