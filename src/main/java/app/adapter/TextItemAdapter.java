/*
 * Lists tool entries as title and subtitle pairs in rec_common_main_item rows, drawing the titles
 * in a font loaded once from assets. Each row's container gets a ToolItemClickListener for its
 * position. That listener uses this adapter's listener, clickLocked and selected fields as state
 * shared across all rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.congressphotoeditor.R;

import java.util.ArrayList;

public class TextItemAdapter extends RecyclerView.Adapter<TextItemAdapter.TextViewHolder> {

    public Context context;
    public String[] titles;
    /**
     * Read with the same index as titles, so it must be at least as long; the row count comes from
     * titles alone.
     */
    public String[] subtitles;
    /**
     * Must be a PipImageActivity.ToolSelectionListener when set, since the click listener casts it
     * to that type.
     */
    public OnItemClickListener listener;
    /**
     * Set by ToolItemClickListener on a tap and cleared by its timer two seconds later; while it
     * is set, taps on every row are blocked.
     */
    public boolean clickLocked;
    public Typeface typeface;
    public ArrayList<Boolean> selected;

    public interface OnItemClickListener {
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle;
        public LinearLayout container;

        public TextViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.imc_com_item);
            subtitle = (TextView) view.findViewById(R.id.tv_com_item);
            container = (LinearLayout) view.findViewById(R.id.ll_comm_rec);
        }
    }

    public TextItemAdapter(Context context, String[] titles, String[] subtitles) {
        this.context = context;
        this.titles = titles;
        this.subtitles = subtitles;
        selected = new ArrayList<Boolean>();
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                selected.add(true);
            } else {
                selected.add(false);
            }
        }
        // Typeface.createFromAsset throws if the asset is missing, so construction fails without
        // fonts/pixart.ttf.
        this.typeface = Typeface.createFromAsset(context.getAssets(),
                "fonts/pixart.ttf");
    }

    @Override
    public void onBindViewHolder(final TextViewHolder holder, int position) {
        holder.title.setTypeface(typeface);
        holder.title.setText(titles[position]);
        holder.subtitle.setText(subtitles[position]);
        holder.container.setOnClickListener(new ToolItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.rec_common_main_item, parent, false);
        return new TextViewHolder(view);
    }
}
