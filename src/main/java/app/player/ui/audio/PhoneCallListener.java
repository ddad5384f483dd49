/*
 * Pauses the playback service's media player when a call rings or is answered, and resumes it when
 * the phone goes idle. The service's ongoingCall flag links the two cases: this listener sets it
 * only when it paused audio that was playing, so an idle state resumes only playback that a call
 * interrupted.
 */
package app.player.ui.audio;

import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dorsatra.ypplayer.view.activity.audios.CustomMediaPlayerService;

//Handle incoming phone calls
public class PhoneCallListener extends PhoneStateListener {
    public final CustomMediaPlayerService service;

    public PhoneCallListener(CustomMediaPlayerService service) {
        this.service = service;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                // A call that arrives while nothing is playing leaves ongoingCall false, so the
                // later idle state does nothing.
                if (service.mediaPlayer != null && service.mediaPlayer.isPlaying()) {
                    CustomMediaPlayerService.pausePlayback(service);
                    service.ongoingCall = true;
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // Phone idle. Resume playing.
                MediaPlayer mediaPlayer = service.mediaPlayer;
                if (mediaPlayer != null && service.ongoingCall) {
                    // The flag is cleared before resuming, so a repeated idle event cannot restart
                    // playback a second time. Playback restarts from the service's pausePosition.
                    service.ongoingCall = false;
                    if (!mediaPlayer.isPlaying()) {
                        service.mediaPlayer.seekTo(service.pausePosition);
                        service.mediaPlayer.start();
                    }
                }
                break;
        }
    }
}
