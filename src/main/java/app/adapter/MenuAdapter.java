/*
 * Binds the drawer menu's StyleItem entries into item_menu rows, with the position deciding the
 * row's shape. The first four rows show iconId, row 4 shows only its label as a heading, and later
 * rows show a thumbnail loaded from thumbUrl. Each row's container gets a MenuItemClickListener
 * that reports the position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.congressphotoeditor.R;
import com.bumptech.glide.Glide;

import app.model.StyleItem;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    public Context context;
    /**
     * Stored by reference, not copied.
     */
    public ArrayList<StyleItem> items;
    public OnMenuItemClickListener listener;

    public interface OnMenuItemClickListener {
        void onItemClick(int position);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView title, moreLabel;
        public ImageView icon;
        public LinearLayout container;
        public View stripe;

        public MenuViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_item_menu);
            moreLabel = (TextView) view.findViewById(R.id.tv_ite_more);
            container = (LinearLayout) view.findViewById(R.id.ll_item_menu);
            icon = (ImageView) view.findViewById(R.id.img_item_menu);
            stripe = view.findViewById(R.id.view_stripe);
        }
    }

    public MenuAdapter(Context ctx, ArrayList<StyleItem> list) {
        context = ctx;
        items = list;
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, int position) {
        holder.title.setText(items.get(position).label);
        // Rows 0 to 3 use iconId as a drawable resource id, so it must hold a valid one.
        if (position < 4) {
            holder.icon.setImageResource(items.get(position).iconId);
            // A holder recycled from row 4 gets its container back and its label hidden.
            holder.moreLabel.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
        } else {
            // Row 4 hides its container, which is also what carries the click listener, so the
            // heading row cannot be tapped; its label goes into moreLabel instead of title.
            if (position == 4) {
                holder.container.setVisibility(View.GONE);
                holder.moreLabel.setVisibility(View.VISIBLE);
                holder.moreLabel.setText(items.get(position).label);
            } else {
                holder.moreLabel.setVisibility(View.GONE);
                holder.container.setVisibility(View.VISIBLE);
            }
            // Rows from 4 on, the heading row included, load icon from thumbUrl through Glide
            // rather than from iconId.
            Glide.with(context)
                    .load(items.get(position).thumbUrl)
                    .into(holder.icon);
            // Selecting the title lets a TextView with marquee ellipsizing scroll text that does
            // not fit.
            holder.title.setSelected(true);
        }
        // The divider stripe is hidden only on the final row; with 9 items that is position 8.
        if (position == items.size() - 1) {
            holder.stripe.setVisibility(View.GONE);
        } else {
            holder.stripe.setVisibility(View.VISIBLE);
        }
        holder.container.setOnClickListener(new MenuItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        return new MenuViewHolder(view);
    }
}
