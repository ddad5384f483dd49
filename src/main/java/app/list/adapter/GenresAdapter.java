/*
 * Lists genre names, one genres_list_row for each Genre in the given list, with no click handling.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;

import java.util.ArrayList;

import app.media.model.Genre;

public class GenresAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<Genre> genres;

    public GenresAdapter(ArrayList<Genre> genres) {
        this.genres = genres;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GenreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.genres_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GenreViewHolder) holder).nameText.setText(genres.get(position).getGenreName());
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    /**
     * Caches the single name view of a row.
     */
    public static class GenreViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public GenreViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.genres_name);
        }
    }
}
