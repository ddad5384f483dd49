/*
 * Hides the activity's progress controls and clears the visibility flag, so that the next toggle
 * click shows them again.
 */
package app.video.controls;

import android.view.View;

import com.dorsatra.ypplayer.view.activity.video.VideoPlay2Activity;

public class HideControlsTask implements Runnable {
    public final VideoPlay2Activity activity;

    public HideControlsTask(VideoPlay2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressLayout.setVisibility(View.GONE);
        activity.controlsVisible = false;
    }
}
