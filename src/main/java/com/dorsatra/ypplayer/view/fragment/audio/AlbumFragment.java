/*
 * Lists the device's audio albums. onCreateView reads MediaStore's album table into Album objects
 * and shows them through an AlbumAdapter that is given this fragment as its AlbumListener.
 * openAlbum then navigates to the tracks destination, passing the album id and "album" as the
 * from_page argument.
 */
package com.dorsatra.ypplayer.view.fragment.audio;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.os.BundleKt;
import androidx.navigation.Navigation;

import com.dorsatra.ypplayer.R;

import java.util.ArrayList;

import app.callback.AlbumListener;
import app.list.adapter.AlbumAdapter;
import app.media.model.Album;
import kotlin.Pair;

public final class AlbumFragment
        extends Fragment
        implements AlbumListener {

    public RecyclerView recyclerView;


    /**
     * Holds the fragment itself and is passed to the adapter as its callback target, so the
     * adapter can reach openAlbum.
     */
    public AlbumListener albumListener = this;

    public AlbumAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album, container, /* attachToRoot= */false);
        this.recyclerView = view.findViewById(R.id.recyclerView);
        // Fixed size is declared before any data arrives, because the list is built once per view
        // creation below.
        recyclerView.setHasFixedSize(true);
        Context context = getContext();

        ArrayList<Album> list= new ArrayList<>();
        final Uri uri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;
        final String[] projection = {MediaStore.Audio.Albums._ID,
                MediaStore.Audio.Albums.ALBUM,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Albums.ALBUM_ART};

        Cursor cursor = requireContext().getContentResolver().query(uri, projection, null, null, null);
        if(cursor != null) {
            // On an empty cursor moveToFirst fails and isAfterLast is true, so the loop adds
            // nothing and an empty adapter is shown.
            cursor.moveToFirst();
            while(!cursor.isAfterLast()) {
                long id = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums._ID)));
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String uriString = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));

                // Advancing before the add does no harm, because every column of the current row
                // has already been read into locals.
                cursor.moveToNext();
                list.add(new Album(id, album, artist, uriString));
            }
            cursor.close();
        }

        this.adapter = new AlbumAdapter(context,
                list,
                albumListener);


        recyclerView.setAdapter(this.adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void openAlbum(long id) {
        Fragment trackFragment = new TracksFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("albumId", id);
        bundle.putString("from_page", "album");
        trackFragment.setArguments(bundle);


        // Navigate to the tracks screen with the album arguments
        Bundle args = BundleKt.bundleOf(new Pair<String, Long>("albumId", id), new Pair<String, String>("from_page", "album"));
        // Navigates by destination id with null options. requireView throws if the fragment has no
        // view at that moment.
        Navigation.findNavController(requireView()).navigate(R.id.tracksFragment, args, null);
    }
}
