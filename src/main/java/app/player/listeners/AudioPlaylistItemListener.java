/*
 * Plays the playlist entry the user tapped by pointing the service at that position, then loading
 * and playing it.
 */
package app.player.listeners;

import android.view.View;

import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

import app.player.ui.audio.ItemClickCallback;

public class AudioPlaylistItemListener implements ItemClickCallback
{
    public final AudioPlayerActivity activity;

    public AudioPlaylistItemListener(AudioPlayerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position)
    {
        // Index and item are set before loadCurrent and play are called.
        activity.service.currentIndex = position;
        activity.service.currentItem = activity.service.playlist.get(position);
        activity.service.loadCurrent();
        activity.service.play();
    }
}
