/*
 * Robolectric tests for the home screen's data loading and slide-out menu. A temporary JSON file,
 * named by the firebase.database system property, supplies the "congress" settings. An optional
 * local HTTP server supplies the more-apps list that extends the menu. The tests then tap menu
 * rows and check the intents started, check how the policy screen handles an empty URL or no
 * network, and check how the caching request turns response headers into cache-entry lifetimes.
 */
package com.apps.congressphotoeditor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.apps.congressphotoeditor.ui.AlbumActivity;
import com.apps.congressphotoeditor.ui.MainActivity;
import com.apps.congressphotoeditor.ui.PolicyActivity;
import com.sun.net.httpserver.HttpServer;

import app.adapter.MenuAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import app.editor.callbacks.MainActivityStringListener;
import app.net.cache.CachingStringRequest;

import static com.apps.congressphotoeditor.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsDrawerTest {
    /**
     * The policy URL written into the settings file; start waits until the activity holds it.
     */
    private static final String PP = "https://example.org/pp";
    private HttpServer server;
    private File db;

    @After
    public void tearDown() {
        // Clears the property, stops the server if one was started and deletes the settings file,
        // since any test may leave these set.
        System.clearProperty("firebase.database");
        if (server != null) server.stop(0);
        if (db != null) db.delete();
    }

    // Home screen on the given "congress" node; returns once the HUD is dismissed
    private MainActivity start(String moreApps) throws Exception {
        // The settings file is written and the property set before the activity is built, so both
        // are in place when it starts.
        db = File.createTempFile("congress", ".json");
        try (FileWriter w = new FileWriter(db)) {
            // Builds a "congress" object with the policy URL and the inter, bnr and ntv values,
            // adding more_apps only when a URL is given.
            w.write("{\"congress\":{\"privacy_policy\":\"" + PP + "\",\"inter\":\"g\",\"bnr\":\"f\",\"ntv\":\"f\""
                    + (moreApps == null ? "" : ",\"more_apps\":\"" + moreApps + "\"") + "}}");
        }
        System.setProperty("firebase.database", db.getPath());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The progress dialog is showing right after setup; the wait then needs it dismissed and
        // the policy URL loaded, for up to 10 s.
        assertTrue(ShadowDialog.getShownDialogs().contains(a.progressDialog.dialog));
        waitFor(10000, () -> !a.progressDialog.isShowing() && a.privacyPolicyUrl.equals(PP));
        return a;
    }

    private static void tap(MainActivity a, int row) {
        // Clicks the ll_item_menu view inside that row's holder; the row must be laid out, or
        // findViewHolderForAdapterPosition returns null.
        a.menuRecycler.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.ll_item_menu).performClick();
    }

    @Test
    public void settingsAndMoreAppsFillTheDrawer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the more_apps URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apps", ex -> {
            // The response lists two apps: one other, and one with this app's own package that is
            // expected to be left out of the menu.
            byte[] b = ("{\"status\":\"Success\",\"url\":\"https://s.example/?id=\",\"apps\":["
                    + "{\"name\":\"Other\",\"thumb\":\"t.png\",\"pack\":\"com.other.app\"},"
                    + "{\"name\":\"Self\",\"pack\":\"com.apps.congressphotoeditor\"}]}").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        MainActivity a = start("http://127.0.0.1:" + server.getAddress().getPort() + "/apps");
        assertEquals("f", a.prefs.preferences.getString("bnr", ""));
        assertEquals("g", a.prefs.preferences.getString("inter", ""));
        assertEquals("f", a.prefs.preferences.getString("ntv", ""));
        waitFor(10000, () -> a.menuItems.size() > 4);
        // The 4 fixed rows, the label at 4 and the other app at 5 make 6; the self entry adds no
        // row.
        assertEquals(6, a.menuRecycler.getAdapter().getItemCount());
        assertEquals("MORE APPS BY DEVELOPER", a.menuItems.get(4).label);
        assertEquals("Other", a.menuItems.get(5).label);
        assertEquals("t.png", a.menuItems.get(5).thumbUrl);
        // the holder of the label row, rebound to a first row, shows its tappable row again
        MenuAdapter menu = (MenuAdapter) a.menuRecycler.getAdapter();
        MenuAdapter.MenuViewHolder h = menu.onCreateViewHolder(a.menuRecycler, 0);
        menu.onBindViewHolder(h, 4);
        menu.onBindViewHolder(h, 0);
        assertEquals(View.VISIBLE, h.container.getVisibility());
        assertEquals(View.GONE, h.moreLabel.getVisibility());
        tap(a, 5);
        Intent open = shadowOf(a).getNextStartedActivity();
        // The tapped app opens at the response's url prefix with its package appended.
        assertEquals(Intent.ACTION_VIEW + " https://s.example/?id=com.other.app", open.getAction() + " " + open.getDataString());
    }

    @Test
    public void otherAnswersLeaveTheMenu() throws Exception {
        MainActivity a = start(null);
        RecyclerView.Adapter<?> before = a.menuRecycler.getAdapter();
        CachingStringRequest request = new CachingStringRequest(0, "http://127.0.0.1/", new MainActivityStringListener(a), null);
        // A Failed status and malformed JSON both leave only the 4 fixed rows.
        request.deliverResponse("{\"status\":\"Failed\",\"url\":\"u\",\"apps\":[]}");
        request.deliverResponse("{not json");
        assertEquals(4, a.menuItems.size());
        // a missing "apps" array stops after the header row, before the adapter is rebuilt
        request.deliverResponse("{\"status\":\"Success\",\"url\":\"u\"}");
        assertEquals(5, a.menuItems.size());
        assertSame(before, a.menuRecycler.getAdapter());
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        MainActivity a = start(null);
        a.slidingMenu.openMenu(false);
        // openMenu(false) is expected to report drawer state 8, and tapping row 0 is expected to
        // move it off 8.
        assertEquals(8, a.slidingMenu.getDrawerState());
        tap(a, 0);
        assertNotEquals(8, a.slidingMenu.getDrawerState());
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://play.google.com/store/apps/details?id=com.apps.congressphotoeditor",
                rate.getAction() + " " + rate.getDataString());
        tap(a, 1);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Row 3 opens the album and row 2 the policy screen, whose intent is then used to build
        // that activity.
        tap(a, 3);
        assertEquals(AlbumActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a, 2);
        Intent pp = shadowOf(a).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), pp.getComponent().getClassName());
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, pp).setup().get();
        // The policy screen loads the URL from the settings and sets the X-Requested-With header.
        assertEquals(PP, shadowOf(policy.webView).getLastLoadedUrl());
        assertEquals("", shadowOf(policy.webView).getLastAdditionalHttpHeaders().get("X-Requested-With"));
        assertFalse(policy.isFinishing());
    }

    @Test
    public void policyFinishesOnEmptyUrlOrOffline() {
        Intent empty = new Intent(RuntimeEnvironment.getApplication(), PolicyActivity.class).putExtra("ppUrl", "");
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, empty).setup().get();
        assertTrue(policy.isFinishing());
        assertNull(shadowOf(policy.webView).getLastLoadedUrl());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null capabilities on the active network make the device look offline, and the policy
        // screen then finishes with the no_int toast even though it has a URL.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), null);
        Intent offline = new Intent(empty).putExtra("ppUrl", PP);
        policy = Robolectric.buildActivity(PolicyActivity.class, offline).setup().get();
        assertTrue(policy.isFinishing());
        assertEquals(policy.getString(R.string.no_int), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parseCacheHeaders() {
        // A response with no headers yields no entry, and so does no-cache or no-store.
        assertNull(CachingStringRequest.parseCacheHeaders(new NetworkResponse(new byte[0], null)));
        assertNull(entry("Cache-Control", "max-age=60, no-cache"));
        assertNull(entry("Cache-Control", "no-store"));
        // The current time is read inside the parse, so t0 and t1 bracket it; softTtl must be now
        // + 60 s, and stale-while-revalidate puts ttl 30 s later.
        long t0 = System.currentTimeMillis();
        Cache.Entry swr = entry("Cache-Control", "max-age=60, stale-while-revalidate=30");
        long t1 = System.currentTimeMillis();
        assertTrue(swr.softTtl >= t0 + 60000 && swr.softTtl <= t1 + 60000);
        assertEquals(swr.softTtl + 30000, swr.ttl);
        Cache.Entry must = entry("Cache-Control", "max-age=60, stale-while-revalidate=30, must-revalidate");
        // With must-revalidate there is no stale window, so ttl equals softTtl.
        assertEquals(must.softTtl, must.ttl);
        t0 = System.currentTimeMillis();
        // An Expires five minutes after Date gives 300000 ms from now for both lifetimes, while an
        // Expires earlier than Date gives ttl 0.
        Cache.Entry expires = entry("Date", "Thu, 01 Jan 2026 00:00:00 GMT", "Expires", "Thu, 01 Jan 2026 00:05:00 GMT");
        t1 = System.currentTimeMillis();
        assertTrue(expires.softTtl >= t0 + 300000 && expires.softTtl <= t1 + 300000);
        assertEquals(expires.softTtl, expires.ttl);
        assertEquals(0, entry("Date", "Thu, 01 Jan 2026 00:05:00 GMT", "Expires", "Thu, 01 Jan 2026 00:00:00 GMT").ttl);
    }

    private static Cache.Entry entry(String... kv) {
        // Arguments alternate name then value; an odd count throws ArrayIndexOutOfBoundsException.
        Map<String, String> headers = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) headers.put(kv[i], kv[i + 1]);
        return CachingStringRequest.parseCacheHeaders(new NetworkResponse(new byte[0], headers));
    }
}
