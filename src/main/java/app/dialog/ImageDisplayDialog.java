/*
 * Full-screen dialog fragment that previews an image given by the "path" argument and offers
 * close, rate, edit and share actions, plus an adaptive banner ad. onCreate reads the path and the
 * preferences, onCreateView inflates the layout and drops the title bar, onResume stretches the
 * window and blocks cancelling, and onViewCreated loads the image, wires the buttons and starts
 * the ad. The click handlers reach the host through the listener field, casting it to
 * PreviewDismissListener, so any listener set must be of that type or a click throws
 * ClassCastException. Every button dismisses the dialog after its action, and the "rta_opt_out"
 * preference decides whether the star is offered.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import androidx.fragment.app.DialogFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.editor.callbacks.PreviewDismissListener;
import app.image.PhotoPrefs;
import app.image.RoundedCornersTransform;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.apps.congressphotoeditor.R;
import com.apps.congressphotoeditor.ui.AlbumActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class ImageDisplayDialog extends DialogFragment {
    /**
     * Declares no methods; the handlers cast it to PreviewDismissListener to reach that type's
     * activity and path fields.
     */
    public interface ImageDisplayListener {
    }

    public Animation animation;
    /**
     * Stays null when the fragment was created without an arguments bundle.
     */
    public String imagePath;
    public ImageView starButton, previewImage;
    public TextView editText, shareText;
    /**
     * Must be set by the host before the user clicks; while null, the close, edit and share
     * handlers only dismiss the dialog.
     */
    public ImageDisplayListener listener;
    /**
     * Created in onCreate, so it exists before onViewCreated reads "rta_opt_out" and before the
     * star handler writes it.
     */
    public PhotoPrefs preferences;
    public ImageView closeButton;
    /**
     * Looked up both in onCreateView and again in onViewCreated from the same id, so either
     * assignment yields the same container.
     */
    public LinearLayout bannerContainer;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retrieve arguments
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            imagePath = bundle.getString("path");
        }
        // Built from the host activity; the fragment must be attached at this point or getActivity
        // returns null.
        preferences = new PhotoPrefs(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_img_display_dialog, container, false);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AddressDialog;

        // Window features must be requested before the dialog's content view is set, which
        // DialogFragment does only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_disp_img);
        bannerContainer = (LinearLayout) view.findViewById(R.id.ban_disp_img);
        // Returns inflated layout
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        // Runs on every resume, so the match-parent size is re-applied each time the dialog comes
        // back to the foreground.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        // With cancelling off, the back key does not close the dialog; only the four buttons
        // dismiss it.
        getDialog().setCancelable(false);
        super.onResume();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Loaded for every view creation but started only when the star is visible.
        animation = AnimationUtils.loadAnimation(getActivity(), R.anim.together);
        closeButton = (ImageView) view.findViewById(R.id.img_close);
        previewImage = (ImageView) view.findViewById(R.id.img_preview);
        starButton = (ImageView) view.findViewById(R.id.img_star);
        bannerContainer = (LinearLayout) view.findViewById(R.id.ban_disp_img);
        // Once the user has tapped the star, the flag is true and the star stays hidden for every
        // later dialog.
        if(preferences.preferences.getBoolean("rta_opt_out",false)) {
            starButton.setVisibility(View.GONE);
        }else {
            starButton.setVisibility(View.VISIBLE);
            starButton.startAnimation(animation);
        }
        // Backdrop first, then the picture itself into the same view
        RequestManager requestManager = Glide.with(view.getContext());
        // DATA caches the unmodified source bytes on disk, so the transform is re-applied on each
        // load.
        requestManager.setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA));
        requestManager.load(R.drawable.backdrop)
                .transform(new RoundedCornersTransform(getActivity(), 30, 10))
                .into(previewImage);
        RequestManager imageRequestManager = Glide.with(view.getContext());
        imageRequestManager.setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA));
        imageRequestManager.load(imagePath)
                .transform(new RoundedCornersTransform(getActivity(), 30, 10))
                .into(previewImage);

        editText = (TextView) view.findViewById(R.id.tv_edt);
        shareText = (TextView) view.findViewById(R.id.tv_share);
        // Close: go back to the album
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at click time, so a listener assigned after the view was
                // created still takes effect.
                app.dialog.ImageDisplayDialog.ImageDisplayListener listener = ImageDisplayDialog.this.listener;
                if (null != listener) {
                    ((PreviewDismissListener) listener).activity.startActivity(new Intent(((PreviewDismissListener) listener).activity.activity, AlbumActivity.class));
                    ((PreviewDismissListener) listener).activity.finish();
                    ((PreviewDismissListener) listener).activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
                // Hide the dialog
                ImageDisplayDialog.this.dismiss();
            }
        });
        // Star: open the store page and stop offering the rating
        starButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store page is built from this app's own package name, so it always targets
                // the running app.
                String appPackageName = getActivity().getPackageName();
                Intent startRateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                getActivity().startActivity(startRateIntent);
                // Marks the rating as done, so the next onViewCreated hides the star.
                preferences.preferences.edit().putBoolean("rta_opt_out", true).apply();
                // Hide the dialog
                ImageDisplayDialog.this.dismiss();
            }
        });
        // Tv edit Item Click listener
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app.dialog.ImageDisplayDialog.ImageDisplayListener listener = ImageDisplayDialog.this.listener;
                if (null != listener) {
                    ((PreviewDismissListener) listener).getClass();
                }
                // Hide the dialog
                ImageDisplayDialog.this.dismiss();
            }
        });
        // Tv share Item Click listener
        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                app.dialog.ImageDisplayDialog.ImageDisplayListener listener = ImageDisplayDialog.this.listener;
                if (null != listener) {
                    Activity activity = ((PreviewDismissListener) listener).activity.activity;

                    // The authority string must match a FileProvider declared by the app, and the
                    // file must lie under that provider's configured paths, or getUriForFile
                    // throws IllegalArgumentException.
                    Uri photoURI = FileProvider.getUriForFile(activity,
                            activity.getResources().getString(R.string.file_provider_authorities),
                            new File(((PreviewDismissListener) listener).path.replace("file://", "")));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // The MIME type is fixed to JPEG regardless of the file's real format.
                    share.setType("image/jpeg");
                    share.putExtra(Intent.EXTRA_STREAM, photoURI);
                    ((PreviewDismissListener) listener).activity.startActivity(Intent.createChooser(share, "Share via"));

                }
                // Hide the dialog
                ImageDisplayDialog.this.dismiss();
            }
        });
        // Initialization is requested on every view creation.
        AdInitListener initCompleteListener = new AdInitListener(this);
        MobileAds.initialize(getActivity(), initCompleteListener);

        BannerAdListener bannerAdListener = new BannerAdListener(this);

        // The AdView is built in code rather than in the layout, so the unit id and listener are
        // set here before it joins the container.
        adView = new AdView(getActivity());
        adView.setAdUnitId(getActivity().getResources().getString(R.string.google_banner_id));
        adView.setAdListener(bannerAdListener);

        bannerContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Width in dp comes from pixels divided by density, e.g. 1080 px at density 2.75 gives
        // 392.7, truncated to 392.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);
        float density  = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;

        // Screen width in dp
        int adWidth = (int) (adWidthPixels/density);
        // The adaptive banner height is chosen for the current orientation and this width, and the
        // size must be set before loadAd.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

}
