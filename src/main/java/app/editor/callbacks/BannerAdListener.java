package app.editor.callbacks;

/**
 * Both overrides are empty, so banner events change nothing.
 */
public class BannerAdListener extends c.d.b.b.a.c_2 {
    public BannerAdListener(PhotoEditorActivity activity) {
    }

    @Override
    public void f() {
    }

    @Override
    public void c(c.d.b.b.a.m error) {
    }

}
