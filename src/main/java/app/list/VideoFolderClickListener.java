package app.list;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.fragment.dashboard.VideosListFragment;

/**
 * Navigates from the folder list to mediaListFragment, passing the tapped folder position under
 * the key "value".
 */
public class VideoFolderClickListener implements View.OnClickListener {
    public final VideoFolderAdapter adapter;
    public final int position;

    public VideoFolderClickListener(VideoFolderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Throws ClassCastException if the adapter's listener is not a VideosListFragment.
        Fragment fragment = (VideosListFragment) adapter.listener;
        Bundle bundle = new Bundle();
        bundle.putInt("value", position);
        // requireView throws IllegalStateException if the fragment has no view at click time.
        Navigation.findNavController(fragment.requireView()).navigate(R.id.mediaListFragment, bundle, null);
    }
}
