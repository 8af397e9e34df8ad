/*
 * Shows a full-screen dialog for composing a text sticker. It has an input field, a live preview,
 * a row of font samples and a row of colour swatches. Choosing a font saves its index under "TEXT"
 * in the PhotoPrefs shared preferences and restyles the preview. The done button and a tap on the
 * preview both send the saved font index, the trimmed text and textColor to the listener, cast to
 * StickerTextApplier, and then dismiss the dialog. Any view other than an EditText hides the
 * keyboard when touched.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.DialogFragment;

import com.apps.congressphotoeditor.R;

import app.adapter.ColorAdapter;
import app.adapter.FontAdapter;
import app.editor.callbacks.StickerTextApplier;
import app.image.PhotoPrefs;

public class TextDialog extends DialogFragment {

    /**
     * Created in onCreate, which runs before onCreateView, where it is first used.
     */
    public PhotoPrefs prefs;
    public TextDialogListener listener;
    public EditText inputField;
    public RecyclerView fontRecycler;
    public RecyclerView colorRecycler;
    public FontAdapter fontAdapter;
    public TextView previewView;
    public TextView doneButton;
    /**
     * The font list reports indexes into this array, and that index is what gets saved under
     * "TEXT". Only the first entry sits under fonts/; the others are at the assets root.
     */
    public String[] fontPaths = {"fonts/arial_round.ttf", "a.ttf", "b.ttf", "c.ttf", "d.ttf", "e.TTF", "f.ttf", "g.TTF", "h.TTF", "i.ttf", "j.ttf", "k.ttf", "l.TTF", "m.TTF", "n.ttf", "o.otf", "p.ttf", "q.TTF", "r.otf", "s.ttf", "t.ttf", "u.ttf", "v.ttf"};
    /**
     * Starts white; ColorClickListener sets the colour chosen in the colour row.

     */
    public String textColor = "#FFFFFF";
    public ColorAdapter colorAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = new PhotoPrefs(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_text_dialog, container, false);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.AddressDialog;
        getDialog().getWindow().requestFeature(1);

        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_text_dial);
        prefs.setColour(0);

        inputField = view.findViewById(R.id.edtText);
        previewView = view.findViewById(R.id.tv_preview);
        // The preview starts in textColor, which is white until a swatch changes it.
        previewView.setTextColor(Color.parseColor(textColor));
        doneButton = view.findViewById(R.id.tv_done);

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The preview shows the trimmed input, so "  hi " appears as "hi".
                previewView.setText(inputField.getText().toString().trim());
            }
        });

        this.fontRecycler = view.findViewById(R.id.rec_list);
        this.getActivity();
        // Both lists scroll horizontally as single rows.
        this.fontRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        this.colorRecycler = view.findViewById(R.id.rec_colour);
        this.getActivity();
        this.colorRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        this.fontAdapter = new FontAdapter(this.getActivity(), this.fontPaths);
        this.fontAdapter.listener = new FontAdapter.FontListener() {
            // Stores and previews the chosen font once some text has been entered
            @Override
            public void onFontSelected(int position) {
                // Exactly empty input shows a toast. Whitespace-only input such as "   " passes
                // this check but fails the trimmed-length check below, so nothing happens. A font
                // is stored only while listener is set.
                if (inputField.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please enter message", Toast.LENGTH_SHORT).show();
                } else if (inputField.getText().toString().trim().length() > 0) {
                    if (listener != null) {
                        // Saved in shared preferences under the same key the done and preview taps
                        // read, with 0, the first font, as their default; the choice therefore
                        // carries over to later openings of the dialog.
                        prefs.preferences.edit().putInt("TEXT", position).apply();
                        previewView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), fontPaths[position]));
                    }
                }
            }
        };
        this.fontRecycler.setAdapter(this.fontAdapter);

        this.colorAdapter = new ColorAdapter(this.getActivity());
        // The swatch row's listener only holds a reference to this dialog.
        this.colorAdapter.listener = new ColorPickerListener(this);

        colorRecycler.setAdapter(colorAdapter);

        // Whenever the input is not empty, listener must be set and must implement
        // StickerTextApplier, because it is cast and called with no null check.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only exactly empty input is skipped. Whitespace-only text passes and is sent
                // trimmed to "". dismiss runs either way.
                if (!inputField.getText().toString().equals("")) {

                    ((StickerTextApplier) listener).addText(prefs.preferences.getInt("TEXT", 0), ((EditText) inputField).getText().toString().trim(), textColor);
                }

                dismiss();

            }
        });

        // Tapping the preview behaves exactly like the done button.
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!inputField.getText().toString().equals("")) {

                    ((StickerTextApplier) listener).addText(prefs.preferences.getInt("TEXT", 0), ((EditText) inputField).getText().toString().trim(), textColor);
                }

                dismiss();
            }
        });

        // Walks the whole inflated tree once, so only views present now get the touch handler.
        hideKeyboardOnTouch(view);
        // Keeps the soft keyboard hidden when the dialog first appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(params);

        super.onResume();
    }

    /**
     * Walks the tree depth-first, giving every view except an EditText a touch listener, which
     * replaces any touch listener the view already had. Returning false lets the touch continue,
     * so clicks and scrolling still work after the keyboard is hidden.
     */
    public void hideKeyboardOnTouch(View view) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return false;
                }

            });
        }

        // Container views get the handler themselves and then pass the walk on to each child.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                hideKeyboardOnTouch(innerView);
            }
        }
    }

    public interface TextDialogListener {
    }

    /**
     * Marks the colour list's listener; ColorClickListener reads the dialog from it.
     */
    public static class ColorPickerListener implements ColorAdapter.ColorListener {
        /**
         * Lets the colour click handling reach this dialog's state, such as textColor.
         */
        public final TextDialog dialog;

        public ColorPickerListener(TextDialog dialog) {
            this.dialog = dialog;
        }
    }

}
