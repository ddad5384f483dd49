/*
 * Dismisses the dialog it was built with whenever the view it listens to is clicked; only the
 * dialog is kept, and the activity argument is not stored.
 */
package app.video.controls;

import android.app.AlertDialog;
import android.view.View;

import com.dorsatra.ypplayer.view.activity.video.VideoPlayerActivity;

public class CancelDialogListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public CancelDialogListener(VideoPlayerActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
