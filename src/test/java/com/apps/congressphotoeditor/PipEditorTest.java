/*
 * Robolectric tests that drive the photo-in-frame editor through its own views. Each test opens
 * the editor on a solid-colour photo, taps frames, tool items and dialog rows, and then reads back
 * pixels, preferences, sticker lists and touch-driven layout values. Pixel checks render a view
 * into an offscreen bitmap, so they only work once the views have been laid out. Frame checks
 * poll, because the frame image arrives asynchronously. Tools are reached through tool, which
 * advances the main looper, taps the item and then looks up the dialog fragment that the tap
 * added.
 */
package com.apps.congressphotoeditor;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.congressphotoeditor.ui.PipImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.time.Duration;

import app.dialog.*;
import app.image.EmojiData;
import com.stickers.DrawableSticker;

import static android.os.Looper.getMainLooper;
import static com.apps.congressphotoeditor.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipEditorTest {
    /**
     * Kept so tests can move the activity through pause and resume; start sets it, and every test
     * calls start first.
     */
    private ActivityController<PipImageActivity> controller;
    /**
     * The editor under test, taken from controller; it is null until start runs.
     */
    private PipImageActivity a;

    // a red PNG in the cache dir as the photo; waits for the background capture
    private void start() throws Exception {
        a = (controller = openPip(60, 60, Color.RED)).get();
    }

    /**
     * Draws the view at its current laid-out size into a fresh ARGB_8888 bitmap and returns one
     * pixel; a view with zero width or height makes createBitmap throw.
     */
    private static int pixel(View v, int x, int y) {
        Bitmap bm = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bm));
        return bm.getPixel(x, y);
    }

    /**
     * Returns the centre pixel of a drawable given either as a resource id (Integer) or as a
     * Drawable, and either one must be a BitmapDrawable or the cast fails. Matching centre pixels
     * ties an icon or sticker to its source image without comparing whole bitmaps.
     */
    private int mid(Object d) {
        Bitmap bm = ((BitmapDrawable) (d instanceof Integer ? ContextCompat.getDrawable(a, (Integer) d) : d)).getBitmap();
        return bm.getPixel(bm.getWidth() / 2, bm.getHeight() / 2);
    }

    private <T> T tool(int pos, Class<T> c) {
        // Runs every main-looper task due within the next 2.1 s before the tap, so delayed work
        // the activity has posted is finished when the tool item is clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        item(a.mainRecycler, pos).performClick();
        idle();
        // Returns the first added fragment of the requested type, or null when the tap opened
        // none, so a wrong position shows up as a null dialog.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (c.isInstance(f) && f.isAdded()) return c.cast(f);
        return null;
    }

    // polls until Glide has put that frame into iv_frameImg (its border colour in the corner)
    private void assertFrame(int res) throws Exception {
        // The expected value is the frame resource's own pixel at (2, 2); the view is re-rendered
        // on each poll for up to 5 s until it matches.
        int want = BitmapFactory.decodeResource(a.getResources(), res).getPixel(2, 2);
        waitFor(5000, () -> a.backView.getDrawable() != null && pixel(a.backView, 2, 2) == want);
    }

    @Test
    public void startsFramedAndAppliesChosenFrameOnce() throws Exception {
        start();
        RecyclerView frames = a.findViewById(R.id.com_rec);
        // There are 41 frame thumbnails, with the first marked selected on open, and the main tool
        // recycler holds 4 items.
        assertEquals(41, frames.getAdapter().getItemCount());
        assertTrue(a.frameAdapter.selected.get(0));
        assertEquals(4, a.mainAdapter.getItemCount());
        assertEquals(View.GONE, a.gpuImageView.getVisibility());
        // Before any frame is applied, the red photo fills the preview at (140, 140).
        assertEquals(Color.RED, pixel(a.previewView, 140, 140));
        assertFrame(R.drawable.frm1);
        // the photo shows through m1 (a circle) low in the middle, not in the clear corner
        assertEquals(Color.RED, pixel(a.maskLayout, 140, 249));
        assertEquals(0, pixel(a.maskLayout, 277, 277));

        // Position 5 is the sixth frame, so the saved "frame" preference becomes 5 and the
        // expected artwork is frm6.
        item(frames, 5).findViewById(R.id.imc_com_item).performClick();
        assertEquals(5, a.prefs.preferences.getInt("frame", 0));
        assertFrame(R.drawable.frm6);
        // m6 is a flat ellipse: the same point is now masked out
        assertEquals(0, pixel(a.maskLayout, 140, 249));
        assertEquals(Color.RED, pixel(a.maskLayout, 140, 140));
        Drawable m6 = a.maskLayout.mask;
        // Tapping the frame that is already chosen must keep the same mask Drawable instance,
        // which shows the frame is not loaded again.
        item(frames, 5).findViewById(R.id.imc_com_item).performClick();
        assertSame(m6, a.maskLayout.mask);
    }

    @Test
    public void textStickerInChosenFontAndColourWithOneHighlight() throws Exception {
        start();
        TextDialog d = tool(0, TextDialog.class);
        // There are 23 fonts and 110 colours, and colour 0 is selected when the dialog opens.
        assertEquals(23, d.fontRecycler.getAdapter().getItemCount());
        assertEquals(110, d.colorAdapter.getItemCount());
        assertEquals(0, d.colorAdapter.selectedFlags.indexOf(true));
        // Leading and trailing spaces are expected to be trimmed, leaving the stored text value as
        // "Hi".
        d.inputField.setText("  Hi ");
        item(d.fontRecycler, 2).performClick();
        // black text is backed with white, other colours are not
        item(d.colorRecycler, 105).performClick();
        assertEquals(Color.BLACK, d.previewView.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) d.previewView.getBackground()).getColor());
        item(d.colorRecycler, 5).performClick();
        assertEquals(0, ((ColorDrawable) d.previewView.getBackground()).getColor());
        // indexOf and lastIndexOf both equal 5, so exactly one colour flag is set after the second
        // pick.
        assertEquals(5, d.colorAdapter.selectedFlags.indexOf(true));
        assertEquals(5, d.colorAdapter.selectedFlags.lastIndexOf(true));
        d.doneButton.performClick();
        idle();
        assertFalse(d.isAdded());
        assertEquals("Hi", a.textValue);
        assertEquals(1, a.stickerView.stickers.size());
        // drawn in font 2 (b.ttf) and colour 5
        Bitmap text = ((BitmapDrawable) ((DrawableSticker) a.stickerView.stickers.get(0)).drawable).getBitmap();
        Paint p = new Paint();
        p.setTypeface(Typeface.createFromAsset(a.getAssets(), "b.ttf"));
        p.setTextSize(96);
        // The sticker bitmap should be as wide as "Hi" measured at size 96 in b.ttf, rounded up,
        // plus 8 px; for example, a measured 100.3 gives 101 + 8 = 109.
        assertEquals((int) Math.ceil(p.measureText("Hi")) + 8, text.getWidth());
        boolean coloured = false;
        // Scans the whole middle row for at least one pixel in the chosen colour rather than
        // testing a single fixed position.
        for (int x = 0; x < text.getWidth(); x++)
            coloured |= text.getPixel(x, text.getHeight() / 2) == 0xFF833E16;
        assertTrue(coloured);
    }

    @Test
    public void emptyOrBlankTextAddsNoSticker() throws Exception {
        start();
        TextDialog d = tool(0, TextDialog.class);
        // With empty input, tapping a font shows the prompt toast.
        item(d.fontRecycler, 1).performClick();
        assertEquals("Please enter message", ShadowToast.getTextOfLatestToast());
        d.doneButton.performClick();
        d = tool(0, TextDialog.class);
        d.inputField.setText("   ");
        item(d.fontRecycler, 1).performClick();
        // Whitespace-only input raises no second toast on a font tap, yet Done still adds no
        // sticker and leaves the text value empty.
        assertEquals(1, ShadowToast.shownToastCount());
        d.doneButton.performClick();
        idle();
        assertEquals(0, a.stickerView.stickers.size());
        assertEquals("", a.textValue);
    }

    @Test
    public void emojiTapAddsThatEmojiOnlyWhileResumed() throws Exception {
        start();
        EmojiDialog d = tool(1, EmojiDialog.class);
        // There is one tab per emoji group, and each tab icon has the same centre pixel as the
        // group image stored at index 1.
        assertEquals(EmojiData.emojiGroups.length, d.tabLayout.getTabCount());
        for (int i = 0; i < EmojiData.emojiGroups.length; i++)
            assertEquals(mid(EmojiData.emojiGroups[i][1]), mid(d.tabLayout.getTabAt(i).getIcon()));
        d.viewPager.setCurrentItem(1);
        idle();
        EmojiPageFragment page = (EmojiPageFragment) ((EmojiDialog.EmojiPagerAdapter) d.viewPager.getAdapter()).fragments.get(1);
        // Page 1's grid uses 8 columns, and tapping its item 4 should add a sticker that matches
        // drawables[1][4].
        assertEquals(8, ((GridLayoutManager) page.emojiList.getLayoutManager()).getSpanCount());
        item(page.emojiList, 4).findViewById(R.id.imc_com_item_im).performClick();
        idle();
        assertEquals(1, a.stickerView.stickers.size());
        assertEquals(mid(EmojiData.drawables[1][4]), mid(((DrawableSticker) a.stickerView.stickers.get(0)).drawable));
        // the receiver is gone while paused, and registered once after two resumes
        Intent emoji = new Intent("IMOGIES").putExtra("main", 0).putExtra("pos", 2);
        // Sent while paused, the broadcast must change nothing; after resume, pause, resume it
        // must add exactly one sticker, so a double registration would show up as three stickers.
        controller.pause();
        LocalBroadcastManager.getInstance(a).sendBroadcast(emoji);
        idle();
        assertEquals(1, a.stickerView.stickers.size());
        controller.resume().pause().resume();
        LocalBroadcastManager.getInstance(a).sendBroadcast(emoji);
        idle();
        assertEquals(2, a.stickerView.stickers.size());
    }

    @Test
    public void backAsksToDiscardYesFinishesNoKeeps() throws Exception {
        start();
        // The first dialog's dial_now button only dismisses it and leaves the activity running.
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dial_now).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
        // Clicks any ImageButton child of the toolbar to raise the discard dialog a second time;
        // that dialog's dial_later button reads Yes and finishes the activity.
        for (int i = 0; i < a.toolbar.getChildCount(); i++)
            if (a.toolbar.getChildAt(i) instanceof android.widget.ImageButton) a.toolbar.getChildAt(i).performClick();
        TextView yes = ShadowDialog.getLatestDialog().findViewById(R.id.dial_later);
        assertEquals("Yes", yes.getText());
        yes.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void photoFollowsOneFingerAndPinches() throws Exception {
        start();
        View photo = a.frameView, window = a.getWindow().getDecorView();
        // touches go through the window as a finger's do, so the parents map them into the photo
        int[] at = new int[2];
        photo.getLocationInWindow(at);
        // Starts the drag 10 px inside the photo's top-left corner, in window coordinates.
        float x = at[0] + 10, y = at[1] + 10;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x += 40, y += 30, 0));
        // A drag of 40 by 30 px is expected to leave the margins at 90 and 80.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) photo.getLayoutParams();
        assertEquals(90, lp.leftMargin);
        assertEquals(80, lp.topMargin);
        // The second finger goes down 100 px to the right and then moves to 150 px straight below.
        // The span grows from 100 to 150, giving scale 1.5, and the line between the fingers turns
        // a quarter circle, so the rotation changes.
        window.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN, x, y, 100, 0));
        window.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, x, y, 0, 150));
        assertEquals(1.5f, photo.getScaleX(), 0.01f);
        idle();
        float turned = photo.getRotation();
        assertTrue(turned != 0f);
        // fingers held still neither grow nor turn the photo further
        window.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, x, y, 0, 150));
        idle();
        assertEquals(1.5f, photo.getScaleX(), 0.01f);
        assertEquals(turned, photo.getRotation(), 0.01f);
        // a step that would go below 0.6 (1.5 * 0.2) is ignored
        window.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, x, y, 0, 30));
        assertEquals(1.5f, photo.getScaleY(), 0.01f);
        window.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_UP, x, y, 0, 30));
        idle();
        // a new pinch spreading 100 -> 160 px grows at every step, 1.6 times in all
        window.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN, x, y, 100, 0));
        float last = photo.getScaleX();
        // Spans of 120, 140 and 160 against the starting 100 give steps of 1.2, 1.1667 and 1.1429;
        // these multiply to 1.6, so the final scale is 1.5 × 1.6 = 2.4.
        for (int d = 120; d <= 160; d += 20) {
            window.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, x, y, d, 0));
            assertTrue(photo.getScaleX() > last);
            last = photo.getScaleX();
            idle();
        }
        assertEquals(1.5f * 1.6f, last, 0.01f);
    }
}
