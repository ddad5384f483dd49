/*
 * Pauses playback on the service when a call rings or goes off-hook, and resumes it when the phone
 * returns to idle, using the service's ongoingCall flag to link the two events.
 */
package app.playback;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.dorsatra.ypplayer.services.NewMediaPlayerService;

public class CallStateHandler extends PhoneStateListener {
    public final NewMediaPlayerService service;

    public CallStateHandler(NewMediaPlayerService service) {
        super();
        this.service = service;
    }

    @Override
    public void onCallStateChanged(final int state, final String ignored) {
        switch(state) {
            case TelephonyManager.CALL_STATE_OFFHOOK:
            case TelephonyManager.CALL_STATE_RINGING:
                // The flag is set only if media was playing, so a call that arrives while playback
                // is already paused never causes a later resume.
                if(service.mediaPlayer != null && NewMediaPlayerService.isPlaying) {
                    service.pauseMedia();
                    service.ongoingCall = true;
                }
                break;

            case TelephonyManager.CALL_STATE_IDLE:
                // Phone idle: act only if a call set the flag.
                if(service.mediaPlayer != null) {
                    // Clearing the flag before resuming means a repeated idle event does not
                    // resume twice.
                    if(service.ongoingCall) {
                        service.ongoingCall = false;
                        service.resumeMedia();
                    }
                }
                break;
        }
    }
}
