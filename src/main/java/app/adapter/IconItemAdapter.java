/*
 * Shows a row of icons from an int array, loading each one through Glide, and marks one of them as
 * selected with an animated indicator. The selected list runs parallel to iconIds and starts with
 * only the first entry true. SubItemClickListener moves that mark on a tap and reports the
 * position through OnIconSelectedListener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.congressphotoeditor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class IconItemAdapter extends RecyclerView.Adapter<IconItemAdapter.IconViewHolder> {

    public Context context;
    public int[] iconIds;
    public OnIconSelectedListener listener;
    public Animation animation;
    /**
     * Holds one flag per entry of iconIds, so both must keep the same length; an empty iconIds
     * gives an empty list and no rows.
     */
    public ArrayList<Boolean> selected;

    public interface OnIconSelectedListener {
        void onIconSelected(int position);
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public ImageView indicator;
        public View selector;

        public IconViewHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.imc_com_item);
            indicator = (ImageView) view.findViewById(R.id.img_ind);
            selector = view.findViewById(R.id.sub_selector);
        }
    }

    @Override
    public void onBindViewHolder(final IconViewHolder holder, int position) {
        // The separator is hidden only on the last item: with 3 icons, positions 0 and 1 show it
        // and position 2 does not.
        if (position >= iconIds.length - 1) {
            holder.selector.setVisibility(View.GONE);
        } else {
            holder.selector.setVisibility(View.VISIBLE);
        }
        if (selected.get(position)) {
            holder.indicator.setVisibility(View.VISIBLE);
            // Every bind of the selected row restarts the scale animation, so a
            // notifyDataSetChanged replays it on the newly selected icon.
            holder.indicator.startAnimation(animation);
        } else {
            holder.indicator.setVisibility(View.GONE);
        }
        Glide.with(context)
                .load(iconIds[position])
                .into(holder.icon);
        holder.icon.setOnClickListener(new SubItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return iconIds.length;
    }

    public IconItemAdapter(Context context, int[] iconIds, String title) {
        this.context = context;
        this.iconIds = iconIds;
        context.getSharedPreferences("Congress_PHOTO", Context.MODE_PRIVATE);
        selected = new ArrayList<Boolean>();
        for (int i = 0; i < iconIds.length; i++) {
            if (i == 0) {
                selected.add(true);
            } else {
                selected.add(false);
            }
        }
        // One Animation object is shared by every indicator.
        animation = AnimationUtils.loadAnimation(context, R.anim.scale);
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.rec_common_sub_item, parent, false);
        return new IconViewHolder(view);
    }
}
