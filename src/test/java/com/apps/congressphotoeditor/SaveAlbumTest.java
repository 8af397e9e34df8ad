/*
 * Robolectric tests for saving an edited picture and everything after it. They cover the written
 * JPEG and its media row, the storage permission round trip, the preview dialog's buttons, the
 * album list with its full-screen pager, and the rounded-corner transform. Most tests start from
 * editor, which opens a yellow photo and adds one emoji sticker by broadcast. They then click next
 * and poll until either the progress dialog closes or a preview dialog appears. Saved files land
 * in the app's external Pictures directory, which tests inspect, fill or replace directly.
 */
package com.apps.congressphotoeditor;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.apps.congressphotoeditor.ui.AlbumActivity;
import com.apps.congressphotoeditor.ui.FullScreenViewActivity;
import com.apps.congressphotoeditor.ui.PipImageActivity;
import com.apps.congressphotoeditor.utils.TouchImageView;

import app.dialog.ImageDisplayDialog;
import app.image.EmojiData;
import app.image.RoundedCornersTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static com.apps.congressphotoeditor.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Save the creation, preview and share it, browse the album. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAlbumTest {
    /**
     * Shared by all tests for permissions, resources and the content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The external Pictures directory under the app, where saved JPEGs are expected and where
     * album files are written.
     */
    private final File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

    @Before
    public void forgetFileProviderRoots() throws Exception {
        TestSupport.forgetFileProviderRoots();
    }

    /**
     * Sums the absolute red, green and blue differences, ignores alpha, and accepts totals under
     * 30. For example, (255,255,0) against (250,245,5) differs by 20 and passes, which tolerates
     * JPEG colour shifts.
     */
    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 30;
    }

    /** The editor on a yellow photo with the first frame and one emoji sticker. */
    private PipImageActivity editor() throws Exception {
        PipImageActivity pip = openPip(400, 400, Color.YELLOW).get();
        // Broadcasts IMOGIES with main 0 and pos 0 to add one sticker, then waits up to 10 s for
        // the progress dialog to close.
        LocalBroadcastManager.getInstance(pip).sendBroadcast(new Intent("IMOGIES").putExtra("main", 0).putExtra("pos", 0));
        waitFor(10000, () -> !pip.progressDialog.isShowing());
        assertEquals(1, pip.stickerView.stickers.size());
        return pip;
    }

    private static ImageDisplayDialog preview(PipImageActivity pip) {
        // Returns the first ImageDisplayDialog among the activity's fragments, or null while none
        // is attached.
        for (Fragment f : pip.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageDisplayDialog) return (ImageDisplayDialog) f;
        }
        return null;
    }

    @Test
    public void nextSavesAJpegWithTheStickerOnTop() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        PipImageActivity pip = editor();
        // Two clicks must still produce exactly one JPEG.
        pip.nextButton.performClick();
        pip.nextButton.performClick();
        waitFor(10000, () -> preview(pip) != null);
        assertFalse(pip.progressDialog.isShowing());
        File[] saved = pictures.listFiles((d, n) -> n.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertEquals(saved[0].getAbsolutePath(), preview(pip).imagePath);
        Bitmap out = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image is at least 1080 px tall. Its centre must match the emoji's source pixel
        // at (48, 48), and a point a fifth of the way down must match the yellow photo, so the
        // sticker is drawn over the middle of the photo.
        assertTrue(out.getHeight() >= 1080);
        Bitmap emoji = BitmapFactory.decodeResource(app.getResources(), EmojiData.drawables[0][0]);
        assertTrue(near(emoji.getPixel(48, 48), out.getPixel(out.getWidth() / 2, out.getHeight() / 2)));
        assertTrue(near(Color.YELLOW, out.getPixel(out.getWidth() / 2, out.getHeight() / 5)));
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertTrue(row.moveToFirst() && row.getCount() == 1);
            assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
        }
    }

    @Test
    public void aFailedWriteShowsNoPreviewAndAddsNoMediaRow() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        PipImageActivity pip = editor();
        // Replaces the Pictures directory with a plain file of the same name, so writing the JPEG
        // into it fails.
        assertTrue(pictures.delete() && pictures.createNewFile());
        pip.nextButton.performClick();
        waitFor(10000, () -> !pip.progressDialog.isShowing());
        assertNull(preview(pip));
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, row.getCount());
        }
    }

    @Test
    @Config(qualifiers = "xxxhdpi")
    public void anUnscaledSaveLeavesTheLayoutsDrawingCacheInUse() throws Exception {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        PipImageActivity pip = editor();
        // Under xxxhdpi the final layout measures at least 1080 px each way; after the save, its
        // drawing cache must still be unrecycled.
        assertTrue(pip.finalLayout.getWidth() >= 1080 && pip.finalLayout.getHeight() >= 1080);
        pip.nextButton.performClick();
        waitFor(10000, () -> preview(pip) != null);
        assertFalse(pip.finalLayout.getDrawingCache().isRecycled());
    }

    @Test
    public void saveAsksForWritePermissionAndAGrantRetries() throws Exception {
        PipImageActivity pip = editor();
        // Without the permission, the click asks for it with request code 102 and shows no
        // preview.
        pip.nextButton.performClick();
        assertEquals(102, shadowOf(pip).getLastRequestedPermission().requestCode);
        assertNull(preview(pip));
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED, so this replays a granted answer; the save then
        // runs and the storage preference is stored as true.
        pip.onRequestPermissionsResult(102, null, new int[]{0});
        waitFor(10000, () -> preview(pip) != null);
        assertTrue(pip.prefs.preferences.getBoolean("storage", false));
    }

    private static ImageDisplayDialog show(PipImageActivity pip, File f) {
        // Idles the main looper after showImagePreview, before the dialog is looked up.
        pip.showImagePreview(f.getPath());
        shadowOf(getMainLooper()).idle();
        return preview(pip);
    }

    @Test
    public void previewShowsTheRoundedImageAndItsButtonsWork() throws Exception {
        PipImageActivity pip = editor();
        // A 300 by 300 blue JPEG, written straight into the Pictures directory.
        File file = write(new File(pictures, "a.jpg"), 300, 300, Color.BLUE);
        ImageDisplayDialog dialog = show(pip, file);
        waitFor(10000, () -> dialog.previewImage.getDrawable() instanceof BitmapDrawable
                && near(Color.BLUE, ((BitmapDrawable) dialog.previewImage.getDrawable()).getBitmap().getPixel(150, 150)));
        // Alpha 0 at x = 5 on the middle row shows that the transform leaves a clear margin at the
        // left edge.
        assertEquals(0, Color.alpha(((BitmapDrawable) dialog.previewImage.getDrawable()).getBitmap().getPixel(5, 150)));
        assertTrue(dialog.bannerContainer.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        dialog.shareText.performClick();
        // The started activity is a chooser whose EXTRA_INTENT carries the send intent with the
        // file's FileProvider URI.
        Intent share = shadowOf(pip).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND + " image/jpeg", share.getAction() + " " + share.getType());
        assertEquals(FileProvider.getUriForFile(app, app.getString(R.string.file_provider_authorities), file),
                share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Because each of these buttons closes the dialog, show is called again before every tap.
        show(pip, file).starButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(pip).getNextStartedActivity().getDataString());
        // The star button opens this app's store page and records rta_opt_out, after which the
        // star stays hidden on later previews.
        assertTrue(pip.prefs.preferences.getBoolean("rta_opt_out", false));
        shadowOf(getMainLooper()).idle();
        assertNull(preview(pip));

        ImageDisplayDialog again = show(pip, file);
        assertEquals(View.GONE, again.starButton.getVisibility());
        // Edit only dismisses the preview; the editor keeps running.
        again.editText.performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(preview(pip));
        assertFalse(pip.isFinishing());

        show(pip, file).closeButton.performClick();
        // Close starts the album and finishes the editor.
        assertEquals(AlbumActivity.class.getName(), shadowOf(pip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pip.isFinishing());
    }

    @Test
    public void albumListsSavedJpegsNewestFirstAndOpensThePager() throws Exception {
        assertEquals(0, Robolectric.buildActivity(AlbumActivity.class).setup().get().adapter.getItemCount());
        // The ages in ms are subtracted from one fixed time, making 1.jpg newest, 0.jpg middle and
        // 2.jpg oldest; 0, 1 and 2 are 100, 200 and 300 px wide. The PNG checks that only .jpg
        // files are listed.
        long[] age = {10000, 0, 20000};
        for (int i = 0; i < 3; i++) {
            write(new File(pictures, i + ".jpg"), 100 + 100 * i, 100, Color.GREEN).setLastModified(1700000000000L - age[i]);
        }
        write(new File(pictures, "x.png"), 50, 50, Color.GREEN);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, album.adapter.getItemCount());
        assertTrue(album.imagePaths.get(0).endsWith("/1.jpg") && album.imagePaths.get(2).endsWith("/2.jpg"));
        // Taps position 1 and then position 0, yet only one activity starts, with position 1, so
        // the second tap opens nothing.
        album.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_allImg).performClick();
        album.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_allImg).performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        assertNull(shadowOf(album).getNextStartedActivity());
        assertEquals(1, open.getIntExtra("position", -1));
        assertEquals(album.imagePaths, open.getStringArrayListExtra("array"));

        FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, full.adapter.getCount());
        // The visible page is the child whose left edge equals the pager's scroll offset.
        TouchImageView page = null;
        for (int i = 0; i < full.viewPager.getChildCount(); i++) {
            View v = full.viewPager.getChildAt(i);
            if (v.getLeft() == full.viewPager.getScrollX()) page = v.findViewById(R.id.tiv_albumImage);
        }
        // Position 1 in newest-first order is 0.jpg, the 100 px wide file.
        assertEquals(100, page.getDrawable().getIntrinsicWidth());
        // two fingers moving apart, spans 100 to 400
        page.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 110, 200, 0));
        // The first finger moves 50 px left per step while the second sits 100 + 100·i px to its
        // right. The span grows 100, 200, 300, 400 while the midpoint stays at x = 160.
        for (int i = 0; i < 4; i++)
            page.dispatchTouchEvent(two(i == 0 ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_MOVE, 110 - 50 * i, 200, 100 + 100 * i, 0));
        assertTrue(page.currentZoom > 1.5f);
    }

    @Test
    public void roundedCornersKeepSizeClearMarginAndRoundTheChosenCorners() {
        Bitmap src = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.WHITE);
        RoundedCornersTransform t = new RoundedCornersTransform(app, 30, 10);
        // cornerType, alpha at the bottom-right corner, top edge outlined
        for (int[] c : new int[][]{{1, 0, 0}, {2, 255, 0}, {16, 0, 1}}) {
            t.cornerType = c[0];
            // The output stays 200×100 for every corner type.
            Bitmap out = t.transform(app, BitmapResource.obtain(src, Glide.get(app).getBitmapPool()), 200, 100).get();
            assertEquals("200x100", out.getWidth() + "x" + out.getHeight());
            // The left and right margin pixels and the top-left corner must be transparent for
            // every corner type, and the centre must stay white.
            assertEquals(0, Color.alpha(out.getPixel(5, 50)) + Color.alpha(out.getPixel(195, 50)) + Color.alpha(out.getPixel(12, 12)));
            assertEquals(c[1], Color.alpha(out.getPixel(187, 87)));
            assertEquals(Color.WHITE, out.getPixel(100, 50));
            assertEquals(c[2] == 1, Color.red(out.getPixel(100, 10)) < 200);
        }
    }
}
