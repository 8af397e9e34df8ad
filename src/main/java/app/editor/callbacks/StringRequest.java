package app.editor.callbacks;

import com.apps.congressphotoeditor.ui.MainActivity;

import java.util.HashMap;
import java.util.Map;

public class StringRequest extends c.a.b.w.i {

    public StringRequest(MainActivity activity, int method,
                  String url, c.a.b.p.b_2 listener, c.a.b.p.a_2 errorListener) {
        super(method, url, listener, errorListener);

    }

    @Override
    public Map<String, String> u() {
        return new HashMap<>();
    }
}
