/*
 * Shows or hides the activity's progress controls on each click. When it shows them, it schedules
 * the shared hide task on the activity's handler to hide them after a delay.
 */
package app.video.controls;

import android.view.View;

import com.dorsatra.ypplayer.view.activity.video.VideoPlay2Activity;

public class ControlsToggleListener implements View.OnClickListener {
    public final VideoPlay2Activity activity;
    public final Runnable hideRunnable;

    public ControlsToggleListener(VideoPlay2Activity activity, Runnable hideRunnable) {
        this.activity = activity;
        this.hideRunnable = hideRunnable;
    }

    @Override
    public void onClick(View v) {
        // Any pending hide is cancelled first, so an earlier timer cannot hide controls that were
        // just shown again.
        activity.handler.removeCallbacks(hideRunnable);
        if (activity.controlsVisible) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.controlsVisible = false;
        } else {
            // Show the controls and hide them again after five seconds
            activity.progressLayout.setVisibility(View.VISIBLE);
            activity.handler.postDelayed(hideRunnable, 5000);
            activity.controlsVisible = true;
        }
    }
}
