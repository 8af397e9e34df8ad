package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewpager.widget.ViewPager;

import b.m.b.c0;
import b.m.b.h0;
import b.m.b.l;
import b.m.b.m;

import com.apps.congressphotoeditor.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.image.EmojiData;

/**
 * Shows one pager page per group in EmojiData.emojiGroups, with an icon-only tab for each.
 */
public class EmojiDialog extends l {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView closeButton;

    @Override
    public void M(Bundle savedInstanceState) {
        super.M(savedInstanceState);
        g().getSharedPreferences("Congress_PHOTO", 0);
    }

    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_emoji_dialog, container, false);

        h0.getWindow().getAttributes().windowAnimations = R.style.AddressDialog;
        h0.getWindow().requestFeature(1);

        viewPager = view.findViewById(R.id.viewpager);

        // Pages are added before setAdapter, so the count is already final when the pager first
        // reads it. Changing it later without notifying the adapter makes ViewPager throw.
        EmojiPagerAdapter adapter = new EmojiPagerAdapter(i());
        for (int i = 0; i < EmojiData.emojiGroups.length; i++) {
            new EmojiPageFragment();
            int[] emojis = EmojiData.emojiGroups[i];
            m fragment = new EmojiPageFragment();
            Bundle args = new Bundle();
            // The keys "main" and "imoji" must match what EmojiPageFragment reads.
            args.putInt("main", i);
            args.putIntArray("imoji", emojis);
            fragment.q0(args);
            adapter.fragments.add(fragment);
            // Titles stay empty, and d returns null, so tabs carry only the icons set below.
            adapter.pageTitles.add("");
        }

        viewPager.setAdapter(adapter);

        tabLayout = view.findViewById(R.id.tabs);
        // Creates one tab per adapter page. This must run before the icon loop, which assumes
        // getTabAt(i) exists for every group.
        tabLayout.setupWithViewPager(viewPager);

        closeButton = view.findViewById(R.id.tv_close_);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                y0(false, false);
            }
        });

        for (int i = 0; i < EmojiData.emojiGroups.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each group array needs at least two entries. Element 1 must be a drawable resource
            // id, or the lookup fails.
            int iconId = EmojiData.emojiGroups[i][1];
            HorizontalScrollView parent = tab.parent;
            // A tab with no parent has no Context to resolve the drawable from.
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            tab.setIcon(AppCompatResources.getDrawable(parent.getContext(), iconId));
        }

        return view;
    }

    @Override
    public void f0(View view, Bundle savedInstanceState) {
    }

    @Override
    public void J(Context context) {
        super.J(context);
    }

    @Override
    public void S() {
        super.S();
    }

    @Override
    public void b0() {
        WindowManager.LayoutParams params = h0.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        h0.getWindow().setAttributes(params);
        this.G = true;
    }

    public class EmojiPagerAdapter extends h0 {
        /**
         * Kept in step with pageTitles. c counts only fragments.
         */
        public final List<m> fragments = new ArrayList<>();
        public final List<String> pageTitles = new ArrayList<>();

        public EmojiPagerAdapter(c0 fm) {
            super(fm);
        }

        @Override
        public int c() {
            return fragments.size();
        }

        @Override
        public CharSequence d(int position) {
            return null;
        }
    }
}
