/*
 * Reads its two intent extras once in onCreate and hands the path list to FullScreenPagerAdapter;
 * position 0 is used when no position extra is present.
 */
package com.apps.congressphotoeditor.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.adapter.FullScreenPagerAdapter;

import com.apps.congressphotoeditor.R;

import java.util.ArrayList;

/**
 * Pages through the "array" image paths, starting at "position"; each page is zoomable.
 */
public class FullScreenViewActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public FullScreenPagerAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_view);
        int position = getIntent().getIntExtra("position", 0);
        // Null if the caller sent no "array" extra.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("array");

        viewPager = findViewById(R.id.pager);
        adapter = new FullScreenPagerAdapter(this, paths);
        viewPager.setAdapter(adapter);
        // Must follow setAdapter: with no adapter the pager has no pages to move to.
        viewPager.setCurrentItem(position);
    }
}
