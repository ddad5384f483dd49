/*
 * Shows audio folders in a RecyclerView, one row per folder with its name and the number of audios
 * in it. Rows are read by index from the list given to the constructor, which is kept by
 * reference, so the caller must notify the adapter after changing it. A tap on a row goes through
 * PositionClickListener to the listener's onFolderClick, carrying the row position fixed at bind
 * time.
 */
package app.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;

import app.model.AudioFolder;

import java.util.ArrayList;

public class AudioFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row i shows element i of this list.
     */
    public ArrayList<AudioFolder> folders = new ArrayList<>();
    public OnFolderClickListener listener;

    public AudioFolderAdapter(Context context, ArrayList<AudioFolder> folders, OnFolderClickListener listener) {
        this.folders = folders;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.audio_list_row, viewGroup, false);
        return new FolderViewHolder(inflate);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        FolderViewHolder folderViewHolder = (FolderViewHolder) holder;
        folderViewHolder.nameText.setText(this.folders.get(i).folderName);
        // A folder holding 3 audios shows "(3) Audios".
        folderViewHolder.sizeText.setText("(" + this.folders.get(i).audios.size() + ") Audios");
        // A new listener is made on each bind, so after rows shift it only holds the right
        // position once the row is rebound.
        folderViewHolder.itemView.setOnClickListener(new PositionClickListener(AudioFolderAdapter.this, i));
    }

    public interface OnFolderClickListener {
        void onFolderClick(int i);
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView sizeText;

        public FolderViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.folder_name);
            this.sizeText = view.findViewById(R.id.folder_size);
        }
    }
}
