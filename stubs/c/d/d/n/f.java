// Stand-in for Firebase's DatabaseReference: reads its node from the JSON document named by "firebase.database".
package c.d.d.n;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class f {
    public final String path;

    public f(String path) {
        this.path = path;
    }

    // A query on the same node
    public f b() {
        return new f(path);
    }

    // addListenerForSingleValueEvent: reads on a background thread, answers on the main looper
    public void a(final b_2 listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String location = System.getProperty("firebase.database");
                if (location == null) {
                    post(main, listener, null, new c_2("firebase.database is not set"));
                    return;
                }
                try {
                    Object root = toJava(new JSONTokener(read(location)).nextValue());
                    post(main, listener, new a_2(a_2.walk(root, path)), null);
                } catch (Exception e) {
                    post(main, listener, null, new c_2(e.toString()));
                }
            }
        }).start();
    }

    private static void post(Handler main, final b_2 listener, final a_2 snapshot, final c_2 error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) listener.b(error);
                else listener.a(snapshot);
            }
        });
    }

    // A URL (file:, http:, ...) or a plain file path
    private static String read(String location) throws Exception {
        InputStream in;
        try {
            in = new URL(location).openStream();
        } catch (MalformedURLException e) {
            in = new FileInputStream(location);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    // JSON values to Map, List, String, Long, Double, Boolean or null
    static Object toJava(Object v) throws Exception {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toJava(o.get(key)));
            }
            return map;
        }
        if (v instanceof JSONArray) {
            JSONArray arr = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) list.add(toJava(arr.get(i)));
            return list;
        }
        if (v instanceof Integer || v instanceof Long) return ((Number) v).longValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v == JSONObject.NULL) return null;
        return v;
    }
}
