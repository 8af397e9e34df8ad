// Stand-in for Firebase's DatabaseReference: reads its node from the JSON document named by "firebase.database".
package com.google.firebase.database;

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

public class DatabaseReference {
    public final String path;

    public DatabaseReference(String path) {
        this.path = path;
    }

    // The reference to the same node
    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    // Reads on a background thread, answers on the main looper
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Reads the JSON document that this property names, afresh on every call, instead
                // of reading from a Firebase server. Without the property, every read ends in
                // onCancelled.
                String location = System.getProperty("firebase.database");
                if (location == null) {
                    post(main, listener, null, new DatabaseError("firebase.database is not set"));
                    return;
                }
                try {
                    Object root = toJava(new JSONTokener(read(location)).nextValue());
                    post(main, listener, new DataSnapshot(DataSnapshot.walk(root, path)), null);
                } catch (Exception e) {
                    // Failures to read the file or parse the JSON also arrive through onCancelled,
                    // carrying the exception's text.
                    post(main, listener, null, new DatabaseError(e.toString()));
                }
            }
        }).start();
    }

    private static void post(Handler main, final ValueEventListener listener, final DataSnapshot snapshot, final DatabaseError error) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) listener.onCancelled(error);
                else listener.onDataChange(snapshot);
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
