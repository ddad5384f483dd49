package com.dorsatra.ypplayer.view.activity.audioEffects;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.widget.*;

import com.dorsatra.ypplayer.R;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EquilizerActivityTest.DeviceEqualizer.class)
public class EquilizerActivityTest {

    /** Robolectric's Equalizer lacks a level range, band levels and presets. */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
            int p = parameter.duplicate().order(ByteOrder.nativeOrder()).getInt(0);
            ByteBuffer value = ByteBuffer.allocate(p == Equalizer.PARAM_LEVEL_RANGE ? 4 : 2).order(ByteOrder.nativeOrder());
            if (p == Equalizer.PARAM_LEVEL_RANGE) return Optional.of(value.putShort(0, (short) -1500).putShort(2, (short) 1500));
            if (p == Equalizer.PARAM_BAND_LEVEL) return Optional.of(value);
            if (p == Equalizer.PARAM_GET_NUM_OF_PRESETS) return Optional.of(value.putShort(0, (short) 2));
            if (p == Equalizer.PARAM_GET_PRESET_NAME) return Optional.of(ByteBuffer.wrap("Preset".getBytes()));
            return super.getDefaultParameter(parameter);
        }
    }

    private EquilizerActivity open() {
        Iconify.with(new FontAwesomeModule()); // as MainActivity does
        // the spinner tells its selection on layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EquilizerActivity.class).putExtra("playerSessionId", 42);
        EquilizerActivity activity = Robolectric.buildActivity(EquilizerActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        System.clearProperty("robolectric.useRealSpinnerSelection");
        return activity;
    }

    @Test
    public void opensOnTheSessionAndKeepsABandLevelAndThePreset() {
        EquilizerActivity activity = open();
        assertEquals(42, activity.audioSessionId);
        SeekBar band = activity.findViewById(0);
        band.setProgress(1800);
        shadowOf(band).getOnSeekBarChangeListener().onStopTrackingTouch(band);
        assertEquals(300, activity.equalizer.getBandLevel((short) 0));
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);
        shadowOf(getMainLooper()).idle();

        EquilizerActivity reopened = open();
        assertEquals(1800, ((SeekBar) reopened.findViewById(0)).getProgress());
        assertEquals(2, ((Spinner) reopened.findViewById(R.id.spinner)).getSelectedItemPosition());
    }
}
