// Stand-in for Firebase's DataSnapshot: a node of the JSON document as plain Java values.
package c.d.d.n;

import java.util.List;
import java.util.Map;

public class a_2 {
    private final Object value;

    public a_2(Object value) {
        this.value = value;
    }

    // child: null value when missing
    public a_2 a(String child) {
        return new a_2(walk(value, child));
    }

    // getValue: String, Long, Double, Boolean, Map, List or null
    public Object b() {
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
