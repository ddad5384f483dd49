/*
 * Connects the audio fragment to the media player service. On connect it stores the service in the
 * fragment, routes player events to the fragment's song listener, marks the fragment connected and
 * sets the pause button icon from the service's static playing flag. On disconnect it only clears
 * the connected flag.
 */
package app.playback.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.services.NewMediaPlayerService;
import com.dorsatra.ypplayer.view.fragment.audio.AudioFragment;

public class AudioServiceConnection implements ServiceConnection {
    public final AudioFragment audioFragment;

    public AudioServiceConnection(AudioFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        // The cast works only when the service returns its LocalBinder, which means an in-process
        // bind.
        NewMediaPlayerService.LocalBinder binder = (NewMediaPlayerService.LocalBinder) service;
        audioFragment.playerService = binder.getService();
        audioFragment.playerService.playerEvents = audioFragment.songListener;
        audioFragment.serviceConnected=true;
        if (NewMediaPlayerService.isPlaying){
            audioFragment.pauseButton.setImageResource(R.drawable.exo_icon_pause);
        } else {
            audioFragment.pauseButton.setImageResource(R.drawable.exo_icon_play);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        audioFragment.serviceConnected=false;
    }
}
