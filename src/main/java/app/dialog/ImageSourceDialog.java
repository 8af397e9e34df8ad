/*
 * Shows a full-screen dialog offering three choices: close, camera and gallery. Each tap dismisses
 * the dialog and then calls onImageSourceSelected with 0, 1 or 2 on the listener, cast to
 * MainMenuListener. The close button is wired in onCreateView, and the camera and gallery rows are
 * wired in onViewCreated, which runs after onCreateView returns.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.apps.congressphotoeditor.R;

import app.editor.callbacks.MainMenuListener;

public class ImageSourceDialog extends DialogFragment {

    /**
     * Typed as the empty ImageSourceListener but cast to MainMenuListener on every tap, so any
     * value assigned here must implement both interfaces.
     */
    public ImageSourceListener listener;
    public LinearLayout galleryLayout;
    public LinearLayout cameraLayout;
    public View closeButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog, container, false);

        getDialog().getWindow().getAttributes().windowAnimations = R.style.AddressDialog;
        // 1 is Window.FEATURE_NO_TITLE, and it must be requested before the dialog installs the
        // content view returned below.
        getDialog().getWindow().requestFeature(1);

        closeButton = view.findViewById(R.id.tv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, a tap does nothing, and dismiss is not called either.
                if (listener != null) {
                    dismiss();
                    ((MainMenuListener) listener).onImageSourceSelected(0);
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        galleryLayout = view.findViewById(R.id.ll_gallery);
        cameraLayout = view.findViewById(R.id.ll_camera);

        // Dismissing first and then notifying means the callback runs while the dialog is already
        // on its way out.
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    dismiss();
                    ((MainMenuListener) listener).onImageSourceSelected(1);
                }
            }
        });

        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    dismiss();
                    ((MainMenuListener) listener).onImageSourceSelected(2);
                }
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Fills the screen on each resume, the same way the other dialogs do.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(params);

        super.onResume();

    }

    public interface ImageSourceListener {
    }
}
