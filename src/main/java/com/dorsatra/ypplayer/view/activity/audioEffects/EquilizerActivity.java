/*
 * Builds an equalizer screen for the audio session whose id comes from the "playerSessionId"
 * intent extra (0 if absent). For each band of the Equalizer it adds a frequency label, a seek bar
 * and min/max dB labels, and it fills the preset spinner. Each bar's progress is the band level
 * minus the minimum level, restored from shared preferences when a value is saved. The shared
 * EqualizerSettings instance holds the preferences and editor that the listeners and the switch
 * use. The effect is created in onCreate and released in onDestroy.
 */
package com.dorsatra.ypplayer.view.activity.audioEffects;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;
import com.dorsatra.ypplayer.R;

import app.player.ui.equalizer.BandSeekBarListener;
import app.player.ui.equalizer.EqualizerSettings;
import app.player.ui.equalizer.PresetSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class EquilizerActivity extends AppCompatActivity implements View.OnClickListener {

    public Switch enableSwitch;
    public Equalizer equalizer;
    public LinearLayout bandsLayout;
    public ImageView backButton;
    public EqualizerSettings settings;
    public int presetIndex = 0;
    public int audioSessionId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equilizer);

        // The static prefs and editor are assigned before the band loop, which reads "seek_" keys
        // from them and hands this activity to the bar and spinner listeners.
        if (EqualizerSettings.instance == null) {
            EqualizerSettings.instance = new EqualizerSettings();
        }
        settings = EqualizerSettings.instance;
        EqualizerSettings.prefs = this.getSharedPreferences(settings.preferenceName, Context.MODE_PRIVATE);
        EqualizerSettings.editor = EqualizerSettings.prefs.edit();


        audioSessionId = this.getIntent().getIntExtra("playerSessionId", 0);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        equalizer = new Equalizer(0, audioSessionId);
        equalizer.setEnabled(true);

        enableSwitch = findViewById(R.id.eq_switch);
        backButton = findViewById(R.id.eq_back_btn);


        backButton.setOnClickListener(this);

        enableSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    equalizer.setEnabled(true);
                } else {
                    equalizer.setEnabled(false);
                    // Spinner position 0 is "Custom", so position p maps to Equalizer preset p -
                    // 1, and Custom applies no preset.
                    if (presetIndex != 0) {
                        equalizer.usePreset((short) (presetIndex - 1));
                    }
                    short bandCount = equalizer.getNumberOfBands();
                    final short minEQLevel = equalizer.getBandLevelRange()[0];
                    for (short i = 0; i < bandCount; i++) {
                        // Bars are found by band index because each one was given that index as
                        // its view id when it was built.
                        SeekBar seekBar = findViewById(i);
                        seekBar.setProgress(equalizer.getBandLevel(i) - minEQLevel);
                    }
                    // commit() writes synchronously, so the saved position is stored before the
                    // method returns.
                    EqualizerSettings.editor.putInt("position", presetIndex).commit();
                }
            }
        });

        LinearLayout.LayoutParams params;
        bandsLayout = findViewById(R.id.linearLayoutEqual);

        short bands = equalizer.getNumberOfBands();
        final short minEQLevel = equalizer.getBandLevelRange()[0];
        final short maxEQLevel = equalizer.getBandLevelRange()[1];

        for (short i = 0; i < bands; i++) {
            final short band = i;

            TextView freqTextView = new TextView(this);
            freqTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            freqTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            // getCenterFreq reports milliHertz, so dividing by 1000 gives Hz; for example, 60000
            // becomes "60 Hz".
            freqTextView.setText((equalizer.getCenterFreq(band) / 1000) + " Hz");
            bandsLayout.addView(freqTextView);

            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            TextView minFreqTextView = new TextView(this);
            minFreqTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Levels are in millibels and integer division by 100 gives whole dB; for example,
            // -1500 becomes "-15 dB".
            minFreqTextView.setText((minEQLevel / 100) + " dB");
            minFreqTextView.setRotation(90);
            TextView maxFreqTextView = new TextView(this);
            maxFreqTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            maxFreqTextView.setText((maxEQLevel / 100) + " dB");
            maxFreqTextView.setRotation(90);

            params = new LinearLayout.LayoutParams(-61, 120);
            params.weight = 1.0f;

            SeekBar band_seek_bar;
            band_seek_bar = new SeekBar(this);
            band_seek_bar.setId(i);
            band_seek_bar.setPadding(35, 15, 35, 15);
            band_seek_bar.setLayoutParams(params);
            // Bars run from 0 to the span of the level range; a range of -1500..1500 gives a max
            // of 3000, with 1500 as the flat midpoint.
            band_seek_bar.setMax(maxEQLevel - minEQLevel);

            // 1500 is the default passed to getInt and is read as "nothing saved", so in that case
            // the bar starts at the band's current level instead.
            int defaultVal = EqualizerSettings.prefs.getInt("seek_" + i, 1500);
            if (defaultVal != 1500) {
                band_seek_bar.setProgress(defaultVal);
            } else {
                band_seek_bar.setProgress(equalizer.getBandLevel(band) - minEQLevel);
            }

            // Converts the bar's offset back to millibels; progress 1800 with min -1500 sets 300
            // mB.
            equalizer.setBandLevel(band, (short) (band_seek_bar.getProgress() + minEQLevel));
            band_seek_bar.setOnSeekBarChangeListener(new BandSeekBarListener(this, band, minEQLevel, i));

            IconDrawable squareIcon = new IconDrawable(this, FontAwesomeIcons.fa_minus_square)
                    .colorRes(R.color.colorPrimaryDark);
            squareIcon.actionBarSize();
            band_seek_bar.setThumb(squareIcon);
            band_seek_bar.setProgressDrawable(new ColorDrawable(Color.rgb(56, 60, 62)));

            LinearLayout.LayoutParams paramslayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            paramslayout.weight = 1.0f;
            paramslayout.setMargins(5, 0, 5, 0);
            layout.setLayoutParams(paramslayout);
            layout.addView(minFreqTextView);
            layout.addView(band_seek_bar);
            layout.addView(maxFreqTextView);
            bandsLayout.addView(layout);


            // Building the spinner inside the band loop sets a new adapter, selection and listener
            // once per band, and the last pass wins.
            List<String> presetList = new ArrayList<String>();             // Spinner Drop down elements
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, presetList);           /* Creating Adapter for Spinner */
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);           /* Dropdown layout style */

            Spinner spinner = findViewById(R.id.spinner);//get the spinner from the xml.


            // "Custom" is added first so that each Equalizer preset sits one position after its
            // index.
            presetList.add("Custom");
            for (short s = 0; s < equalizer.getNumberOfPresets(); s++) {
                presetList.add(equalizer.getPresetName(s));
            }

            spinner.setAdapter(dataAdapter);            //set the spinner adapter to the previously created one.

            // This restores the position the switch listener saved; with nothing stored it falls
            // back to 0, which is Custom.
            spinner.setSelection(EqualizerSettings.prefs.getInt("position", 0));

            spinner.setOnItemSelectedListener(new PresetSelectedListener(this));
        }


        // Rotating the band container by 270 degrees turns the horizontal bars upright; the dB
        // labels were turned by 90 so their total rotation is 360 and they read level.
        bandsLayout.setRotation(270);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes the screen the same way the back button does.
        finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so other ids fall through and do
        // nothing.
        if (view.getId() == R.id.eq_back_btn) {
            finish();
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native effect created in onCreate, so its engine resources are not held
        // after the screen closes.
        equalizer.release();
    }
}
