package com.dorsatra.ypplayer.view.fragment.tools;

import androidx.fragment.app.Fragment;

import c.o.a0;
import c.o.c0;
import c.o.d0;
import c.o.q;
import c.o.x;
import c.o.z;

import com.dorsatra.ypplayer.R;

import media.player.app.view.fragment.tools.ToolsViewModel;

/**
 * Same lookup as SlideshowFragment, for ToolsViewModel. Here the observer is registered with E()
 * instead of this.
 */
public class ToolsFragment extends Fragment {
	public ToolsViewModel viewModel;
	
	@Override
	public android.view.View onCreateView(final android.view.LayoutInflater inflater, final android.view.ViewGroup container, final android.os.Bundle savedInstanceState) {
		// Looks the view model up in the store, creating and storing it on first use
		d0 store = B();
		z factory = K();
		String canonicalName = ToolsViewModel.class.getCanonicalName();
		// Local and anonymous classes have no canonical name, so they cannot be keyed.
		if (canonicalName == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}
		Class<ToolsViewModel> modelClass = ToolsViewModel.class;
		String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
		x model = store.a.get(key);
		// A stored instance of the class is reused, so the view model is not recreated for each
		// new view.
		if (modelClass.isInstance(model)) {
			if (factory instanceof c0) {
				((c0) factory).b(model);
			}
		} else {
			model = factory instanceof a0 ? ((a0) factory).c(key, ToolsViewModel.class) : factory.a(ToolsViewModel.class);
			// If something else held the key, it is replaced and a() is called on it.
			x previous = store.a.put(key, model);
			if (previous != null) {
				previous.a();
			}
		}
		viewModel = (ToolsViewModel) model;
		android.view.View root = inflater.inflate(R.layout.fragment_tools, container, false);
		final android.widget.TextView textView = (android.widget.TextView) root.findViewById(R.id.text_tools);
		viewModel.text.d(this.E(), new q() {
			@Override
			public void a(Object o) {
				// Values are cast to String. Non-String values throw ClassCastException.
				textView.setText((String) o);
			}
		});
		return root;
	}
}
