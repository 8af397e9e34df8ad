/*
 * Lists saved JPEGs from the app's picture folder, newest first, in a three-column grid whose
 * adapter gets an ImageViewListener for taps. onCreate fills imagePaths before building the
 * adapter, so the grid starts populated. From Android 10 the folder is the app-specific Pictures
 * directory; before that it is a fixed folder under the external storage root.
 */
package com.apps.congressphotoeditor.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AllImagesAdapter;
import app.editor.callbacks.ImageViewListener;
import app.editor.callbacks.PhotoEditorActivity;

import com.apps.congressphotoeditor.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * "My Creations": a 3-column grid of the saved JPEGs, newest first. A tap opens the full-screen viewer.
 */
public class AlbumActivity extends PhotoEditorActivity {

    public ArrayList<String> imagePaths = new ArrayList<>();
    public RecyclerView recyclerView;
    public AllImagesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        // headerText and toolbar are used only after initViews has run on this activity.
        initViews(this);
        headerText.setText("My Creations");
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish to replace the default exit animation with a slide.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });

        loadImagePaths();
        recyclerView = findViewById(R.id.rv_album);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new AllImagesAdapter(this, imagePaths);
        adapter.listener = new ImageViewListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same folder SaveImageTask writes to; only its own *.jpg files, not subfolders.
     */
    public void loadImagePaths() {
        // Clearing first lets a repeat call rebuild the list rather than append duplicates.
        imagePaths.clear();
        File dir;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), "Congress_PHOTO");
        }
        // getExternalFilesDir returns null when shared storage is unavailable, and listFiles
        // returns null when the path is not a readable directory; either way the list stays empty.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Arguments are swapped for descending order: a file modified at 200 sorts before
                // one modified at 100.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            // Lower-casing accepts .JPG as well; .jpeg files and folders are skipped.
            if (file.isFile() && file.getName().toLowerCase().endsWith(".jpg")) {
                imagePaths.add(file.getAbsolutePath());
            }
        }
    }
}
