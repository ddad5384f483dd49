/*
 * Reads every genre id and name from the media store while building the view, then lists them with
 * GenresAdapter.
 */
package app.player.audio.genres;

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

import app.list.adapter.GenresAdapter;
import app.media.model.Genre;

public class GenresFragment extends Fragment {
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_genres, container, false);
        recyclerView = view.findViewById(R.id.recyclerViewGenres);

        ArrayList<Genre> list = new ArrayList<>();
        // Index 0 is the id and index 1 the name, matching the getLong(0) and getString(1) reads
        // below.
        final String[] projection = {MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME};
        Cursor cursor = requireContext().getContentResolver().query(
                MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, projection, null, null, null);
        // With a null cursor nothing is read, and the adapter gets an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(new Genre(cursor.getLong(0), cursor.getString(1)));
            }
            // Closed once every row has been copied into a Genre.
            cursor.close();
        }
        recyclerView.setAdapter(new GenresAdapter(list));
        return view;
    }
}
