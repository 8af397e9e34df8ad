/*
 * Shows a list of images from an int array, each loaded through Glide. Each row gets an
 * ImogiClickListener that holds its position and broadcasts the choice when the adapter's listener
 * is set.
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

public class ImogiAdapter extends RecyclerView.Adapter<ImogiAdapter.ImogiViewHolder> {

    public Context context;
    /**
     * The row count comes straight from this array's length.
     */
    public int[] imogiIds;
    /**
     * The click listener casts this to ImogiSelectListener, so any value set here must be of that
     * type; while it is null, taps do nothing.
     */
    public ImogiListener listener;

    public interface ImogiListener {
    }

    public class ImogiViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ImogiViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.imc_com_item_im);
        }
    }

    @Override
    public void onBindViewHolder(final ImogiViewHolder holder, int position) {
        // Glide.with(context) ties each load to that context's lifecycle.
        Glide.with(context)
                .load(imogiIds[position])
                .into(holder.image);
        holder.image.setOnClickListener(new ImogiClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return imogiIds.length;
    }

    public ImogiAdapter(Context context, int[] imogiIds) {
        this.context = context;
        this.imogiIds = imogiIds;
    }

    @Override
    public ImogiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.rec_common_imogi, parent, false);
        return new ImogiViewHolder(view);
    }
}
