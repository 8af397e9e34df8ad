/*
 * Volley string request whose body parameters are always an empty map; the MainActivity argument
 * is accepted but not stored, and the method, URL and listeners go straight to Volley's
 * StringRequest.
 */
package app.editor.callbacks;

import com.apps.congressphotoeditor.ui.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class StringRequest extends com.android.volley.toolbox.StringRequest {

    public StringRequest(MainActivity activity, int method,
                  String url, com.android.volley.Response.Listener<String> listener, com.android.volley.Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);

    }

    @Override
    public Map<String, String> getParams() {

        return new HashMap<>();
    }
}
