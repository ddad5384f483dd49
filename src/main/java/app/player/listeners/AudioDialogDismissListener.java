/*
 * Closes the alert dialog passed to the constructor each time the attached view is clicked.
 */
package app.player.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class AudioDialogDismissListener implements View.OnClickListener
{
    /**
     * Fixed per instance, so one listener always targets the same dialog.
     */
    public final AlertDialog dialog;
    public AudioDialogDismissListener(AudioPlayerActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
