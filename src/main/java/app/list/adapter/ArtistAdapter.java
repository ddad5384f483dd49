/*
 * Shows each artist as an artist_list_row with its name, album count and track count, one row per
 * element of the list passed in. There is no click handling.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;

import java.util.ArrayList;

import app.media.model.Artist;

public class ArtistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Artist> artists;

    public ArtistAdapter(ArrayList<Artist> artists) {
        this.artists = artists;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArtistViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.artist_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArtistViewHolder artistViewHolder = (ArtistViewHolder) holder;
        Artist artist = artists.get(position);
        artistViewHolder.nameText.setText(artist.getArtistName());
        // Counts are concatenated as given and not pluralised, so an artist with one album reads
        // "1 Albums".
        artistViewHolder.albumCountText.setText(artist.getAlbumCount() + " Albums");
        artistViewHolder.trackCountText.setText(artist.getTrackCount() + " Tracks");
    }

    @Override
    public int getItemCount() {
        return artists.size();
    }

    /**
     * Caches the three text views of a row, so binding looks nothing up.
     */
    public static class ArtistViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, albumCountText, trackCountText;

        public ArtistViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.artist_name);
            albumCountText = itemView.findViewById(R.id.artist_album_count);
            trackCountText = itemView.findViewById(R.id.artist_track_count);
        }
    }
}
