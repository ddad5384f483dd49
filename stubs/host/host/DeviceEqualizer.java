/*
 * Stand-in for a device's equalizer effect: Robolectric's own ShadowEqualizer knows only the band
 * count, so this one answers as a phone would (five bands of -15..15 dB from 60 Hz to 14 kHz, all
 * at 0, and two presets that set the band levels). robolectric.properties installs it for the
 * tests and the start.
 */
package host;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Optional;

@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {
    /**
     * Center frequencies are in milliHertz, as Equalizer reports them; a device reports its own
     * bands, while this stub always answers with these five.
     */
    public static final int[] FREQUENCIES = {60000, 230000, 910000, 3600000, 14000000};
    public static final String[] PRESETS = {"Normal", "Rock"};
    public static final short[][] PRESET_LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -100, 300, 500}};

    @RealObject
    Equalizer equalizer;

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
        ByteBuffer param = key.duplicate().order(ByteOrder.nativeOrder());
        switch (param.getInt(0)) {
            case Equalizer.PARAM_LEVEL_RANGE:
                return bytes(AudioEffect.concatArrays(AudioEffect.shortToByteArray((short) -1500),
                        AudioEffect.shortToByteArray((short) 1500)));
            case Equalizer.PARAM_BAND_LEVEL:
                return bytes(AudioEffect.shortToByteArray((short) 0));
            case Equalizer.PARAM_CENTER_FREQ:
                return bytes(AudioEffect.intToByteArray(FREQUENCIES[param.getInt(4)]));
            case Equalizer.PARAM_GET_NUM_OF_PRESETS:
                return bytes(AudioEffect.shortToByteArray((short) PRESETS.length));
            case Equalizer.PARAM_GET_PRESET_NAME:
                return bytes((PRESETS[param.getInt(4)] + "\0").getBytes());
            default:
                return super.getDefaultParameter(key);
        }
    }

    @Implementation
    @Override
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        if (ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_CURRENT_PRESET) {
            short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
            // Picking a preset writes each of its levels through setBandLevel before the base
            // shadow stores the preset number.
            for (short band = 0; band < FREQUENCIES.length; band++) {
                equalizer.setBandLevel(band, PRESET_LEVELS[preset][band]);
            }
        }
        return super.native_setParameter(psize, param, vsize, value);
    }

    private static Optional<ByteBuffer> bytes(byte[] bytes) {
        return Optional.of(ByteBuffer.wrap(bytes));
    }
}
