/*
 * Pages a ViewPager through image paths, showing one full-screen TouchImageView per path. In
 * instantiateItem each page view is inflated, sized to the display, given its image and added to
 * the container. That same view is returned as the page key, so isViewFromObject matches by
 * identity and destroyItem removes it again.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.apps.congressphotoeditor.R;
import com.apps.congressphotoeditor.utils.TouchImageView;

import java.util.ArrayList;

public class FullScreenPagerAdapter extends PagerAdapter {

    public Activity activity;
    public ArrayList<String> paths;
    public LayoutInflater inflater;

    public FullScreenPagerAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is cast to LinearLayout here and in destroyItem, so the root of
        // layout_fullscreen_image must be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate
                (R.layout.layout_fullscreen_image, container, false);

        TouchImageView imageView = (TouchImageView) view.findViewById(R.id.tiv_albumImage);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Width and height are the default display's size in pixels. On a 1080 by 1920 display the
        // image view gets exactly those sizes, and FIT_CENTER then scales the picture to fit
        // inside them without cropping.
        int w = metrics.widthPixels;
        int h = metrics.heightPixels;

        imageView.requestLayout();
        imageView.getLayoutParams().height = h;
        imageView.getLayoutParams().width = w;
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageURI(Uri.parse(paths.get(position)));

        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((ViewPager) container).removeView(((LinearLayout) object));
    }
}
