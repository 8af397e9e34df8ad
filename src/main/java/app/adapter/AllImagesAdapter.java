/*
 * Shows a RecyclerView list of image paths, loading each path with Glide into the ImageView of an
 * all_images_items row. Each bind gives that row a FullScreenClickListener that holds the row's
 * position. That listener reads this adapter's listener and clickLocked fields, so those two
 * fields are state shared by every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.congressphotoeditor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class AllImagesAdapter extends RecyclerView.Adapter<AllImagesAdapter.ImageViewHolder> {

    public Context context;
    /**
     * Stored by reference, so later changes to the caller's list show up in getItemCount and in
     * later binds.
     */
    public ArrayList<String> paths;
    /**
     * Must be an ImageViewListener when set, since FullScreenClickListener casts it to that type.
     */
    public OnImageClickListener listener;
    public boolean clickLocked;

    public interface OnImageClickListener {
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImageViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.iv_allImg);
        }
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        Glide.with(context)
                .load(paths.get(position))
                .into(holder.image);
        holder.image.setOnClickListener(new FullScreenClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public AllImagesAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.all_images_items, parent, false);
        return new ImageViewHolder(view);
    }
}
