/*
 * Steps the activity back one entry in the shared duplicate list and plays that entry.
 */
package app.video.controls;

import android.view.View;

import com.dorsatra.ypplayer.view.activity.video.VideoPlay2Activity;
import com.dorsatra.ypplayer.view.fragment.duplicate_video.DuplicateDirectoryFragment;

public class PreviousVideoListener implements View.OnClickListener {
    public final VideoPlay2Activity activity;

    public PreviousVideoListener(VideoPlay2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Wraps around to the last video when at the start
        if (activity.position > 0) {
            activity.position--;
        } else {
            // From position 0 with five entries, the position becomes 4, the last index.
            activity.position = DuplicateDirectoryFragment.duplicateList.size() - 1;
        }
        // Playback follows every update, including the case where the position wrapped around.
        activity.playVideo(activity.position);
    }
}
