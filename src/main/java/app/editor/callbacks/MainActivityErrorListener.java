package app.editor.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.apps.congressphotoeditor.ui.MainActivity;

/**
 * A failed more-apps request leaves the menu as it is and dismisses the progress HUD.
 */
public class MainActivityErrorListener implements Response.ErrorListener {

    public final MainActivity activity;

    public MainActivityErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
    }
}
