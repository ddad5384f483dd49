/*
 * Shows video folders in a RecyclerView, one row per folder with its name and video count, read by
 * index from the list given to the constructor. A tap goes through VideoFolderClickListener, which
 * casts the listener to VideosListFragment and navigates to the media list screen with the folder
 * position. The listener must therefore be that fragment for taps to work.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;

import app.model.VideoFolder;

import java.util.ArrayList;

public class VideoFolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row i shows element i; the list is kept by reference.
     */
    public ArrayList<VideoFolder> folders = new ArrayList<>();
    public OnVideoFolderListener listener;

    public VideoFolderAdapter(Context context, ArrayList<VideoFolder> folders, OnVideoFolderListener listener) {
        this.folders = folders;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.videos_list_row, viewGroup, false);
        return new VideoFolderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        VideoFolderViewHolder folderViewHolder = (VideoFolderViewHolder) holder;
        folderViewHolder.nameText.setText(this.folders.get(i).folderName);
        // A folder holding 5 videos shows "(5) Videos".
        folderViewHolder.sizeText.setText("(" + this.folders.get(i).videos.size() + ") Videos");
        // The position is fixed at bind time.
        folderViewHolder.itemView.setOnClickListener(new VideoFolderClickListener(VideoFolderAdapter.this, i));
    }

    /**
     * Has no methods; it only types the listener, which VideoFolderClickListener casts to
     * VideosListFragment.
     */
    public interface OnVideoFolderListener {

    }

    public class VideoFolderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView sizeText;

        public VideoFolderViewHolder(View view) {
            super(view);
            this.nameText = view.findViewById(R.id.folder_name);
            this.sizeText = view.findViewById(R.id.folder_size);
        }
    }
}
