/*
 * Binds a list of Album objects to rows inflated from album_list_row, showing each album's name,
 * artist and cover art loaded by Glide. A tap on a row passes that album's id to the AlbumListener
 * given at construction. The adapter keeps the caller's list reference rather than a copy, so a
 * caller that changes the list must also notify the adapter.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorsatra.ypplayer.R;

import java.util.ArrayList;

import app.callback.AlbumListener;
import app.media.model.Album;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<Album> albums;
    public AlbumListener listener;

    public AlbumAdapter(Context context, ArrayList<Album> albums, AlbumListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent still supplies the layout params.
        return new AlbumViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.album_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        Album album = albums.get(position);
        albumViewHolder.nameText.setText(album.getAlbumName());
        albumViewHolder.artistText.setText(album.getArtistName());
        // No art path clears the image
        Glide.with(context).load(album.getArtPath()).into(albumViewHolder.albumImage);
        // A new listener is set on every bind because a recycled row still holds the previous one;
        // the album captured here is the one at this position.
        albumViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.openAlbum(album.getAlbumId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not call findViewById
     * again.
     */
    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, artistText;
        public ImageView albumImage;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.album_name);
            artistText = itemView.findViewById(R.id.artist_name);
            albumImage = itemView.findViewById(R.id.album_image);
        }
    }
}
