/*
 * Dismisses the alert dialog supplied at construction when the attached view is clicked.
 */
package app.player.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.dorsatra.ypplayer.view.activity.PlayerActivity;

public class PlayerAlertDismissListener implements View.OnClickListener
{
    /**
     * Fixed per instance, so each listener always closes one dialog.
     */
    public final AlertDialog dialog;
    public PlayerAlertDismissListener(PlayerActivity activity, AlertDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v)
    {
        dialog.dismiss();

    }    
}
