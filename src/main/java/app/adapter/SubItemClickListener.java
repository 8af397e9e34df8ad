/*
 * Handles an icon tap: with a listener set, it reports the position, then moves the single
 * selection flag to the tapped icon and redraws every row.
 */
package app.adapter;

import android.view.View;

public class SubItemClickListener implements View.OnClickListener {

    public final IconItemAdapter adapter;
    public final int position;

    public SubItemClickListener(IconItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            // This call comes before the flags change, so the listener still sees the old
            // selection.
            adapter.listener.onIconSelected(position);
            for (int i = 0; i < adapter.iconIds.length; i++) {
                adapter.selected.set(i, false);
            }
            adapter.selected.set(position, true);
            adapter.notifyDataSetChanged();
        }
    }
}
