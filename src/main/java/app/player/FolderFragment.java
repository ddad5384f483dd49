/*
 * Groups the songs in AudioFragment.audioList into folders by parent directory and lists them.
 * Tapping a folder opens PlayerActivity with that AudioFolder as the "audioFolder" extra. The
 * folders field is rebuilt on each onCreateView, and the click index refers to it.
 */
package app.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.activity.PlayerActivity;
import com.dorsatra.ypplayer.view.fragment.audio.AudioFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.list.AudioFolderAdapter;
import app.media.model.AudioItem;
import app.model.AudioFolder;

public class FolderFragment extends Fragment implements AudioFolderAdapter.OnFolderClickListener {
    public ArrayList<AudioFolder> folders = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.rvAudioFolders);

        // One folder per parent directory of the songs, in the order the songs come
        LinkedHashMap<String, AudioFolder> byPath = new LinkedHashMap<>();
        for (AudioItem song : AudioFragment.audioList) {
            File parent = new File(song.path).getParentFile();
            // Folders are keyed by full path, so two directories with the same last name stay
            // separate even though they show the same folderName.
            AudioFolder folder = byPath.get(parent.getPath());
            if (folder == null) {
                folder = new AudioFolder();
                folder.folderName = parent.getName();
                folder.audios = new ArrayList<>();
                byPath.put(parent.getPath(), folder);
            }
            // Only the song's path is stored, in the order the songs appear in audioList.
            folder.audios.add(song.path);
        }
        // LinkedHashMap keeps insertion order, so the first song's folder becomes row 0.
        folders = new ArrayList<>(byPath.values());
        recyclerView.setAdapter(new AudioFolderAdapter(getContext(), folders, this));
        return view;
    }

    @Override
    public void onFolderClick(int i) {
        Intent intent = new Intent(getContext(), PlayerActivity.class);
        // This putExtra overload requires AudioFolder to be Serializable or Parcelable.
        intent.putExtra("audioFolder", folders.get(i));
        startActivity(intent);
    }
}
