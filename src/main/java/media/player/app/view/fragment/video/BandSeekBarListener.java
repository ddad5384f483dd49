/*
 * Passes a user's drag on one equalizer band's seek bar to the band adapter. It stores the raw
 * progress as that row's level and reports the band index together with the level shifted by the
 * adapter's minLevel.
 */
package media.player.app.view.fragment.video;

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.fragment.video.EqualizerView;

public class BandSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EqualizerView.BandAdapter bandAdapter;
    public final EqualizerView.BandViewHolder holder;

    public BandSeekBarListener(EqualizerView.BandAdapter bandAdapter, EqualizerView.BandViewHolder holder) {
        this.bandAdapter = bandAdapter;
        this.holder = holder;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only the user's moves count: binding a row sets its progress too.
        if (fromUser) {
            // The row's current adapter position is used as the band number.
            int band = holder.getAdapterPosition();
            bandAdapter.items.get(band).level = progress;
            // The level sent on is the progress plus minLevel. For example, with minLevel -1500, a
            // progress of 1200 stores 1200 and reports -300.
            bandAdapter.bandChangeListener.onBandChanged((short) band, (short) (progress + bandAdapter.minLevel));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
