/*
 * Checks the home screen's header text and its four-item drawer menu with Privacy Policy third. It
 * also checks that every launch adds one to rta_launch_times in the Congress_PHOTO preferences.
 */
package com.apps.congressphotoeditor;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.congressphotoeditor.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void homeScreenStartsWithDrawerAndCountsLaunches() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("Congress Photo Editor", ((TextView) activity.findViewById(R.id.tv_headerText)).getText().toString());
        RecyclerView menu = activity.findViewById(R.id.rec_menu);
        assertEquals(4, menu.getAdapter().getItemCount());
        assertEquals("Privacy Policy", activity.menuItems.get(2).label);
        // A second launch in the same test brings the stored count to 2, so each creation of the
        // home screen adds exactly one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, RuntimeEnvironment.getApplication()
                .getSharedPreferences("Congress_PHOTO", Context.MODE_PRIVATE).getInt("rta_launch_times", 0));
    }
}
