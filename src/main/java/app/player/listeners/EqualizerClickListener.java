/*
 * On click, releases the player's audio effects and opens the equalizer screen. The media player's
 * audio session id is passed as an extra so the equalizer can work on the same audio output.
 */
package app.player.listeners;

import android.content.Intent;
import android.view.View;

import com.dorsatra.ypplayer.view.activity.PlayerActivity;
import com.dorsatra.ypplayer.view.activity.audioEffects.EquilizerActivity;

/**
 * A class for handling equalizer click.
 *
 */
public class EqualizerClickListener implements View.OnClickListener {
    public final PlayerActivity activity;

    public EqualizerClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Releasing runs before the intent is built, so the player's effects are let go before the
        // equalizer screen starts.
        PlayerActivity.releaseEffects(activity);

        Intent intent = new Intent(activity.getApplicationContext(), EquilizerActivity.class);
        intent.putExtra("playerSessionId", PlayerActivity.mediaPlayer.getAudioSessionId());
        // NEW_TASK is required here because the activity is started from the application context
        // rather than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.getApplicationContext().startActivity(intent);
    }
}
