/*
 * Opens the equalizer screen for audio session 42 and moves the first band's bar, then checks that
 * the level reaches the equalizer. It also checks that the bar position and a chosen preset both
 * come back when the screen is built again. Each call to open() builds a new activity, so anything
 * checked after a reopen has to be kept outside a single activity instance.
 */
package com.dorsatra.ypplayer.view.activity.audioEffects;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.dorsatra.ypplayer.R;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EquilizerActivityTest {

    private EquilizerActivity open() {
        Iconify.with(new FontAwesomeModule()); // as MainActivity does
        // the spinner tells its selection on layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquilizerActivity.class).putExtra("playerSessionId", 42);
        EquilizerActivity activity = Robolectric.buildActivity(EquilizerActivity.class, intent).setup().get();
        // Idling runs the spinner's posted selection callback while the property is still set.
        shadowOf(getMainLooper()).idle();
        // The property is JVM-wide, so it is cleared here to keep it from affecting activities
        // built later.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        return activity;
    }

    @Test
    public void opensOnTheSessionAndKeepsABandLevelAndThePreset() {
        EquilizerActivity activity = open();
        assertEquals(42, activity.audioSessionId);
        // The band bars are looked up by ids equal to their band index, so id 0 is the first band.
        SeekBar band = activity.findViewById(0);
        band.setProgress(1800);
        // The level is applied by calling the listener's onStopTrackingTouch, as a finished drag
        // would.
        shadowOf(band).getOnSeekBarChangeListener().onStopTrackingTouch(band);
        // A bar position is offset by 1500 from the band level, so progress 1800 gives 1800 − 1500
        // = 300.
        assertEquals(300, activity.equalizer.getBandLevel((short) 0));
        assertEquals(1800, ((SeekBar) open().findViewById(0)).getProgress());

        // a preset ("Rock") is kept and its levels are on the bars when the screen opens again
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);
        shadowOf(getMainLooper()).idle();
        EquilizerActivity reopened = open();
        assertEquals(2, ((Spinner) reopened.findViewById(R.id.spinner)).getSelectedItemPosition());
        // Rock's level for band 0 is 500, which puts the bar at 500 + 1500 = 2000.
        assertEquals(500 + 1500, ((SeekBar) reopened.findViewById(0)).getProgress());
    }
}
