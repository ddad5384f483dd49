/*
 * Flips the stored repeat preference and swaps the repeat button icon to match.
 */
package app.player.listeners;

import android.view.View;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class RepeatToggleListener implements View.OnClickListener
{
    public final AudioPlayerActivity activity;

    public RepeatToggleListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v)
    {
        // An absent key reads as false, so the first click turns repeat on and shows the on icon.
        if (activity.appSettings.preferences.getBoolean("repeat_toggle", false)) {
            activity.repeatButton.setImageResource(R.drawable.ic_repeat_off);
            activity.appSettings.editor.putBoolean("repeat_toggle", false);
            // commit writes synchronously, so the new value is stored before the click returns.
            activity.appSettings.editor.commit();
        } else {
            activity.appSettings.editor.putBoolean("repeat_toggle", true);
            activity.appSettings.editor.commit();
            activity.repeatButton.setImageResource(R.drawable.ic_repeat_on);
        }
    }

}
