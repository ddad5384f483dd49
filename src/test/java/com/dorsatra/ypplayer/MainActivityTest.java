/*
 * Starts MainActivity under Robolectric and checks its navigation shell: the start destination,
 * toolbar title, drawer menu, bottom bar selection, up button and the bar hidden on the download
 * screen. A second test presses back on the top screen: the negative button of the exit dialog
 * keeps the activity alive, and the positive button stops NewMediaPlayerService.
 */
package com.dorsatra.ypplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.dorsatra.ypplayer.services.NewMediaPlayerService;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsToolbarDrawerBottomBarAndVideos() {
        // setup() runs the activity through create, start and resume, so the nav host has already
        // moved to its start destination when the asserts run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
        assertEquals(R.id.bottom_videos_list, navController.getCurrentDestination().getId());
        assertEquals("Videos", activity.getSupportActionBar().getTitle().toString());
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        assertNotNull(drawer.getMenu().findItem(R.id.nav_setting));
        BottomNavigationView bottomBar = activity.findViewById(R.id.bottom_nav_view);
        assertEquals(R.id.bottom_videos_list, bottomBar.getSelectedItemId());

        // the toolbar's up button on a top screen opens the drawer
        assertTrue(activity.onSupportNavigateUp());
        // the drawer slides in as frames are drawn
        for (int frame = 0; frame < 20; frame++) {
            // Each frame moves the clock 50 ms, so twenty frames give the drawer animation one
            // second of time to settle open.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        }
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        // the hideable bar goes on the download screen
        navController.navigate(R.id.nav_download);
        // hideableView is read after a direct navigate call, so the destination listener must
        // react at once, with no looper idling.
        assertEquals(View.GONE, activity.hideableView.getVisibility());
    }

    @Test
    public void backOnTopScreenAsksBeforeExiting() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        // getLatestDialog returns the most recently shown dialog, which is the exit prompt opened
        // by the back press.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the work the button click posted, so isFinishing reflects the negative choice.
        ShadowLooper.idleMainLooper();
        assertTrue(!activity.isFinishing());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The positive choice is checked by the stopService call it records, not by the activity
        // finishing.
        assertEquals(NewMediaPlayerService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }
}
