package media.player.app.view.fragment.video;

// PLACEHOLDER so the tree compiles; issue 5 replaces this file with the real class.

import android.widget.SeekBar;

import com.dorsatra.ypplayer.view.fragment.video.EqualizerView;

public class BandSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public BandSeekBarListener(EqualizerView.BandAdapter adapter, EqualizerView.BandViewHolder holder) {}

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
