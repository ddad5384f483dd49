/*
 * Plays videos from the shared DuplicateDirectoryFragment.duplicateList in a VideoView. It starts
 * at the index passed in the "pos" intent extra, moves to the next entry when one finishes, and
 * wraps to the first after the last. Setup waits for the read-storage permission: onCreate calls
 * initViews at once when the permission is already granted, and otherwise
 * onRequestPermissionsResult calls it after a grant. Button, seek bar, tap and timer behaviour
 * lives in separate listener and task classes that each receive this activity, which is why its
 * view and playback fields are public.
 */
package com.dorsatra.ypplayer.view.activity.video;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.fragment.duplicate_video.DuplicateDirectoryFragment;

import app.video.controls.ControlsToggleListener;
import app.video.controls.HideControlsTask;
import app.video.controls.NextVideoListener;
import app.video.controls.PlayPauseListener;
import app.video.controls.PreviousVideoListener;
import app.video.controls.ProgressUpdateTask;
import app.video.controls.VideoSeekListener;

public class VideoPlay2Activity extends AppCompatActivity {

    public VideoView videoView;
    public double currentPosition, duration;
    public Handler handler, handler2;
    /**
     * Index into duplicateList of the current video; both playVideo and the completion listener
     * write it.
     */
    public int position = 0;
    public boolean controlsVisible = true;
    public TextView currentTimeView, totalTimeView;
    public LinearLayout progressLayout;
    public RelativeLayout rootLayout;
    public ImageView prevButton, nextButton, pauseButton;
    public SeekBar seekBar;

    /**
     * Switches to the entry at pos and starts it. position is updated only after start, so if the
     * lookup throws (for example an index outside the list) the stack trace is printed and
     * position keeps its old value.
     */
    public void playVideo(int pos) {
        try {
            videoView.setVideoURI(DuplicateDirectoryFragment.duplicateList.get(pos).uri);
            videoView.start();
            pauseButton.setImageResource(R.drawable.ic_pause_circle_filled_black_24dp);
            position = pos;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        videoView = findViewById(R.id.videoview);
        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);
        pauseButton = findViewById(R.id.pause);
        seekBar = findViewById(R.id.seekbar);
        currentTimeView = findViewById(R.id.current);
        totalTimeView = findViewById(R.id.total);
        progressLayout = findViewById(R.id.showProgress);
        rootLayout = findViewById(R.id.relative);

        // Falls back to the first video when the extra is absent.
        position = getIntent().getIntExtra("pos", 0);

        handler = new Handler();
        handler2 = new Handler();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // position is incremented before the bounds check. With three videos, finishing
                // index 2 makes it 3, which fails the test and wraps to 0.
                if (++position < DuplicateDirectoryFragment.duplicateList.size()) {
                    playVideo(position);
                } else {
                    position = 0;
                    playVideo(position);
                }
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Runs each time a new URI is prepared, so the total time, the seek bar range and
                // a fresh progress task are set for every video. The duration is in milliseconds,
                // so the seek bar counts milliseconds too.
                currentPosition = videoView.getCurrentPosition();
                duration = videoView.getDuration();
                totalTimeView.setText(formatTime((long) duration));
                currentTimeView.setText(formatTime((long) currentPosition));
                seekBar.setMax((int) duration);
                // A local handler, separate from the handler fields, is handed to
                // ProgressUpdateTask, which first runs after 1000 ms.
                Handler handler = new Handler();
                handler.postDelayed(new ProgressUpdateTask(VideoPlay2Activity.this, handler), 1000);

                seekBar.setOnSeekBarChangeListener(new VideoSeekListener(VideoPlay2Activity.this));
            }
        });

        // The completion and prepared listeners are registered above this call so that the first
        // video's prepare and completion reach them.
        playVideo(position);

        prevButton.setOnClickListener(new PreviousVideoListener(this));

        nextButton.setOnClickListener(new NextVideoListener(this));

        pauseButton.setOnClickListener(new PlayPauseListener(this));

        // The same task instance is both scheduled 5000 ms ahead and handed to
        // ControlsToggleListener.
        HideControlsTask task = new HideControlsTask(this);
        handler.postDelayed(task, 5000);

        rootLayout.setOnClickListener(new ControlsToggleListener(this, task));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play2);
        boolean storagePermission = false;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 0 is the value onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(VideoPlay2Activity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        } else {
            storagePermission = true;
        }
        if (storagePermission) {
            initViews();
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. For 3,725,000 ms this gives 1 h, 62 %
     * 60 = 2 min and 5 s, printed as "01:02:05". For 125,000 ms there are no hours, so it prints
     * "02:05".
     */
    public String formatTime(long time) {
        int hrs = (int) time / (1000 * 60 * 60);
        int min = (int) time / (1000 * 60) % 60;
        int sec = (int) time % (1000 * 60) / 1000;
        if (hrs > 0) {
            return String.format("%02d:%02d:%02d", hrs, min, sec);
        } else {
            return String.format("%02d:%02d", min, sec);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On a denial only a toast is shown, and the views and listeners stay uninitialised.
        if (requestCode == 0 && grantResults.length > 0) {
            if (permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(getApplicationContext(), "Please allow storage permission", Toast.LENGTH_LONG).show();
                } else {
                    initViews();
                }
            }
        }
    }
}
