/*
 * Moves the activity to the next entry of the shared duplicate list and plays it, wrapping around
 * to the start.
 */
package app.video.controls;

import android.view.View;

import com.dorsatra.ypplayer.view.activity.video.VideoPlay2Activity;
import com.dorsatra.ypplayer.view.fragment.duplicate_video.DuplicateDirectoryFragment;

public class NextVideoListener implements View.OnClickListener {
    public final VideoPlay2Activity activity;

    public NextVideoListener(VideoPlay2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At the last index, for example position 2 of three entries, the position becomes 0; with
        // an empty list it also becomes 0.
        activity.position = (activity.position < DuplicateDirectoryFragment.duplicateList.size() - 1) ? activity.position + 1 : 0;
        activity.playVideo(activity.position);
    }
}
