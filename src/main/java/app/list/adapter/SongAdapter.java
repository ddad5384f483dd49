/*
 * Lists songs by title and artist. Tapping a row starts AudioPlayerActivity with the whole list
 * serialised as JSON under "audio_list" and the tapped index under "position". It then reports the
 * song's title to the MediaActionListener with the kind "audio". AudioPlayerActivity reads these
 * extras back in onCreate.
 */
package app.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.callbacks.MediaActionListener;
import app.media.model.AudioItem;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<AudioItem> songs;
    public MediaActionListener listener;

    public SongAdapter(Context context, ArrayList<AudioItem> songs, MediaActionListener listener) {
        this.context = context;
        this.songs = songs;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.song_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongViewHolder songViewHolder = (SongViewHolder) holder;
        songViewHolder.nameText.setText(songs.get(position).title);
        songViewHolder.artistText.setText(songs.get(position).artist);
        songViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Play the list from the tapped song
                Intent intent = new Intent(context, AudioPlayerActivity.class);
                // The whole list travels, not just one song, so the player can go on to the next
                // one; Gson writes each AudioItem's fields as JSON, and AudioPlayerActivity parses
                // them back into an AudioItem array.
                intent.putExtra("audio_list", new Gson().toJson(songs));
                // This is an index into the same list: tapping the third row sends 2, so playback
                // begins at songs.get(2).
                intent.putExtra("position", position);
                context.startActivity(intent);
                // The listener runs after startActivity, so it must not be null, or the tap throws
                // after the player has already been launched.
                listener.onResult("audio", songs.get(position).title);
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static class SongViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, artistText;

        public SongViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.song_name);
            artistText = itemView.findViewById(R.id.song_artist);
        }
    }
}
