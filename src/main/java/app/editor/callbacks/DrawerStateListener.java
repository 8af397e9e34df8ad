package app.editor.callbacks;

import app.adapter.MenuAdapter;

public class DrawerStateListener implements MenuAdapter.OnMenuItemClickListener {

    public final MainActivityStringListener holder;

    public DrawerStateListener(MainActivityStringListener holder) {
        this.holder = holder;
    }

    @Override
    public void onItemClick(int itemPosition) {

        // The item is opened first. The drawer is left as it is in states other than 8 or 4.
        holder.activity.openMenuItem(itemPosition);
        // close the menu when it is in drawer state 8 or 4
        if(holder.activity.slidingMenu.getDrawerState() == 8 ||
                holder.activity.slidingMenu.getDrawerState() == 4) {
            holder.activity.slidingMenu.closeMenu(true);

        }
    }


}
