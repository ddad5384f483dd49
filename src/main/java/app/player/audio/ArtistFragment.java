/*
 * Queries the media store's artist table during onCreateView, on the calling thread, and shows the
 * rows through ArtistAdapter.
 */
package app.player.audio;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;

import java.util.ArrayList;

import app.list.adapter.ArtistAdapter;
import app.media.model.Artist;

public class ArtistFragment extends Fragment {
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_artist, container, false);
        recyclerView = view.findViewById(R.id.recyclerViewArtist);

        ArrayList<Artist> list = new ArrayList<>();
        // The column order fixes the cursor indexes read below: 0 is the id, 1 the name, 2 the
        // album count and 3 the track count.
        final String[] projection = {MediaStore.Audio.Artists._ID,
                MediaStore.Audio.Artists.ARTIST,
                MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                MediaStore.Audio.Artists.NUMBER_OF_TRACKS};
        // A null cursor skips the loop and leaves the list empty, so an empty list is shown.
        Cursor cursor = requireContext().getContentResolver().query(
                MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // The counts are read as strings and handed to Artist unchanged.
                list.add(new Artist(cursor.getLong(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3)));
            }
            cursor.close();
        }
        recyclerView.setAdapter(new ArtistAdapter(list));
        return view;
    }
}
