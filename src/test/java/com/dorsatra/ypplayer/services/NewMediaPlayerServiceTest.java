/*
 * Drives NewMediaPlayerService directly, without binding: it records every PlayerEvents callback
 * by name, plays a one-song playlist and then moves the shadow telephony through ringing, off-hook
 * and idle. The checks are that a call pauses playback and idle resumes it, that stop ends the
 * service, and that the callbacks arrived in the expected order.
 */
package com.dorsatra.ypplayer.services;

import static android.os.Looper.getMainLooper;
import static android.telephony.TelephonyManager.CALL_STATE_IDLE;
import static android.telephony.TelephonyManager.CALL_STATE_OFFHOOK;
import static android.telephony.TelephonyManager.CALL_STATE_RINGING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dorsatra.ypplayer.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callbacks.PlayerEvents;
import app.media.model.AudioItem;

@RunWith(RobolectricTestRunner.class)
public class NewMediaPlayerServiceTest {

    @Test
    public void aCallPausesTheSongAndItResumesAfter() {
        String song = TestMedia.install() + "/Music/Rock/stone.wav";
        NewMediaPlayerService service = Robolectric.buildService(NewMediaPlayerService.class).create().get();
        List<String> events = new ArrayList<>();
        // A dynamic proxy stands in for the listener, and each callback appends its method name;
        // the ternary yields null whichever way add answers.
        service.playerEvents = (PlayerEvents) Proxy.newProxyInstance(PlayerEvents.class.getClassLoader(),
                new Class<?>[]{PlayerEvents.class}, (proxy, method, args) -> events.add(method.getName()) ? null : null);
        service.playlist = Arrays.asList(new AudioItem(1, "Stone", "Alpha Band", song, "2000", 0));
        service.playIndex(0);
        // Runs the posted preparation work so the player is actually playing before the call-state
        // changes.
        shadowOf(getMainLooper()).idle();
        assertTrue(service.mediaPlayer.isPlaying());

        ShadowTelephonyManager phone = shadowOf(service.telephonyManager);
        // No idling follows the state changes, so the service's call-state listener must run
        // inside setCallState for these asserts to hold.
        phone.setCallState(CALL_STATE_RINGING);
        assertFalse(service.mediaPlayer.isPlaying());
        phone.setCallState(CALL_STATE_OFFHOOK);
        // The static flag is checked too, since it can differ from the player's own state; it must
        // be false during the call and true again after.
        assertFalse(NewMediaPlayerService.isPlaying);
        phone.setCallState(CALL_STATE_IDLE);
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(NewMediaPlayerService.isPlaying);

        service.stop();
        assertTrue(shadowOf(service).isStoppedBySelf());
        // One song yields song, title and play events; the call adds a pause and a second play,
        // and stop ends with onHidePlayer.
        assertEquals(Arrays.asList("onSongChanged", "onTitleChanged", "onPlay", "onPlaybackPaused", "onPlay",
                "onHidePlayer"), events);
    }
}
