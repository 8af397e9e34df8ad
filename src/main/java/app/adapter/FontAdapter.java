/*
 * Lists font samples in a RecyclerView, each item showing "ABC" in grey set in the typeface at the
 * same index of fontPaths. The item count is the array's length. Each tap goes to a
 * FontItemClickListener, which passes the position on to whatever FontListener is stored in the
 * adapter's listener field.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.congressphotoeditor.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

    public Context context;
    public String[] fontPaths;
    public FontListener listener;

    @NonNull
    @Override
    public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.select_fonts_to_add_text, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FontViewHolder holder, int position) {
        // The path is relative to the assets root, and the typeface is loaded again each time an
        // item is bound.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPaths[position]);
        holder.fontText.setTypeface(typeface);
        holder.fontText.setText("ABC");
        holder.fontText.setTextColor(Color.parseColor("#777777"));
        // Built with the bind-time position, which is the value later reported to onFontSelected.
        holder.fontText.setOnClickListener(new FontItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return fontPaths.length;
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontText;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);
            fontText = itemView.findViewById(R.id.txtFont);
        }
    }

    public FontAdapter(Context context, String[] fontList) {
        this.context = context;
        // The array is stored as given, so positions reported by the listener index that same
        // array.
        fontPaths = fontList;
    }

    public interface FontListener {
        /**
         * Receives the index into fontPaths of the tapped item.
         */
        void onFontSelected(int position);
    }
}
