/*
 * Shows the fragment_punjabi_onlie layout, reading two optional string arguments when a bundle was
 * supplied.
 */
package com.dorsatra.ypplayer.view.fragment.punjabi_online;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorsatra.ypplayer.R;

public final class PunjabiOnlieFragment extends Fragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments returns null when no bundle was set, and getString returns null for an
		// absent key.
		final Bundle args = getArguments();
		if (args != null) {
			final String p1 = args.getString("param1");
			final String p2 = args.getString("param2");
		}
	}
	
	@Override
	public android.view.View onCreateView(final android.view.LayoutInflater inflater, final android.view.ViewGroup container, final android.os.Bundle savedInstanceState) {
		// Passing false keeps the inflated view detached, so the container only supplies layout
		// parameters and the fragment manager attaches the view.
		return inflater.inflate(R.layout.fragment_punjabi_onlie, container, false);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
