/*
 * A Volley string request whose response also feeds the drawer's app list. Volley calls
 * parseNetworkResponse off the main thread to decode the body and build a cache entry from the
 * HTTP headers with parseCacheHeaders. It then hands the string to deliverResponse on the main
 * thread, which parses it as JSON and rebuilds MainActivity's menu adapter through the
 * MainActivityStringListener passed in.
 */
package app.net.cache;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import app.editor.callbacks.DrawerStateListener;
import app.editor.callbacks.MainActivityStringListener;
import app.adapter.MenuAdapter;
import app.model.StyleItem;

import com.apps.congressphotoeditor.ui.MainActivity;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CachingStringRequest extends Request<String> {

    public final Object lock = new Object();
    /**
     * Must be a MainActivityStringListener, since deliverResponse casts it to that type; it is
     * read under lock.
     */
    public Response.Listener<String> listener;

    public CachingStringRequest(int method, String url,
                                Response.Listener<String> listener,
                                Response.ErrorListener error) {
        super(method, url, error);
        this.listener = listener;
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the Content-Type header, and Volley falls back to ISO-8859-1
            // when none is given; an unsupported charset name drops to the platform default below.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }

        return Response.success(parsed, parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(String response) {
        Response.Listener<String> listener;
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null) {
            MainActivityStringListener stringListener = (MainActivityStringListener) listener;
            try {
                JSONObject object = new JSONObject(response);
                // Only an exact status of Success changes anything; any other value, or a body
                // that is not JSON, leaves the menu as it was.
                if (object.optString("status").equals("Success")) {
                    MainActivity activity = stringListener.activity;
                    // The heading item is appended after whatever menuItems already holds.
                    // MenuAdapter shows row 4 as a label-only heading, so this item lands there
                    // only when four items precede it.
                    StyleItem header = new StyleItem();
                    activity.menuItem = header;
                    header.label = "MORE APPS BY DEVELOPER";
                    activity.menuItems.add(header);
                    String storeUrl = object.optString("url");
                    // If apps is missing, getJSONArray throws after the heading was appended, so
                    // the list keeps the heading and no new adapter is set.
                    JSONArray apps = object.getJSONArray("apps");
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject appJson = apps.getJSONObject(i);
                        // the running app itself is not listed
                        if (!appJson.optString("pack").equals(stringListener.activity.activity.getPackageName())) {
                            activity.menuItem = new StyleItem();
                            activity.menuItem.thumbUrl = appJson.optString("thumb");
                            activity.menuItem.label = appJson.optString("name");
                            // path joins the store url and the package name directly: a url of S
                            // and a pack of a.b give Sa.b.
                            activity.menuItem.path = storeUrl + appJson.optString("pack");
                            activity.menuItems.add(activity.menuItem);
                        }
                    }
                    activity.menuAdapter = new MenuAdapter(activity.activity, activity.menuItems);
                    MenuAdapter adapter = activity.menuAdapter;
                    adapter.listener = new DrawerStateListener(stringListener);
                    activity.menuRecycler.setAdapter(adapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a Volley cache entry from the response headers. It returns null when headers are
     * absent or Cache-Control holds no-cache or no-store, and Volley then does not cache the
     * response.
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;
        if (headers == null) {
            return null;
        }

        long serverDate = 0;
        long lastModified = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String serverEtag = null;
        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        headerValue = headers.get("Cache-Control");
        if (headerValue != null) {
            hasCacheControl = true;
            String[] tokens = headerValue.split(",", 0);
            for (int i = 0; i < tokens.length; i++) {
                // Tokens are trimmed but compared case-sensitively, so Max-Age=60 would not be
                // recognised.
                String token = tokens[i].trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (Exception e) {
                        // a malformed value is ignored
                    }
                } else if (token.startsWith("stale-while-revalidate=")) {
                    try {
                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                    } catch (Exception e) {
                        // a malformed value is ignored
                    }
                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                    mustRevalidate = true;
                }
            }
        }

        headerValue = headers.get("Expires");
        if (headerValue != null) {
            serverExpires = HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);

        }

        serverEtag = headers.get("ETag");

        // Cache-Control takes precedence over an Expires header, even if both exist and Expires
        // is more restrictive.
        if (hasCacheControl) {
            // Example: max-age=60 with stale-while-revalidate=30 gives softTtl now+60000 and ttl
            // now+90000 ms, and with must-revalidate both are now+60000. A Cache-Control header
            // without max-age or stale-while-revalidate leaves both at now, so the entry is stale
            // at once.
            softExpire = now + maxAge * 1000;
            finalExpire = mustRevalidate
                    ? softExpire
                    : softExpire + staleWhileRevalidate * 1000;
        } else if (serverDate > 0 && serverExpires >= serverDate) {
            // Only the server's own gap from Date to Expires is used, added to the local clock: an
            // Expires five minutes after Date gives now+300000 ms for both values.
            softExpire = now + (serverExpires - serverDate);
            finalExpire = softExpire;
        }

        // When neither branch was taken, both expiries stay 0, so the entry is already expired,
        // but its etag and lastModified remain available for conditional requests.
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;
        entry.allResponseHeaders = response.allHeaders;

        return entry;
    }

}
