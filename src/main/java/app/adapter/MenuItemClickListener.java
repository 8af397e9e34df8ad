/*
 * Forwards a tap on a menu row to the adapter's listener, using the position fixed at bind time,
 * and ignores the tap while no listener is set.
 */
package app.adapter;

import android.view.View;

public class MenuItemClickListener implements View.OnClickListener {

    public final MenuAdapter adapter;
    public final int position;

    public MenuItemClickListener(MenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
