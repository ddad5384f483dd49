/*
 * Polls the video position once a second by reposting itself on the given handler. Each poll shows
 * the position as formatted text and as seek bar progress.
 */
package app.video.controls;

import android.os.Handler;

import com.dorsatra.ypplayer.view.activity.video.VideoPlay2Activity;

public class ProgressUpdateTask implements Runnable {
    public final VideoPlay2Activity activity;
    public final Handler handler;

    public ProgressUpdateTask(VideoPlay2Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            activity.currentPosition = activity.videoView.getCurrentPosition();
            activity.currentTimeView.setText(activity.formatTime((long) activity.currentPosition));
            activity.seekBar.setProgress((int) activity.currentPosition);
            // The reposting sits inside the try block, so an IllegalStateException from the video
            // view ends the polling loop.
            handler.postDelayed(this, 1000);
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }
}
