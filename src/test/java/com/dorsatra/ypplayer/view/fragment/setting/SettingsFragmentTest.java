/*
 * Checks that the settings switches keep their state and act on the app. Flipping pinch zoom, then
 * leaving for the tools screen and coming back, must show the switch still on. Since the settings
 * screen is built again, that state has to come from stored settings. Tapping dark mode must set
 * AppCompat's default night mode to YES.
 */
package com.dorsatra.ypplayer.view.fragment.setting;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;

import com.dorsatra.ypplayer.MainActivity;
import com.dorsatra.ypplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private static void open(MainActivity activity, int menuItem) {
        activity.navigationView.getMenu().performIdentifierAction(menuItem, 0);
        // Idling lets the drawer's navigation finish before views are looked up.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void switchChangeSurvivesReopeningAndDarkModeSetsNightMode() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        open(activity, R.id.nav_setting);
        Switch pinchZoom = activity.findViewById(R.id.pinchZoom);
        assertFalse(pinchZoom.isChecked());
        pinchZoom.performClick();

        // Moving away and back rebuilds the settings screen, so the checked state below has to be
        // read back from storage, not kept in the old view.
        open(activity, R.id.nav_tools);
        open(activity, R.id.nav_setting);
        assertTrue(((Switch) activity.findViewById(R.id.pinchZoom)).isChecked());

        ((Switch) activity.findViewById(R.id.darkMode)).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
