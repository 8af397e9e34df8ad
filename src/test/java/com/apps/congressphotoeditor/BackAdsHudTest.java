/*
 * Drives the home, policy and editing screens to check back-button handling, the rate-the-app
 * dialog, ad choice by preference and the progress HUD. Each test first writes the preferences
 * file that the screens read, then builds the activity. It then advances the paused main looper by
 * hand, so posted animations, toasts and delayed runnables run at known times. The helpers chain
 * together: launch seeds the rating counters and builds MainActivity, back presses once and checks
 * the exit toast, and rateDialog finds whichever shown dialog holds the rating bar.
 */
package com.apps.congressphotoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.apps.congressphotoeditor.progress.BackgroundLayout;
import com.apps.congressphotoeditor.ui.ImageEditingActivity;
import com.apps.congressphotoeditor.ui.MainActivity;
import com.apps.congressphotoeditor.ui.PolicyActivity;
import com.facebook.ads.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.editor.callbacks.FbInterstitialListener;
import app.editor.callbacks.ads.FacebookNativeAdFragment;
import app.editor.callbacks.ads.GoogleNativeAdFragment;
import app.image.RatePrefs;
import app.ui.progress.ProgressHud;
import app.ui.progress.SpinnerView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackAdsHudTest {
    /**
     * One day in milliseconds (24 * 60 * 60 * 1000), used to backdate the install date in the
     * eligibility checks.
     */
    private static final long DAY = 86400000L;

    /**
     * Same preferences file the app reads; values must be committed here before an activity is
     * built so its onCreate sees them.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Congress_PHOTO", Context.MODE_PRIVATE);
    }

    private static void idle(long ms) {
        // Runs every main-looper message due within the next ms milliseconds; idle(0) runs only
        // what is already due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Home screen after `launches` earlier launches, installed `age` ms ago
    private static MainActivity launch(int launches, long age, boolean optOut) {
        // commit rather than apply, so the values are stored synchronously before setup() runs
        // onCreate and its rating check.
        prefs().edit().putInt("rta_launch_times", launches)
                .putLong("rta_install_date", System.currentTimeMillis() - age)
                .putBoolean("rta_opt_out", optOut).commit();
        // setup() takes the activity through create, start and resume; idle(0) then runs whatever
        // it posted.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return a;
    }

    // The rating dialog now showing, or null
    private static Dialog rateDialog() {
        // Matched by content rather than taken as the latest dialog, because the progress HUD can
        // be showing too; isShowing skips dialogs shown earlier and since dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.rate_bar) != null) return d;
        return null;
    }

    private static Dialog back(MainActivity a) {
        // Every first back press on home must toast the exit hint, whether or not the rating
        // dialog appears; the dialog, if any, is returned for further checks.
        a.onBackPressed();
        assertEquals("BACK again to exit", ShadowToast.getTextOfLatestToast());
        return rateDialog();
    }

    @Test
    public void ratingDialogThenDoubleBackExits() {
        // One recorded launch, with an install time of now, is already enough to make the dialog
        // due; zero launches at one day old is not, as ratingOnlyWhenDue shows.
        MainActivity a = launch(1, 0, false);
        Dialog d = back(a);
        // rate_review is recorded as soon as the dialog appears, before any star is chosen.
        assertTrue(prefs().getBoolean("rate_review", false));
        RatingBar bar = d.findViewById(R.id.rate_bar);
        assertEquals(0f, bar.getRating(), 0f);
        assertEquals(R.drawable.favorite, shadowOf(((ImageView) d.findViewById(R.id.rate_icon)).getDrawable()).getCreatedFromResId());
        // 700 ms lets the popup's entrance animation end; after that, scale, alpha and rotation
        // must rest at 1, 1 and 0.
        idle(700);
        View popup = d.findViewById(R.id.rate_popup);
        assertEquals(1f, popup.getScaleX(), 0f);
        assertEquals(1f, popup.getAlpha(), 0f);
        assertEquals(0f, popup.getRotation(), 0f);
        // A 5-star rating does three things inside setRating: it starts the store page for this
        // package, sets rta_opt_out and dismisses the dialog.
        bar.setRating(5);
        assertEquals("http://play.google.com/store/apps/details?id=com.apps.congressphotoeditor",
                shadowOf(a).getNextStartedActivity().getDataString());
        assertTrue(prefs().getBoolean("rta_opt_out", false));
        assertFalse(d.isShowing());
        // 2100 ms lets the exit window opened by the first press lapse, so the next press counts
        // as a first press again and, now opted out, brings no dialog.
        idle(2100);
        assertNull(back(a));
        assertFalse(a.isFinishing());
        // A second press inside the window finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void ratingOnlyWhenDue() {
        // Three launches would be due, but opt-out suppresses the dialog; zero launches at one day
        // old is not due; zero launches at three days old is due.
        assertNull(back(launch(3, 0, true)));
        assertNull(back(launch(0, DAY, false)));
        Dialog d = back(launch(0, 3 * DAY, false));
        ((RatingBar) d.findViewById(R.id.rate_bar)).setRating(2);
        assertFalse(d.isShowing());
        assertFalse(RatePrefs.optOut);
    }

    @Test
    public void backWithDrawerOpenOnlyClosesIt() {
        MainActivity a = launch(3, 0, false);
        // Opens the drawer without animation, so its state is settled before back is pressed.
        a.slidingMenu.openMenu(false);
        a.onBackPressed();
        // Back is taken up by the drawer alone: the activity does not finish, and neither the
        // rating dialog nor the exit toast appears.
        assertNotEquals(8, a.slidingMenu.getDrawerState());
        assertFalse(a.isFinishing());
        assertNull(rateDialog());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private static PolicyActivity policy() {
        // ppUrl supplies the page the policy screen loads; its content plays no part in these
        // tests.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class).putExtra("ppUrl", "https://example.org/pp");
        return Robolectric.buildActivity(PolicyActivity.class, i).setup().get();
    }

    private static ImageEditingActivity editing() {
        // An android.resource URI to a bundled drawable gives the editor a real image without
        // storage access.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ImageEditingActivity.class)
                .setData(Uri.parse("android.resource://com.apps.congressphotoeditor/" + R.drawable.backdrop));
        return Robolectric.buildActivity(ImageEditingActivity.class, i).setup().get();
    }

    @Test
    public void policyBackWalksHistoryAndEditingBackFinishes() {
        PolicyActivity policy = policy();
        // With history available, back moves the WebView back one page once and keeps the screen;
        // with no history, back finishes it.
        shadowOf(policy.webView).setCanGoBack(true);
        policy.onBackPressed();
        assertEquals(1, shadowOf(policy.webView).getGoBackInvocations());
        assertFalse(policy.isFinishing());
        shadowOf(policy.webView).setCanGoBack(false);
        policy.onBackPressed();
        assertTrue(policy.isFinishing());
        ImageEditingActivity editing = editing();
        // The editor has no inner back state, so a single press finishes it.
        editing.onBackPressed();
        assertTrue(editing.isFinishing());
    }

    @Test
    public void policyPageFileInputGetsTheChosenUriOrNullOnCancel() {
        PolicyActivity policy = policy();
        WebChromeClient chrome = policy.webView.getWebChromeClient();
        // Minimal chooser parameters for a single image pick; createIntent supplies the intent the
        // chooser starts.
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        };
        // Records every value handed to the page's file callback, in order, so both the picked URI
        // and the null on cancel can be checked.
        List<Uri[]> page = new ArrayList<>();
        // Returning true means the client took the callback and started a chooser for result,
        // using the WebView's own request code.
        assertTrue(chrome.onShowFileChooser(policy.webView, page::add, params));
        ShadowActivity.IntentForResult chooser = shadowOf(policy).getNextStartedActivityForResult();
        assertEquals(policy.webView.fileChooserRequestCode, chooser.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // An OK result carrying a content URI reaches the callback as a one-element array.
        shadowOf(policy).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, page.get(0));
        // A second chooser that ends cancelled with no data must still complete the callback, with
        // null, so the page is not left waiting.
        chrome.onShowFileChooser(policy.webView, page::add, params);
        shadowOf(policy).receiveResult(shadowOf(policy).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, page.size());
        assertNull(page.get(1));
    }

    @Test
    public void adsFollowTheirPrefs() {
        // ntv, bnr and inter select the network for native, banner and interstitial ads; the
        // asserts below show that f yields the Facebook classes and g the Google ones.
        prefs().edit().putString("ntv", "f").putString("bnr", "f").putString("inter", "g").commit();
        MainActivity home = launch(0, 0, false);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_adplaceholder) instanceof FacebookNativeAdFragment);
        assertEquals(View.VISIBLE, home.adPlaceholder.getVisibility());
        // The banner is the first child of the policy screen's adContainer.
        assertTrue(((com.facebook.ads.AdView) policy().adContainer.getChildAt(0)).loaded);
        ImageEditingActivity editing = editing();
        editing.showInterstitialAd();
        assertTrue(editing.googleInterstitial.shown);
        // Only the interstitial of the selected network is created; the other field stays null.
        assertNull(editing.fbInterstitial);

        prefs().edit().putString("ntv", "g").putString("bnr", "g").putString("inter", "f").commit();
        home = launch(0, 0, false);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_adplaceholder) instanceof GoogleNativeAdFragment);
        assertEquals(View.VISIBLE, home.adPlaceholder.getVisibility());
        assertNotNull(((com.google.android.gms.ads.AdView) policy().adContainer.getChildAt(0)).adSize);
        editing = editing();
        editing.showInterstitialAd();
        assertTrue(editing.fbInterstitial.shown);
        assertNull(editing.googleInterstitial);
    }

    @Test
    public void interstitialNotLoadedShowsNothing() {
        prefs().edit().putString("inter", "f").commit();
        ImageEditingActivity editing = editing();
        // A no-fill error reported to the listener leaves showInterstitialAd with nothing to show;
        // switching inter to g on the same activity creates no Google interstitial either.
        new FbInterstitialListener(editing).onError(editing.fbInterstitial, new AdError(1001, "no fill"));
        editing.showInterstitialAd();
        prefs().edit().putString("inter", "g").commit();
        editing.showInterstitialAd();
        assertNull(editing.fbInterstitial);
        assertNull(editing.googleInterstitial);
    }

    @Test
    public void hudSpinsAndShowsOnce() throws Exception {
        // Launching home shows the HUD by itself; the loop waits up to 10 s of real time for it to
        // close, sleeping so outside work can post its completion and idling to run it.
        ProgressHud hud = launch(0, 0, false).progressDialog;
        long deadline = System.currentTimeMillis() + 10000;
        while (hud.isShowing()) {
            assertTrue(System.currentTimeMillis() < deadline);
            Thread.sleep(10);
            idle(0);
        }
        // Baseline count of shows for this dialog object, so the two show calls below can be
        // checked to add exactly one.
        int shown = count(hud.dialog);
        hud.show();
        hud.show();
        assertTrue(hud.isShowing());
        assertEquals(shown + 1, count(hud.dialog));
        GradientDrawable bg = (GradientDrawable) ((BackgroundLayout) hud.dialog.findViewById(R.id.background)).getBackground();
        // The background is a GradientDrawable with the default HUD colour and a 10 dp corner
        // radius, converted to pixels by screen density.
        assertEquals(hud.context.getResources().getColor(R.color.kprogresshud_default_color), bg.getColor().getDefaultColor());
        assertEquals(10 * hud.context.getResources().getDisplayMetrics().density, bg.getCornerRadius(), 0.01f);
        assertEquals(1, hud.dialog.container.getChildCount());
        SpinnerView spinner = (SpinnerView) hud.dialog.container.getChildAt(0);
        // The spinner steps once per 83 ms delay; after idle(0) starts it, one more delay must
        // turn it 30 degrees, wrapping at 360 (for example, 330 becomes 0).
        assertEquals(83, spinner.delay);
        idle(0);
        float r = spinner.rotation;
        idle(83);
        assertEquals((r + 30) % 360, spinner.rotation, 0f);
        hud.dismiss();
        assertFalse(hud.isShowing());
    }

    private static int count(Dialog d) {
        int n = 0;
        // Compared by identity, so only entries for this exact dialog object are counted in the
        // list of shown dialogs.
        for (Dialog s : ShadowDialog.getShownDialogs()) if (s == d) n++;
        return n;
    }
}
