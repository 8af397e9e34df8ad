package app.editor.callbacks;

import com.android.volley.Response;
import com.apps.congressphotoeditor.ui.MainActivity;

/**
 * Holds the MainActivity that CachingStringRequest.deliverResponse fills; a plain response only
 * dismisses the progress HUD.
 */
public class MainActivityStringListener implements Response.Listener<String> {

    public final MainActivity activity;

    public MainActivityStringListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.progressDialog.dismiss();
    }
}
