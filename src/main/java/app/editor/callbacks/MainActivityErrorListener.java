package app.editor.callbacks;

import com.apps.congressphotoeditor.ui.MainActivity;

/**
 * The activity argument is not stored.
 */
public class MainActivityErrorListener implements c.a.b.p.a_2 {
    public MainActivityErrorListener(MainActivity activity) {
    }
}
