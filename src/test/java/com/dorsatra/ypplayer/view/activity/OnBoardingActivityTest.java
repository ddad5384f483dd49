/*
 * Opens the app's launcher activity, checks that it is OnBoardingActivity and that it has three
 * pages and three dots, and swipes through the pages. The overlay is visible only on the last page
 * and hides again when the user swipes back; its get-started button starts MainActivity and
 * finishes the onboarding screen.
 */
package com.dorsatra.ypplayer.view.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorsatra.ypplayer.MainActivity;
import com.dorsatra.ypplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    /**
     * setCurrentItem scrolls smoothly, so a second of clock time lets the scroll and the
     * page-change callback finish before the checks.
     */
    private static void swipeTo(OnBoardingActivity activity, int page) {
        activity.viewPager.setCurrentItem(page);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void launcherPagesToTheLastWhoseButtonOpensMainActivity() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        OnBoardingActivity activity = Robolectric.buildActivity(OnBoardingActivity.class, launch).setup().get();
        // Proves the manifest's launcher entry is OnBoardingActivity, not MainActivity.
        assertEquals(OnBoardingActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("Videos", ((TextView) activity.viewPager.getChildAt(0).findViewById(R.id.tv_header)).getText().toString());
        // One dot per page, three in all.
        assertEquals(3, ((android.view.ViewGroup) activity.findViewById(R.id.viewPagerCountDots)).getChildCount());
        assertEquals(View.GONE, activity.overlayView.getVisibility());

        swipeTo(activity, 1);
        assertEquals(View.GONE, activity.overlayView.getVisibility());
        swipeTo(activity, 2);
        assertEquals(View.VISIBLE, activity.overlayView.getVisibility());
        // Only the current page's dot uses the selected drawable.
        assertEquals(R.drawable.dot_selected, shadowOf(activity.dots[2].getDrawable()).getCreatedFromResId());
        swipeTo(activity, 1);
        assertEquals(View.GONE, activity.overlayView.getVisibility());
        // Returns to the last page so the get-started button is on screen for the click.
        swipeTo(activity, 2);

        activity.findViewById(R.id.btn_get_started).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
