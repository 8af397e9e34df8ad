/*
 * Static helpers for Robolectric tests that drive the app's screens step by step. Main-looper work
 * is drained explicitly, so helpers that start UI work idle before they read results, and waitFor
 * adds real-time polling for work that finishes on other threads. openPip combines image writing
 * with both kinds of waiting to hand back a PipImageActivity that has settled.
 */
package com.apps.congressphotoeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.congressphotoeditor.ui.PipImageActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers the test classes share. */
final class TestSupport {
    /**
     * Runs the main-looper tasks that are already due without moving the clock, so delayed posts
     * stay queued.
     */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    // idles the main looper until done, failing after ms
    static void waitFor(long ms, BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // Idling before each check delivers results posted from other threads. A condition
            // that is already true returns even when ms is 0.
            idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    // the item view at pos, scrolled into place
    static View item(RecyclerView list, int pos) {
        list.scrollToPosition(pos);
        idle();
        // Throws NullPointerException when pos has no bound holder after the idle, for example a
        // position past the adapter's end.
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    static File write(File f, Bitmap b, Bitmap.CompressFormat format) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(format, 100, out);
        }
        return f;
    }

    // a w x h image of one colour, JPEG if f is a .jpg, else PNG
    static File write(File f, int w, int h, int colour) throws Exception {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        // The check is case-sensitive, so a.JPG or a.jpeg gets PNG bytes.
        return write(f, b, f.getName().endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG);
    }

    // PIP on a w x h PNG of one colour in the cache dir, after its first background capture
    static ActivityController<PipImageActivity> openPip(int w, int h, int colour) throws Exception {
        File png = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "SampleCropImage.png"), w, h, colour);
        ActivityController<PipImageActivity> c = Robolectric.buildActivity(PipImageActivity.class,
                new Intent().setData(Uri.fromFile(png))).setup();
        // Advances the looper clock 600 ms so delayed posts run, then waits up to 5 s of real time
        // for the progress dialog to close.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        waitFor(5000, () -> !c.get().progressDialog.isShowing());
        return c;
    }

    // FileProvider caches its roots per class loader, but each test has new dirs
    static void forgetFileProviderRoots() throws Exception {
        // Clearing FileProvider's private static sCache makes the next lookup rebuild its roots
        // from this test's directories.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // two pointers: the first at (x, y), the second (dx, dy) from it
    static MotionEvent two(int action, float x, float y, float dx, float dy) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        p[0].id = 0;
        p[1].id = 1;
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[0].x = x;
        c[0].y = y;
        c[1].x = x + dx;
        c[1].y = y + dy;
        // For two(ACTION_POINTER_DOWN, 100, 100, 50, 0) the action becomes 5 | 0x100, meaning
        // pointer index 1 goes down at (150, 100). ACTION_MOVE is sent as is.
        int index1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        return MotionEvent.obtain(0, 0, action == MotionEvent.ACTION_MOVE ? action : action | index1, 2, p, c, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
