/*
 * Flips the stored shuffle preference and swaps the shuffle button icon to match the new value.
 */
package app.player.listeners;

import android.view.View;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class ShuffleToggleListener implements View.OnClickListener
{
    public final AudioPlayerActivity activity;

    public ShuffleToggleListener(AudioPlayerActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onClick(View v)
    {
        // An absent key reads as false, so the first click switches shuffle on and shows the on
        // icon.
        if (activity.appSettings.preferences.getBoolean("shuffle_toggle", false)) {
            activity.appSettings.editor.putBoolean("shuffle_toggle", false);
            // commit is synchronous, so the preference is written before the icon changes.
            activity.appSettings.editor.commit();
            activity.shuffleButton.setImageResource(R.drawable.ic_shuffle_off);
        } else {
            activity.appSettings.editor.putBoolean("shuffle_toggle", true);
            activity.appSettings.editor.commit();
            activity.shuffleButton.setImageResource(R.drawable.ic_shuffle_on);
        }
    }

}
