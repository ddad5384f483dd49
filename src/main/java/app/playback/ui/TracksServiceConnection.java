/*
 * Stores the bound media player service in the tracks fragment when the connection is made. It
 * also points the service's player events at the fragment's playable callback and sets a pause or
 * play icon on the current-song button from the service's static playing flag.
 */
package app.playback.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.services.NewMediaPlayerService;
import com.dorsatra.ypplayer.view.fragment.audio.TracksFragment;

public final class TracksServiceConnection implements ServiceConnection {
   public final TracksFragment tracksFragment;

    public TracksServiceConnection(TracksFragment tracksFragment) {
        this.tracksFragment = tracksFragment;
    }


    public void onServiceConnected(ComponentName name, IBinder service) {
        NewMediaPlayerService.LocalBinder binder = (NewMediaPlayerService.LocalBinder)service;
        this.tracksFragment.setPlayerService(binder.getService());
        // This must follow setPlayerService, because it reads the service back through the getter.
        this.tracksFragment.getPlayerService().playerEvents = this.tracksFragment.getMPlayable();
        if (NewMediaPlayerService.isPlaying) {
            this.tracksFragment.getMpCurrentSongPauseBtn().setImageResource(R.drawable.exo_icon_pause);
        } else {
            this.tracksFragment.getMpCurrentSongPauseBtn().setImageResource(R.drawable.exo_icon_play);
        }

    }

    public void onServiceDisconnected(ComponentName name) {
    }
}
