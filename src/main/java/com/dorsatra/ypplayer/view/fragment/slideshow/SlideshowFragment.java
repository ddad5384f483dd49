package com.dorsatra.ypplayer.view.fragment.slideshow;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorsatra.ypplayer.R;

import media.player.app.view.fragment.slideshow.SlideshowViewModel;

/**
 * Shows the text published by SlideshowViewModel, observed for as long as the fragment's view lives.
 */
public class SlideshowFragment extends Fragment {
	public SlideshowViewModel viewModel;
	
	@Override
	public android.view.View onCreateView(final android.view.LayoutInflater inflater, final android.view.ViewGroup container, final android.os.Bundle savedInstanceState) {
		// Looks the view model up in the store, creating and storing it on first use
		viewModel = new ViewModelProvider(this).get(SlideshowViewModel.class);
		android.view.View root = inflater.inflate(R.layout.fragment_slideshow, container, false);
		final android.widget.TextView textView = root.findViewById(R.id.text_slideshow);
		viewModel.text.observe(getViewLifecycleOwner(), new Observer<String>() {
			@Override
			public void onChanged(String text) {
				textView.setText(text);
			}
		});
		return root;
	}
}
