package app.editor.callbacks;

import com.apps.congressphotoeditor.ui.MainActivity;

/**
 * Only holds the MainActivity reference passed in.
 */
public class MainActivityStringListener implements c.a.b.p.b_2<String> {

    public final MainActivity activity;

    public MainActivityStringListener(MainActivity activity) {
        this.activity = activity;
    }

}
