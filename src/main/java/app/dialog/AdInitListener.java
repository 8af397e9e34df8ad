package app.dialog;

/**
 * The dialog argument is ignored and nothing is stored.
 */
public class AdInitListener implements c.d.b.b.a.y.c_2 {
    public AdInitListener(app.dialog.ImageDisplayDialog imageDisplayDialog) {

    }

    // The initialization result is not used
    @Override
    public void a(c.d.b.b.a.y.b_2 initializationStatus) {
    }
}
