/*
 * Swaps the player's header controls as the app bar scrolls. When the bar is fully collapsed it
 * shows the secondary view and hides the shuffle button; any other offset does the reverse.
 */
package app.player.listeners;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

public class AudioAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener
{
    public final AudioPlayerActivity activity;

    public AudioAppBarOffsetListener(AudioPlayerActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
        // The offset is zero or negative while scrolling, so its absolute value equals the total
        // range only when collapsed. With a range of 300, an offset of -300 takes this branch and
        // -299 does not.
        if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0)
        { // collapsed
            activity.shuffleButton.setVisibility(View.GONE);
            activity.secondaryView.setVisibility(View.VISIBLE);
        } else {
            activity.shuffleButton.setVisibility(View.VISIBLE);
            activity.secondaryView.setVisibility(View.GONE);
        }
    }
}
