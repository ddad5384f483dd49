/*
 * Opens MainActivity and walks its drawer and bottom navigation. The tools and slideshow items
 * show their placeholder texts, and the Punjabi bottom item makes PunjabiOnlieFragment the nav
 * host's current fragment while the hideable view stays visible. The download item shows the
 * Facebook button. Each action is followed by idling the main looper so the navigation is
 * committed before views are looked up.
 */
package com.dorsatra.ypplayer.view.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.dorsatra.ypplayer.MainActivity;
import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.fragment.punjabi_online.PunjabiOnlieFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {

    @Test
    public void toolsSlideshowPunjabiAndDownloadOpenFromTheirMenuItems() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_tools, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals("This is tools fragment", ((TextView) activity.findViewById(R.id.text_tools)).getText().toString());

        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_slideshow, 0);
        shadowOf(getMainLooper()).idle();
        assertEquals("This is slideshow fragment",
                ((TextView) activity.findViewById(R.id.text_slideshow)).getText().toString());

        activity.bottomNavigationView.setSelectedItemId(R.id.bottom_punjabi);
        shadowOf(getMainLooper()).idle();
        // The primary navigation fragment of the nav host's child manager is the destination now
        // on screen.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof PunjabiOnlieFragment);
        assertEquals(View.VISIBLE, activity.hideableView.getVisibility());

        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_download, 0);
        shadowOf(getMainLooper()).idle();
        // isShown() is true only if the button and all its ancestors are visible.
        assertTrue(activity.findViewById(R.id.facebookBtn).isShown());
    }
}
