/*
 * Refreshes the audio fragment's mini seek bar from the bound player service every 200 ms by
 * reposting the fragment's progress runnable through the fragment's handler.
 */
package app.playback.ui;

import com.dorsatra.ypplayer.view.fragment.audio.AudioFragment;

public class AudioProgressUpdater implements Runnable {
    public final AudioFragment audioFragment;

    public AudioProgressUpdater(AudioFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    public void run() {
        if (audioFragment.playerService != null) {
            audioFragment.miniSeekBar.setProgress(audioFragment.playerService.getCurrentPosition());
            audioFragment.miniSeekBar.setMax(audioFragment.playerService.getDuration());
        }
        // The repost happens even while the service is null, so polling continues until the
        // service binds.
        audioFragment.handler.postDelayed(audioFragment.progressRunnable, 200L);
    }
}
