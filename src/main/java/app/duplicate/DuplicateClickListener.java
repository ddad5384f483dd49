package app.duplicate;

// PLACEHOLDER so the tree compiles; issue 10 replaces this file with the real class.

import androidx.fragment.app.Fragment;

import app.list.VideoListAdapter;

public class DuplicateClickListener implements VideoListAdapter.OnVideoItemListener {
    public Fragment fragment;
}
