/*
 * Builds the settings screen from four switches backed by AppSettings. Each switch is first set
 * from its stored value and only then given a listener that writes changes back, so the initial
 * setChecked calls reach no listener and cause no writes. Three switches store their flag through
 * the shared editor and commit it at once. The dark-mode switch goes through setDarkModeOn and
 * also changes AppCompat's default night mode.
 */
package com.dorsatra.ypplayer.view.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.Fragment;

import com.dorsatra.ypplayer.R;

import app.prefs.AppSettings;

import androidx.appcompat.app.AppCompatDelegate;

public class SettingsFragment extends Fragment {
	public AppSettings settingsStore;
	public Switch autoPlayNextSwitch;
	public Switch brightnessSwitch;
	public Switch pinchZoomSwitch;
	public Switch darkModeSwitch;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_setting, container, false);
		// A new AppSettings is built each time the view is created, so the listeners use the store
		// of the view they belong to.
		settingsStore = new AppSettings(requireContext());
		autoPlayNextSwitch = root.findViewById(R.id.autoPlayNext);
		pinchZoomSwitch = root.findViewById(R.id.pinchZoom);
		brightnessSwitch = root.findViewById(R.id.rememberBrightness);
		darkModeSwitch = root.findViewById(R.id.darkMode);
		
		// Dark mode and pinch zoom are read directly by key, and default to off when the key has
		// never been written.
		if (settingsStore.preferences.getBoolean("is_dark_mode_on", false)) {
			darkModeSwitch.setChecked(true);
		} else {
			darkModeSwitch.setChecked(false);
		}
		
		if (settingsStore.preferences.getBoolean("is_pinch_zoom_on", false)) {
			pinchZoomSwitch.setChecked(true);
		} else {
			pinchZoomSwitch.setChecked(false);
		}
		
		// Auto-play and brightness are read through AppSettings accessors, while their listeners
		// below write fixed keys directly.
		if (settingsStore.isAutoPlayNextEnabled()) {
			autoPlayNextSwitch.setChecked(true);
		} else {
			autoPlayNextSwitch.setChecked(false);
		}
		
		if (settingsStore.isBrightnessEnabled()) {
			brightnessSwitch.setChecked(true);
		} else {
			brightnessSwitch.setChecked(false);
		}
		
		autoPlayNextSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton b, final boolean isChecked) {
				if (isChecked) {
					settingsStore.editor.putBoolean("is_auto_play_next_enabled", true);
				} else {
					settingsStore.editor.putBoolean("is_auto_play_next_enabled", false);
				}
				// commit writes to storage synchronously before returning, so the value is saved
				// by the time the handler ends.
				settingsStore.editor.commit();
			}
		});
		
		pinchZoomSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton b, final boolean isChecked) {
				if (isChecked) {
					settingsStore.editor.putBoolean("is_pinch_zoom_on", true);
				} else {
					settingsStore.editor.putBoolean("is_pinch_zoom_on", false);
				}
				settingsStore.editor.commit();
			}
		});
		
		brightnessSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton b, final boolean isChecked) {
				if (isChecked) {
					settingsStore.editor.putBoolean("is_brightness_enabled", true);
				} else {
					settingsStore.editor.putBoolean("is_brightness_enabled", false);
				}
				settingsStore.editor.commit();
			}
		});
		
		darkModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(final CompoundButton b, final boolean isChecked) {
				if (isChecked) {
					// setDefaultNightMode changes the mode for the whole app, and AppCompat may
					// recreate running activities to apply it.
					settingsStore.setDarkModeOn(true);
					// 2: night mode on
					AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
				} else {
					settingsStore.setDarkModeOn(false);
					// 1: night mode off
					AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
				}
			}
		});
		
		return root;
	}
}
