/*
 * Toggles the activity's video view between playing and paused on each click, and swaps the button
 * image to match.
 */
package app.video.controls;

import android.view.View;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.activity.video.VideoPlay2Activity;

public class PlayPauseListener implements View.OnClickListener {
    public final VideoPlay2Activity activity;

    public PlayPauseListener(VideoPlay2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            activity.videoView.pause();
            // The button shows the action the next click will take: a play icon while paused and a
            // pause icon while playing.
            activity.pauseButton.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
        } else {
            activity.videoView.start();
            activity.pauseButton.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);
        }
    }
}
