package app.playback.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.widget.ImageButton;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.services.NewMediaPlayerService;
import com.dorsatra.ypplayer.view.fragment.audio.TracksFragment;

import app.callbacks.PlayerEvents;

import kotlin.jvm.internal.Intrinsics;

public final class TracksServiceConnection implements ServiceConnection {
   public final TracksFragment tracksFragment;

    public TracksServiceConnection(TracksFragment tracksFragment) {
        this.tracksFragment = tracksFragment;
    }


    public void onServiceConnected(ComponentName name, IBinder service) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(service, "service");
        NewMediaPlayerService.LocalBinder binder = (NewMediaPlayerService.LocalBinder)service;
        TracksFragment fragment = this.tracksFragment;
        NewMediaPlayerService boundService = binder.getService();
        Intrinsics.checkNotNullExpressionValue(boundService, "binder.service");
        fragment.playerService = boundService;
        NewMediaPlayerService playerService = this.tracksFragment.getPlayerService();
        PlayerEvents playable = this.tracksFragment.mPlayable;
        if (playable == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPlayable");
        }
        playerService.playerEvents = playable;
        ImageButton pauseButton;
        if (NewMediaPlayerService.isPlaying) {
            pauseButton = this.tracksFragment.mpCurrentSongPauseBtn;
            if (pauseButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mpCurrentSongPauseBtn");
            }

            pauseButton.setImageResource(R.drawable.exo_icon_pause);
        } else {
            pauseButton = this.tracksFragment.mpCurrentSongPauseBtn;
            if (pauseButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mpCurrentSongPauseBtn");
            }

            pauseButton.setImageResource(R.drawable.exo_icon_play);
        }

    }

    public void onServiceDisconnected(ComponentName name) {
        Intrinsics.checkNotNullParameter(name, "name");
    }
}
