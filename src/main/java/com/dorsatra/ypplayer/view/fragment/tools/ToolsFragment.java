package com.dorsatra.ypplayer.view.fragment.tools;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorsatra.ypplayer.R;

import media.player.app.view.fragment.tools.ToolsViewModel;

/**
 * Same lookup and observer as SlideshowFragment, for ToolsViewModel.
 */
public class ToolsFragment extends Fragment {
	public ToolsViewModel viewModel;
	
	@Override
	public android.view.View onCreateView(final android.view.LayoutInflater inflater, final android.view.ViewGroup container, final android.os.Bundle savedInstanceState) {
		// Looks the view model up in the store, creating and storing it on first use
		viewModel = new ViewModelProvider(this).get(ToolsViewModel.class);
		android.view.View root = inflater.inflate(R.layout.fragment_tools, container, false);
		final android.widget.TextView textView = root.findViewById(R.id.text_tools);
		viewModel.text.observe(getViewLifecycleOwner(), new Observer<String>() {
			@Override
			public void onChanged(String text) {
				textView.setText(text);
			}
		});
		return root;
	}
}
