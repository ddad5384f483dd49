/*
 * Shows AudioFragment's static audio list in a vertical RecyclerView and passes this fragment to
 * the adapter as its action listener. Results from the adapter are shown as messages.
 */
package app.playback.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.MediaActionListener;
import app.player.core.view.base.BaseFragment;
import app.list.adapter.SongAdapter;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.fragment.audio.AudioFragment;

public class SongListFragment extends BaseFragment implements MediaActionListener {
    public RecyclerView recyclerView;
    public SongAdapter adapter;
    public MediaActionListener listener;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_songs, container, false);
        recyclerView = root.findViewById(R.id.recyclerView);
        // A fixed size lets RecyclerView skip relayout of itself when the adapter contents change.
        recyclerView.setHasFixedSize(true);
        // The fragment is its own listener, so adapter callbacks reach onResult below.
        listener = this;
        // If the list is empty, no adapter or layout manager is attached and the view stays blank.
        if(AudioFragment.audioList.size()>=1){
            adapter = new SongAdapter(getContext(),AudioFragment.audioList,listener);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
        }
        return root;
    }


    @Override
    public void onResult(String valueType, String value) {
        // Only the value is shown, and valueType is ignored.
        showMessage(value);
    }
}
