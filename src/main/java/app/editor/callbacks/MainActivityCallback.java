package app.editor.callbacks;

import com.apps.congressphotoeditor.ui.MainActivity;

/**
 * Only holds the MainActivity reference passed in.
 */
public class MainActivityCallback implements c.d.d.n.b_2 {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity activity) {
        this.activity = activity;
    }


}
