/*
 * Applies a tapped color swatch. It writes the swatch's color string into the text dialog behind
 * the adapter's listener, which must be a ColorPickerListener, and recolors that dialog's preview.
 * It then moves the single selection flag to the tapped row and stores the position through the
 * adapter's prefs. Nothing happens while the adapter has no listener.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;

import app.dialog.TextDialog.ColorPickerListener;

import com.apps.congressphotoeditor.R;

public class ColorClickListener implements View.OnClickListener {

    public final ColorAdapter adapter;
    public final int position;

    public ColorClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            String value = adapter.colorValues.get(position);
            ColorPickerListener colorListener = (ColorPickerListener) adapter.listener;
            colorListener.dialog.textColor = value;
            // Color.parseColor throws IllegalArgumentException for strings it cannot read, so
            // every colorValues entry must be in a form it accepts, such as #RRGGBB.
            colorListener.dialog.previewView.setTextColor(Color.parseColor(value));
            // black text gets a white background so it stays readable
            colorListener.dialog.previewView.setBackgroundColor(
                    colorListener.dialog.getActivity().getResources().getColor(colorListener.dialog.textColor.contains("000000") ? R.color.white : R.color.trans));
            for (int i = 0; i < adapter.selectedFlags.size(); i++) {
                adapter.selectedFlags.set(i, false);
            }
            adapter.selectedFlags.set(position, true);
            adapter.notifyItemRangeChanged(0, adapter.selectedFlags.size());
            adapter.prefs.setColour(position);

        }
    }
}
