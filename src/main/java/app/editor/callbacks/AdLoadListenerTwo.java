package app.editor.callbacks;

/**
 * The activity argument is not stored, and the callback is empty.
 */
public class AdLoadListenerTwo implements c.d.b.b.a.y.c_2 {
    public AdLoadListenerTwo(PhotoEditorActivity activity) {
    }

    @Override
    public void a(c.d.b.b.a.y.b_2 status) {

    }
}
