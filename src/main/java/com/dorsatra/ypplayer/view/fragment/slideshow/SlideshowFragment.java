package com.dorsatra.ypplayer.view.fragment.slideshow;

import androidx.fragment.app.Fragment;

import c.o.a0;
import c.o.c0;
import c.o.d0;
import c.o.q;
import c.o.x;
import c.o.z;

import com.dorsatra.ypplayer.R;

import media.player.app.view.fragment.slideshow.SlideshowViewModel;

/**
 * Shows the text published by SlideshowViewModel, observed with this fragment as the owner.
 */
public class SlideshowFragment extends Fragment {
	public SlideshowViewModel viewModel;
	
	@Override
	public android.view.View onCreateView(final android.view.LayoutInflater inflater, final android.view.ViewGroup container, final android.os.Bundle savedInstanceState) {
		// Looks the view model up in the store, creating and storing it on first use
		d0 store = B();
		z factory = K();
		String canonicalName = SlideshowViewModel.class.getCanonicalName();
		// getCanonicalName() is null for local and anonymous classes, which cannot form the store
		// key.
		if (canonicalName == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}
		Class<SlideshowViewModel> modelClass = SlideshowViewModel.class;
		// The key is the fixed prefix plus the class's canonical name. Every lookup for the same
		// class therefore lands on one stored instance.
		String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName;
		x model = store.a.get(key);
		// An existing instance of the right class is reused rather than rebuilt.
		if (modelClass.isInstance(model)) {
			if (factory instanceof c0) {
				((c0) factory).b(model);
			}
		} else {
			model = factory instanceof a0 ? ((a0) factory).c(key, SlideshowViewModel.class) : factory.a(SlideshowViewModel.class);
			// A different object already stored under this key is replaced, and a() is called on
			// it.
			x previous = store.a.put(key, model);
			if (previous != null) {
				previous.a();
			}
		}
		viewModel = (SlideshowViewModel) model;
		android.view.View root = inflater.inflate(R.layout.fragment_slideshow, container, false);
		final android.widget.TextView textView = (android.widget.TextView) root.findViewById(R.id.text_slideshow);
		viewModel.text.d(this, new q() {
			@Override
			public void a(Object o) {
				// The observed value is cast to String. Any other type would throw
				// ClassCastException here.
				textView.setText((String) o);
			}
		});
		return root;
	}
}
