package app.editor.callbacks;

import app.adapter.MenuAdapter;
import net.simonvt.menudrawer.MenuDrawer;

public class DrawerStateListener implements MenuAdapter.OnMenuItemClickListener {

    public final MainActivityStringListener holder;

    public DrawerStateListener(MainActivityStringListener holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(int itemPosition) {

        // The item is opened first. The drawer is left as it is in states other than open or opening.
        holder.activity.openMenuItem(itemPosition);
        // close the menu when it is open or opening
        if(holder.activity.slidingMenu.getDrawerState() == MenuDrawer.STATE_OPEN ||
                holder.activity.slidingMenu.getDrawerState() == MenuDrawer.STATE_OPENING) {
            holder.activity.slidingMenu.closeMenu(true);

        }
    }


}
