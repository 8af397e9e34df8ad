/*
 * Handles a Firebase Realtime Database value read for MainActivity. When data arrives, it copies
 * the privacy policy URL into the activity and writes the "inter", "bnr" and "ntv" strings to
 * shared preferences. If a more-apps URL is present, it also queues a GET through a caching Volley
 * request whose success and error listeners dismiss the progress HUD. The HUD is also dismissed
 * here, both after data arrives and when the read is cancelled.
 */
package app.editor.callbacks;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.apps.congressphotoeditor.ui.MainActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import app.net.cache.CachingStringRequest;

/**
 * Reads the "congress" node: keeps the privacy policy URL, stores the ad choices and starts the
 * more-apps request.
 */
public class MainActivityCallback implements ValueEventListener {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        activity.privacyPolicyUrl = text(snapshot, "privacy_policy");
        // PhotoEditorActivity's ad loaders read "inter" and "bnr" from these same preferences, so
        // this write decides which ad network later loads use.
        activity.prefs.preferences.edit()
                .putString("inter", text(snapshot, "inter"))
                .putString("bnr", text(snapshot, "bnr"))
                .putString("ntv", text(snapshot, "ntv"))
                .apply();
        String moreApps = text(snapshot, "more_apps");
        if (!moreApps.equals("")) {
            Volley.newRequestQueue(activity).add(new CachingStringRequest(Request.Method.GET, moreApps,
                    new MainActivityStringListener(activity), new MainActivityErrorListener(activity)));
        }
        // The request above runs asynchronously, so the HUD closes here before any more-apps
        // response arrives.
        activity.progressDialog.dismiss();
    }

    @Override
    public void onCancelled(DatabaseError error) {
        activity.progressDialog.dismiss();
    }

    // A missing child gives ""
    public static String text(DataSnapshot snapshot, String key) {
        Object value = snapshot.child(key).getValue();
        // toString lets non-string children through as text; for example, a numeric child 5
        // becomes "5".
        return value == null ? "" : value.toString();
    }
}
