/*
 * Displays an audio Equalizer as a vertical list with one row per band, each row holding a
 * frequency label and a seek bar. setEqualizer reads the band count, level range, centre
 * frequencies and current levels into BandData rows. Each level is stored as an offset above the
 * minimum level, so seek bar progress starts at zero. Seek bar changes reach internalBandListener,
 * which applies the level to the equalizer and then notifies the optional outside listener.
 * Enabling or disabling the view is copied to the adapter so that every row follows it.
 */
package com.dorsatra.ypplayer.view.fragment.video;

import android.content.Context;
import android.content.res.Resources;
import android.media.audiofx.Equalizer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;

import app.list.BaseListAdapter;

import media.player.app.view.fragment.video.BandSeekBarListener;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A list of the equalizer's bands, each shown with its frequency label and a seek bar for its level.
 */
public class EqualizerView extends RecyclerView {
	public Equalizer equalizer;
	public BandAdapter bandAdapter;
	public BandChangeListener bandChangeListener;
	/**
	 * Distance in millibels from the lowest to the highest band level, used as every seek bar's
	 * maximum.
	 */
	public int levelRange;
	public int minLevel;
	
	public EqualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The Adapter needs to know for it's ViewHolder to be enabled too
		if (bandAdapter != null) {
			bandAdapter.enabled = enabled;
			bandAdapter.notifyDataSetChanged();
		}
	}
	
	public void setEqualizer(Equalizer equalizer) {
		// Passing the same equalizer again does nothing, while null empties the list but keeps the
		// adapter.
		if (this.equalizer != equalizer) {
			this.equalizer = equalizer;
			if (equalizer != null) {
				ArrayList<BandData> bandData = new ArrayList<>(equalizer.getNumberOfBands());
				short[] bandLevelRange = equalizer.getBandLevelRange();
				
				minLevel = bandLevelRange[0];
				// For a range of -1500 to 1500 millibels, minLevel is -1500 and levelRange is
				// 3000, so a band at 0 shows progress 1500.
				levelRange = bandLevelRange[1] - minLevel;
				
				Resources resources = getResources();
				for (short i = 0; i < equalizer.getNumberOfBands(); i++) {
					BandData data = new BandData();
					// Centre frequencies come in milliHertz, so 3600000 becomes 3600 Hz and is
					// shown as 3.6 kHz, while 1000 Hz and below keep the Hz label.
					int freqHz = equalizer.getCenterFreq(i) / 1000;
					if (freqHz > 1000) {
						// Locale.US fixes the decimal point, and with HALF_UP and at most one
						// fraction digit, 14000 Hz prints as 14.
						NumberFormat nf = NumberFormat.getInstance(Locale.US);
						nf.setMaximumFractionDigits(1);
						nf.setMinimumFractionDigits(0);
						nf.setRoundingMode(RoundingMode.HALF_UP);
						data.label = resources.getString(R.string.s_kHz, nf.format(freqHz / 1000f));
					} else {
						data.label = resources.getString(R.string.d_Hz, freqHz);
					}
					data.level = equalizer.getBandLevel(i) - minLevel;
					bandData.add(data);
				}
				
				if (bandAdapter == null) {
					bandAdapter = new BandAdapter(getContext(), bandData);
					bandAdapter.minLevel = minLevel;
					bandAdapter.maxProgress = levelRange;
					bandAdapter.bandChangeListener = internalBandListener;
					bandAdapter.enabled = isEnabled();
					setAdapter(bandAdapter);
				} else {
					bandAdapter.minLevel = minLevel;
					bandAdapter.maxProgress = levelRange;
					
					// The adapter keeps its own list instance, so its rows are replaced in place.
					bandAdapter.items.clear();
					bandAdapter.items.addAll(bandData);
					bandAdapter.notifyDataSetChanged();
				}
			} else if (bandAdapter != null) {
				bandAdapter.items.clear();
				bandAdapter.notifyDataSetChanged();
			}
		}
	}
	
	public void setOnBandChangeListener(BandChangeListener listener) {
		this.bandChangeListener = listener;
	}
	
	public final BandChangeListener internalBandListener = new BandChangeListener() {
		@Override
		public void onBandChanged(short band, short level) {
			// setBandLevel takes millibels, and the equalizer is updated before the outside
			// listener hears of the change.
			equalizer.setBandLevel(band, level);
			BandChangeListener listener = bandChangeListener;
			if (listener != null) {
				listener.onBandChanged(band, level);
			}
		}
	};
	
	/**
	 * One row's label, and its level as seek bar progress, which is millibels above minLevel.
	 */
	public static final class BandData {
		public String label;
		public int level;
	}
	
	public static final class BandAdapter extends BaseListAdapter<BandData, BandViewHolder> {
		public int minLevel;
		public int maxProgress;
		public BandChangeListener bandChangeListener;
		public boolean enabled;
		
		public BandAdapter(Context context, List<BandData> items) {
			super(context, items);
		}
		
		@Override
		public BandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			BandViewHolder holder = new BandViewHolder(inflater.inflate(R.layout.equ_band, parent, false));
			// The maximum is set here from the adapter's current maxProgress, and again on each bind
			// in case a later equalizer changed it.
			holder.bandSeekBar.setMax(maxProgress);
			holder.bandSeekBar.setOnSeekBarChangeListener(new BandSeekBarListener(this, holder));
			return holder;
		}
		
		@Override
		public void onBindViewHolder(EqualizerView.BandViewHolder holder, int position) {
			final BandData data = items.get(position);
			holder.bandLabel.setText(data.label);
			// The maximum is set before the progress so that the progress is not clamped against
			// an older, smaller maximum.
			holder.bandSeekBar.setMax(maxProgress);
			holder.bandSeekBar.setProgress(data.level);
			holder.bandLabel.setEnabled(enabled);
			holder.bandSeekBar.setEnabled(enabled);
		}
	}
	
	public interface BandChangeListener {
		void onBandChanged(short band, short level);
	}
	
	public static final class BandViewHolder extends RecyclerView.ViewHolder {
		public final TextView bandLabel;
		public final SeekBar bandSeekBar;
		
		public BandViewHolder(View itemView) {
			super(itemView);
			bandLabel = itemView.findViewById(R.id.bandtext);
			bandSeekBar = itemView.findViewById(R.id.bandSeekBar);
		}
	}
}
