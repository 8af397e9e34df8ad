/*
 * Fills a RecyclerView with colour swatches, each a text view showing "4" in the pixart asset font
 * and tinted with one #AARRGGBB value. The constructor builds two parallel lists, colorValues and
 * selectedFlags, and both getItemCount and onBindViewHolder index them by position, so the two
 * must stay the same length. Each bound swatch gets a new ColorClickListener that holds this
 * adapter and the swatch's position.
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

import app.image.PhotoPrefs;

import java.util.ArrayList;

public class ColorAdapter extends  RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {

    public Context context;
    public PhotoPrefs prefs;
    public Typeface typeface;
    /**
     * RGB parts without a leading '#'; each one is paired with every entry of alphaHexes.
     */
    public String[] colorHexes = {
            "FFFFFF", "833E16", "BC743B", "068200", "FFFC00", "FCAF14",
            "F44336", "E91E63", "9C27B0", "673AB7", "3F51B5",
            "2196F3", "00BCD4", "009688", "4CAF50", "8BC34A",
            "CDDC39", "FFEB38", "FFC107", "FF9800", "795548", "000000"
    };

    /**
     * Alpha prefixes running from opaque down; the inner loop of the constructor walks them.
     */
    public String[] alphaHexes = {
            "FF", "E6", "CD", "B4", "9B"
    };

    /**
     * Colour-major order: position p holds colour p / 5 with alpha p % 5, so position 7 is colour
     * 1 at alpha 2, giving "#CD833E16". 22 colours times 5 alphas gives 110 entries.
     */
    public ArrayList<String> colorValues;

    /**
     * Same length as colorValues; after construction only index 0 is true.
     */
    public ArrayList<Boolean> selectedFlags;
    public ColorListener listener;

    @NonNull
    @Override
    public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color_recycle, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        holder.swatchText.setText("4");
        holder.swatchText.setTypeface(typeface);
        // Color.parseColor accepts the #AARRGGBB form built in the constructor, for example
        // "#9B000000" for black at the lowest alpha.
        holder.swatchText.setTextColor(Color.parseColor(colorValues.get(position)));
        // The selected swatch is drawn larger, at 30 scaled pixels instead of 20.
        holder.swatchText.setTextSize(selectedFlags.get(position) ? 30 : 20);
        // A listener is created on each bind, so recycled views always carry the position they
        // currently show.
        holder.swatchText.setOnClickListener(new ColorClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return colorValues.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public TextView swatchText;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);
            swatchText = itemView.findViewById(R.id.tv_col);
        }
    }

    // One entry per color and alpha combination, written as #AARRGGBB.
    public ColorAdapter(Context context) {
        this.context = context;
        prefs = new PhotoPrefs(context);

        colorValues = new ArrayList<>();
        selectedFlags = new ArrayList<>();
        for (int c = 0; c < colorHexes.length; c++) {
            for (int a = 0; a < alphaHexes.length; a++) {
                colorValues.add("#" + alphaHexes[a] + colorHexes[c]);
                selectedFlags.add(c == 0 && a == 0); // select white @ alpha FF
            }
        }

        // Loaded once here and shared by every bound swatch rather than loaded on each bind.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/pixart.ttf");
    }

    public interface ColorListener {
    }
}
