/*
 * Shows the download screen: inflates its layout and gives the facebookBtn view the shared
 * do-nothing click listener.
 */
package com.dorsatra.ypplayer.view.fragment.online;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorsatra.ypplayer.R;

import app.main.ViewIds;

public final class DownloadFragment extends Fragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are null when the fragment was created without a bundle, so the reads are
		// guarded.
		final Bundle args = getArguments();
		if (args != null) {
			final String p1 = args.getString("param1");
			final String p2 = args.getString("param2");
		}
	}
	
	@Override
	public android.view.View onCreateView(final android.view.LayoutInflater inflater, final android.view.ViewGroup container, final android.os.Bundle savedInstanceState) {
		final android.view.View root = inflater.inflate(R.layout.fragment_download, container, false);
		// The lookup expects fragment_download to contain this id, since findViewById returns null
		// when it is absent.
		root.findViewById(ViewIds.facebookBtn).setOnClickListener(NoOpClickListener.instance);
		
		return root;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
