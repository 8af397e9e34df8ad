/*
 * Shows a full-screen dialog with one tab per group in EmojiData.emojiGroups. Each tab's page is
 * an EmojiPageFragment that receives its group index and its int array through arguments. Tabs are
 * created by linking the TabLayout to the ViewPager, and only after that does a second loop give
 * each tab an icon, taken as the resource id at index 1 of its group. onResume stretches the
 * window to fill the screen.
 */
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.apps.congressphotoeditor.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.image.EmojiData;

public class EmojiDialog extends DialogFragment {
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getSharedPreferences("Congress_PHOTO", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_emoji_dialog, container, false);

        // Sets the window animation style before the dialog is shown.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AddressDialog;
        // 1 is Window.FEATURE_NO_TITLE, and a window feature must be requested before the dialog's
        // content view is installed.
        getDialog().getWindow().requestFeature(1);

        viewPager = view.findViewById(R.id.viewpager);

        EmojiPagerAdapter adapter = new EmojiPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < EmojiData.emojiGroups.length; i++) {
            new EmojiPageFragment();
            int[] emojis = EmojiData.emojiGroups[i];
            Fragment fragment = new EmojiPageFragment();
            Bundle args = new Bundle();
            // These keys must match the ones EmojiPageFragment.onCreate reads.
            args.putInt("main", i);
            args.putIntArray("imoji", emojis);
            fragment.setArguments(args);
            // fragments and pageTitles are appended in pairs, so index i in both refers to group
            // i.
            adapter.fragments.add(fragment);
            // Titles stay empty, and getPageTitle returns null, so tabs carry only the icons set below.
            adapter.pageTitles.add("");
        }

        viewPager.setAdapter(adapter);

        tabLayout = view.findViewById(R.id.tabs);
        // This call creates one tab per adapter page, so the icon loop below must run after it or
        // getTabAt would return null.
        tabLayout.setupWithViewPager(viewPager);

        closeButton = view.findViewById(R.id.tv_close_);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        for (int i = 0; i < EmojiData.emojiGroups.length; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each group needs at least two entries, because the value at index 1 is used as a
            // drawable resource id.
            int iconId = EmojiData.emojiGroups[i][1];
            // The tab's parent is its owning TabLayout, which is a HorizontalScrollView, and its
            // context is used to resolve the drawable.
            HorizontalScrollView parent = tab.parent;
            if (parent == null) {
                throw new IllegalArgumentException("Tab not attached to a TabLayout");
            }
            tab.setIcon(AppCompatResources.getDrawable(parent.getContext(), iconId));
        }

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
        // Runs on each resume, so the window is stretched to match its parent in both directions
        // whenever the dialog comes back to the front.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    /**
     * Serves fragments that were built in advance and added by onCreateView, instead of creating
     * them on demand.
     */
    public class EmojiPagerAdapter extends FragmentPagerAdapter {
        /**
         * Kept in step with pageTitles. getCount counts only fragments.
         */
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> pageTitles = new ArrayList<>();

        public EmojiPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for a page only when the fragment manager holds no
            // fragment for that position, so the prebuilt instance is added at most once per
            // position.
            return fragments.get(position);
        }

    }
}
