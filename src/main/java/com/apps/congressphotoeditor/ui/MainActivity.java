/*
 * Runs the home screen of the photo editor. It hosts a left sliding drawer with a four-entry menu,
 * a native ad slot, and two buttons: one opens an image-source dialog and the other opens the
 * album screen. Each creation records launch statistics in shared preferences and copies them into
 * RatePrefs, which onBackPressed later reads to decide whether to show the rating dialog. An image
 * returned under pickRequestCode goes through startCrop to a crop screen, and its result under
 * code 69 is passed to PipImageActivity. When a network is present, a progress dialog shows while
 * a single read of the "congress" database node is handed to MainActivityCallback.
 */
package com.apps.congressphotoeditor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.congressphotoeditor.R;

import app.adapter.MenuAdapter;
import app.editor.callbacks.MainActivityCallback;
import app.editor.callbacks.MainMenuListener;
import app.editor.callbacks.PhotoEditorActivity;
import app.editor.callbacks.ads.FacebookNativeAdFragment;
import app.editor.callbacks.ads.GoogleNativeAdFragment;
import app.dialog.ImageSourceDialog;
import app.model.StyleItem;
import app.photo.editor.rating.RateDialog;
import app.photo.editor.rating.RateDialogAnimationListener;
import app.image.RateDialogListener;
import app.image.RatePrefs;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.Position;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends PhotoEditorActivity implements View.OnClickListener,
        FacebookNativeAdFragment.FacebookAdCallback, GoogleNativeAdFragment.GoogleAdCallback {

    /**
     * Wraps the whole window. onCreate loads both activity_main and sliding_menu into it, and the
     * later findViewById calls search both layouts.
     */
    public MenuDrawer slidingMenu;
    /**
     * In a fresh onCreate only one of these two ad fields is assigned, chosen by the "ntv"
     * preference. The other stays null, and after a recreation both stay null.
     */
    public GoogleNativeAdFragment bannerAdFragment;
    public FacebookNativeAdFragment nativeAdFragment;
    /**
     * Set by the first back press outside the drawer and cleared by a delayed runnable 2000 ms
     * later. While it is true, another back press finishes the activity.
     */
    public boolean backPressedOnce = false;
    public LinearLayout myAlbumButton, createButton;
    /**
     * Assigned only when a network is available at creation and no exception is thrown first.
     */
    public DatabaseReference congressDatabaseRef;
    /**
     * Hidden in onCreate and made visible only when an ad fragment reports readiness through
     * onAdReady or onAdReady2.
     */
    public FrameLayout adPlaceholder;

    /**
     * The index of each title is the position openMenuItem switches on: 0 opens the store page, 1
     * shares, 2 opens the policy screen and 3 opens the album.
     */
    public String[] menuTitles = {"Rate Us", "Share Apps", "Privacy Policy", "My Creations"};
    public int[] menuIcons = {R.drawable.ic_star_on, R.drawable.ic_share, R.drawable.ic_pp,
            R.drawable.ic_collections_menu};
    public RecyclerView menuRecycler;
    /**
     * Built once in onCreate. openMenuItem's default branch reads an entry's path for any position
     * other than 0 to 4.
     */
    public ArrayList<StyleItem> menuItems;
    /**
     * Reused as the loop variable while the menu list is built, so after onCreate it refers to the
     * last entry.
     */
    public StyleItem menuItem;
    public MenuAdapter menuAdapter;
    public ImageView menuIcon;

    /**
     * onActivityResult crops photoUri when this is 1 and crops the Uri returned in the data when
     * it is 2. Any other value is ignored.
     */
    public int pickSource = 0;
    public String pendingTarget = "";
    /**
     * Shared by both buttons in onClick. A click sets it and a 2000 ms timer clears it, so a
     * second tap on either button within two seconds does nothing.
     */
    public boolean clickLocked;

    /**
     * Sent to PolicyActivity as the "ppUrl" extra. It starts empty.
     */
    public String privacyPolicyUrl = "";
    public ExitHandler exitHandler = new ExitHandler();

    // Ends the home screen on the second back press
    public class ExitHandler {
        public void exit() {
            finish();
        }
    }


    /**
     * Sets up the drawer, views and menu, updates the launch statistics, adds an ad fragment only
     * on a fresh start, and starts the database read.
     */
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The drawer is attached before any view lookup, because its setContentView and
        // setMenuView calls load the layouts that the lookups below search.
        slidingMenu = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, Position.LEFT, MenuDrawer.MENU_DRAG_WINDOW);
        slidingMenu.setContentView(R.layout.activity_main);
        slidingMenu.setMenuView(R.layout.sliding_menu);

        // headerText, toolbar and progressDialog are used below but are not assigned in this
        // class, so these two calls have to run first.
        initViews(this);
        createProgressDialog();

        headerText.setText(getString(R.string.app_name));

        Date date = RatePrefs.installDate;

        SharedPreferences prefs = getSharedPreferences("Congress_PHOTO", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // 0 stands for a missing install date, so the date is written only once and keeps the time
        // of the first launch.
        if (prefs.getLong("rta_install_date", 0) == 0) {
            editor.putLong("rta_install_date", new Date().getTime());
        }

        // Runs on every creation, including a recreation. For example, a stored count of 0 becomes
        // 1 on the first start.
        editor.putInt("rta_launch_times", prefs.getInt("rta_launch_times", 0) + 1);
        // rate_review in this file is reset to false on every creation. onBackPressed sets it to
        // true in the same file when it shows the rating dialog.
        editor.putBoolean("rate_review", false);

        // apply writes to disk in the background but updates the in-memory values at once, so the
        // reads just below already see the new date and count.
        editor.apply();

        // RatePrefs keeps static copies that onBackPressed reads. On a first launch installDate
        // becomes the current time and launchTimes becomes 1.
        RatePrefs.installDate = new Date(prefs.getLong("rta_install_date", 0));
        RatePrefs.launchTimes = prefs.getInt("rta_launch_times", 0);
        RatePrefs.optOut = prefs.getBoolean("rta_opt_out", false);

        ImageView splashImage = findViewById(R.id.img_splash);
        ScrollView scrollView = findViewById(R.id.scrl_view);

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adPlaceholder.setVisibility(View.GONE);

        menuIcon = toolbar.findViewById(R.id.iv_menu);
        menuIcon.setVisibility(View.VISIBLE);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingMenu.openMenu(true);
            }
        });

        myAlbumButton = findViewById(R.id.ll_myAlb);
        createButton = findViewById(R.id.ll_create);

        myAlbumButton.setOnClickListener(this);
        createButton.setOnClickListener(this);

        menuItems = new ArrayList<>();

        for (int i = 0; i < menuTitles.length; i++) {
            menuItem = new StyleItem();
            // iconId holds the drawable id of the icon. menuIcons is indexed by the length of
            // menuTitles, so both arrays must keep the same length and order.
            menuItem.iconId = menuIcons[i];
            menuItem.label = menuTitles[i];
            menuItems.add(menuItem);
        }

        menuRecycler = findViewById(R.id.rec_menu);
        menuRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        menuAdapter = new MenuAdapter(activity, menuItems);
        // Each tap runs the item's action first and then closes the drawer if it is open or
        // opening.
        menuAdapter.listener = new MenuAdapter.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openMenuItem(position);
                // The same two drawer states make onBackPressed call closeMenu(true) instead of running
                // the exit flow. Here they close the menu after an item is opened.
                if (slidingMenu.getDrawerState() == MenuDrawer.STATE_OPEN || slidingMenu.getDrawerState() == MenuDrawer.STATE_OPENING) {
                    slidingMenu.closeMenu(true);
                }
            }
        };
        menuRecycler.setAdapter(menuAdapter);

        // Only a fresh creation adds a fragment. After a recreation the fragment manager restores
        // the earlier fragment into the same container.
        if (savedInstanceState == null) {
            // The value "f" picks FacebookNativeAdFragment. Any other value, or a missing key,
            // picks GoogleNativeAdFragment.
            if (this.prefs.preferences.getString("ntv", "").equals("f")) {
                nativeAdFragment = new FacebookNativeAdFragment();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fl_adplaceholder, nativeAdFragment);
                transaction.commit();
            } else {
                bannerAdFragment = new GoogleNativeAdFragment();

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.fl_adplaceholder, bannerAdFragment);
                transaction.commit();
            }
        }
        // An exception while starting the read dismisses the progress dialog. When the read starts
        // normally, nothing in this method dismisses it.
        try {
            if (isNetworkAvailable(activity)) {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
                FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
                congressDatabaseRef = firebaseDatabase.getReference("congress");
                // A single-value listener receives the node's data once, and MainActivityCallback
                // gets this activity.
                congressDatabaseRef.getRef().addListenerForSingleValueEvent(new MainActivityCallback(this));
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Cancelled results are ignored. pickRequestCode sends the chosen image to startCrop, and 69,
     * the code startCrop uses, opens PipImageActivity with the cropped image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            // Any result code other than RESULT_OK that reaches this point shows the
            // cannot-retrieve toast. The error check after the switch also runs for that same
            // code.
            switch (resultCode) {
                case RESULT_OK:

                    if (requestCode == pickRequestCode) {
                        Uri mImageCaptureUri = null;
                        // Case 1 crops the camera output held in photoUri. Case 2 crops the Uri in
                        // the returned data and skips a null Uri.
                        switch (pickSource) {
                            case 1:
                                mImageCaptureUri = photoUri;
                                startCrop(mImageCaptureUri);
                                break;

                            case 2:
                                mImageCaptureUri = data.getData();
                                if (mImageCaptureUri != null) {
                                    startCrop(mImageCaptureUri);
                                }
                                break;

                            default:
                                break;
                        }
                    } else if (requestCode == 69) {
                        // The output Uri is read under the same OutputUri key that startCrop used
                        // for the output file.
                        Uri imgUri = data.getParcelableExtra("com.apps.congressphotoeditor.OutputUri");
                        if (imgUri != null) {
                            Intent createPipIntent = new Intent(activity, PipImageActivity.class);
                            createPipIntent.setData(imgUri);
                            startActivity(createPipIntent);
                            overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        } else {
                            Toast.makeText(activity, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                default:
                    Toast.makeText(activity, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
                    break;
            }
            // Result code reported by the crop screen on failure
            if (resultCode == UCropActivity.RESULT_ERROR) {
                // The error arrives as a Serializable extra. When it is null, a generic message is
                // shown instead.
                final Throwable cropError = (Throwable) data.getSerializableExtra("com.apps.congressphotoeditor.Error");
                Toast t;
                if (cropError != null) {
                    t = Toast.makeText(activity, cropError.getMessage(), Toast.LENGTH_LONG);

                } else {
                    t = Toast.makeText(activity, R.string.toast_unexpected_error, Toast.LENGTH_SHORT);
                }

                t.show();
            }
        }
    }

    /**
     * For code 103 the device must report a camera. If the first and second results are granted,
     * it stores camera=true and opens the camera. If only the first is granted, it asks again for
     * storage write with a rationale under code 102. Code 101 with a grant stores the storage flag
     * and opens the gallery. Any other code goes to the parent.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 103:
                if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                    if (grantResults.length > 0) {
                        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                            if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                                prefs.preferences.edit()
                                        .putBoolean("camera", true)
                                        .apply();
                                openCamera();
                            } else {
                                requestPermissionWithRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        getString(R.string.permission_write_storage_rationale),
                                        102);
                            }
                        }
                    }
                }
                break;

            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prefs.setStorage(true);
                    openGallery();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A first press outside the drawer may show the rating dialog. It then starts a two-second
     * window in which a second press finishes the activity.
     */
    @Override
    public void onBackPressed() {
        int sideMenuState = slidingMenu.getDrawerState();
        // Any state other than open or opening runs the exit flow. Those two states only close the menu.
        if (sideMenuState != MenuDrawer.STATE_OPEN && sideMenuState != MenuDrawer.STATE_OPENING) {
            if (backPressedOnce) {
                exitHandler.exit();
                return;
            }
            if (!prefs.preferences.getBoolean("rate_review", false)) {

                // Ask for a rating after two launches or two days since install, unless the user opted out
                boolean showDialog;
                if (!RatePrefs.optOut) {
                    // With launchTimes at 2 or more the dialog shows at once, whatever the install
                    // date.
                    if (RatePrefs.launchTimes < 2) {
                        // The limit is 172800 * 1000 = 172,800,000 ms. With launchTimes 1 and an
                        // install 100,000,000 ms ago, the difference is below the limit and no
                        // dialog shows.
                        showDialog = (new Date().getTime() - RatePrefs.installDate.getTime()
                                >= 172800 * 1000L);
                    } else {
                        showDialog = true;
                    }
                } else {
                    showDialog = false;
                }

                if (showDialog) {
                    RateDialog rateDialog = new RateDialog(this);
                    // RateDialogListener receives both the dialog and this activity.
                    rateDialog.listener = new RateDialogListener(rateDialog, this);

                    SharedPreferences sharedPreferences = getSharedPreferences("Congress_PHOTO", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // Written before the dialog is shown. onCreate resets it to false on the next
                    // creation.
                    editor.putBoolean("rate_review", true);
                    editor.apply();

                    rateDialog.dialog.show();
                    // The rating bar is reset to 0. The popup then animates to full scale and
                    // opacity while spinning 1800 degrees, which is five full turns, over 600 ms,
                    // and RateDialogAnimationListener receives the animation events.
                    rateDialog.ratingBar.clearAnimation();
                    rateDialog.ratingBar.setRating(0);
                    rateDialog.iconView.setImageResource(R.drawable.favorite);
                    rateDialog.popupView.animate()
                            .scaleY(1.0f).scaleX(1.0f)
                            .rotation(1800.0f)
                            .alpha(1.0f)
                            .setDuration(600)
                            .setListener(new RateDialogAnimationListener(rateDialog))
                            .start();
                }
            }

            // The exit window starts even when the rating dialog was just shown.
            backPressedOnce = true;
            Toast.makeText(this, "BACK again to exit", Toast.LENGTH_SHORT).show();
            // This runs on the UI thread, so the Handler posts to the main looper and clears the
            // flag 2000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 2000);
        } else {
            slidingMenu.closeMenu(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both cases check and set clickLocked before acting. Each then starts a 2000 ms timer with
     * 500 ms ticks, whose onFinish clears the lock; the ticks do nothing.
     */
    @Override
    public void onClick(View view) {

        CountDownTimer countDownTimer;
        switch (view.getId()) {
            case R.id.ll_create:
                if (clickLocked) {
                    return;
                }
                clickLocked = true;
                FragmentManager fm = getSupportFragmentManager();
                // The dialog is full screen with an empty arguments bundle. Its listener, a
                // MainMenuListener holding this activity, is assigned right after show.
                ImageSourceDialog editDialog = new ImageSourceDialog();
                editDialog.setArguments(new Bundle());
                editDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen);
                editDialog.show(fm, "");

                editDialog.listener = new MainMenuListener(this);

                countDownTimer = new CountDownTimer(2000, 500) {
                    @Override
                    public void onTick(long millis) {

                    }

                    @Override
                    public void onFinish() {
                        clickLocked = false;
                    }
                };
                countDownTimer.start();

                break;

            case R.id.ll_myAlb:
                if (clickLocked) {
                    return;
                }
                clickLocked = true;
                // 2 is the value that makes onActivityResult crop the Uri from the returned data.
                pickSource = 2;
                pendingTarget = "alb";
                Intent albumIntent = new Intent(activity, AlbumActivity.class);
                startActivity(albumIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                countDownTimer = new CountDownTimer(2000, 500) {
                    @Override
                    public void onTick(long millis) {

                    }

                    @Override
                    public void onFinish() {
                        clickLocked = false;
                    }
                };
                countDownTimer.start();
                break;

            default:
                break;
        }
    }

    /**
     * Both ad callbacks only make visible the placeholder hidden in onCreate.
     */
    @Override
    public void onAdReady() {
        adPlaceholder.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAdReady2() {
        adPlaceholder.setVisibility(View.VISIBLE);
    }

    /**
     * Positions 0 to 3 follow the menuTitles order and 4 does nothing. Any other position opens
     * that menuItems entry's path with a VIEW intent.
     */
    public void openMenuItem(int pos) {
        Intent intent;
        switch (pos) {
            case 0:
                String s = "http://play.google.com/store/apps/details?id=";
                // Builds the store details Uri from this app's package name and hands it to any
                // app that handles a VIEW of it.
                intent = new Intent("android.intent.action.VIEW", Uri.parse(s + activity.getPackageName()));
                startActivity(intent);
                break;

            case 1:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The share text ends with the same store Uri built from the package name.
                // createChooser lets the user pick the receiving app.
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        "Hi,\nI'm Using Congress Photo editor app for making awesome DP, You must try this application.\n" + Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                startActivity(Intent.createChooser(shareIntent, "Share"));
                break;

            case 2:
                Intent ppIntent = new Intent(activity, PolicyActivity.class);
                // Sends whatever privacyPolicyUrl holds at the time of the tap.
                ppIntent.putExtra("ppUrl", privacyPolicyUrl);
                startActivity(ppIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case 3:
                Intent creationIntent = new Intent(activity, AlbumActivity.class);
                startActivity(creationIntent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case 4:
                break;

            default:
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse(menuItems.get(pos).path)));
        }
    }

    /**
     * Opens UCropActivity for result code 69 with the input Uri and a fixed output file in the
     * cache directory. It asks for a 1:1 aspect ratio, PNG compression and a maximum size of 720
     * by 720.
     */
    public void startCrop(Uri uri) {
        Uri stuff;
        // Every crop writes to this same cache file, so each new crop replaces the previous one.
        stuff = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.png"));
        Intent cropIntent = new Intent();
        Bundle cropExtras = new Bundle();
        cropExtras.putParcelable("com.apps.congressphotoeditor.InputUri", uri);
        cropExtras.putParcelable("com.apps.congressphotoeditor.OutputUri", stuff);
        cropExtras.putFloat("com.apps.congressphotoeditor.AspectRatioX", 1.0f);
        cropExtras.putFloat("com.apps.congressphotoeditor.AspectRatioY", 1.0f);
        Bundle options = new Bundle();
        options.putString("com.apps.congressphotoeditor.CompressionFormatName", Bitmap.CompressFormat.PNG.name());
        options.putInt("com.apps.congressphotoeditor.MaxSizeX", 720);
        options.putInt("com.apps.congressphotoeditor.MaxSizeY", 720);
        // The option keys are merged into the same bundle, so the crop screen reads every setting
        // from one set of intent extras.
        cropExtras.putAll(options);
        Activity hostActivity = activity;
        cropIntent.setClass(hostActivity, UCropActivity.class);
        cropIntent.putExtras(cropExtras);
        // 69 must match the request code that onActivityResult checks for a cropped image.
        hostActivity.startActivityForResult(cropIntent, 69);
    }
}
