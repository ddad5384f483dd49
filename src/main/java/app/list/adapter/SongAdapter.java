package app.list.adapter;

// PLACEHOLDER so the tree compiles; issue 6 replaces this file with the real class.

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.callbacks.MediaActionListener;
import app.media.model.AudioItem;

public class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public SongAdapter(Context context, ArrayList<AudioItem> songs, MediaActionListener listener) {}

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { return null; }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public int getItemCount() { return 0; }
}
