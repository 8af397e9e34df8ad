// Stand-in for Firebase's DataSnapshot: a node of the JSON document as plain Java values.
package com.google.firebase.database;

import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final Object value;

    public DataSnapshot(Object value) {
        this.value = value;
    }

    // A null value when missing
    public DataSnapshot child(String child) {
        return new DataSnapshot(walk(value, child));
    }

    // String, Long, Double, Boolean, Map, List or null
    public Object getValue() {
        return value;
    }

    // Follows a '/'-separated path through maps and lists
    static Object walk(Object node, String path) {
        for (String key : path.split("/")) {
            if (key.isEmpty() || node == null) continue;
            if (node instanceof Map) {
                node = ((Map<?, ?>) node).get(key);
            } else if (node instanceof List && key.matches("\\d+")) {
                List<?> list = (List<?>) node;
                int i = Integer.parseInt(key);
                node = i < list.size() ? list.get(i) : null;
            } else {
                node = null;
            }
        }
        return node;
    }
}
