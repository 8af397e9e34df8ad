/*
 * Forwards a tap on one font item to the adapter's FontListener, together with the position
 * captured at bind time.
 */
package app.adapter;

import android.view.View;

public class FontItemClickListener implements View.OnClickListener {

    public final FontAdapter adapter;

    public final int position;

    public FontItemClickListener(FontAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one assigned after binding still gets taps; while
        // it is null a tap does nothing.
        if (adapter.listener != null) {
            int val = position;
            adapter.listener.onFontSelected(val);
        }
    }
}
