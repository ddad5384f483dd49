package app.duplicate;

import androidx.fragment.app.Fragment;

import app.list.VideoListAdapter;

/** Gives VideoListAdapter's row clicks the fragment that starts VideoPlay2Activity. */
public class DuplicateClickListener implements VideoListAdapter.OnVideoItemListener {
    public Fragment fragment;

    public DuplicateClickListener(Fragment fragment) {
        this.fragment = fragment;
    }
}
