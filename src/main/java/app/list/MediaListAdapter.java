/*
 * Shows video files as rows with a thumbnail and file name, read from a static list of paths
 * shared with DeleteFileTask, FileMenuClickListener and VideoClickListener. Tapping a row opens a
 * player through VideoClickListener; the row's menu button opens FileMenuClickListener. deleteItem
 * removes an entry from the list and the screen at once, then removes its MediaStore row 5000 ms
 * later on a Handler.
 */
package app.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;
import com.dorsatra.ypplayer.R;

import app.callbacks.MediaActionListener;
import app.prefs.AppSettings;

import java.util.ArrayList;

public class MediaListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so each new adapter replaces it and every adapter and listener then sees the last
     * list passed in.
     */
    public static ArrayList<String> mediaPaths = new ArrayList<>();
    public Context context;
    public MediaActionListener listener;
    public AppSettings helper;
    public MediaListAdapter(Context context, ArrayList<String> videosArrayList, int i, MediaActionListener listener) {
        MediaListAdapter.mediaPaths = videosArrayList;
        this.context = context;
        this.listener = listener;
        // Read by VideoClickListener to pick the player screen.
        helper = new AppSettings(context);

    }

    @Override
    public int getItemCount() {
        return mediaPaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        // Any failure while loading the thumbnail is swallowed, leaving the image view as it was.
        try {
            RequestManager manager = Glide.with(context);
            String path = MediaListAdapter.mediaPaths.get(position);
            RequestBuilder<Drawable> request = manager.load(path);
            // Both caches are skipped, so each bind decodes the thumbnail from the file again.
            request.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mediaViewHolder.thumbnail);
        } catch (Exception ignored) {
        }
        // Stays empty if the name cannot be taken, and then the text view is not updated.
        String name = "";
        try {
            // Takes the text after the last slash: "/sdcard/Movies/a.mp4" gives "a.mp4"; a path
            // with no slash gives index -1 + 1 = 0, the whole string.
            name = MediaListAdapter.mediaPaths.get(position).substring(MediaListAdapter.mediaPaths.get(position).lastIndexOf("/") + 1);
            mediaViewHolder.nameText.setText(name);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mediaViewHolder.menuButton.setOnClickListener(new FileMenuClickListener(this, position, name));
        mediaViewHolder.itemView.setOnClickListener(new VideoClickListener(MediaListAdapter.this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_list_row, parent, false));
    }

    public static class MediaViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public ImageView thumbnail, menuButton;

        public MediaViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_file_name);
            menuButton = itemView.findViewById(R.id.videoListMenu);
            thumbnail = itemView.findViewById(R.id.iv_image);
        }
    }

    /**
     * Removes the entry at position from the list and the screen, shows a "File deleted" Snackbar
     * with no undo action, and schedules the MediaStore removal.
     */
    public static void deleteItem(MediaListAdapter adapter, int position, View view) {
        // Built before the remove so it captures this entry's path.
        DeleteFileTask deleteTask = new DeleteFileTask(adapter, position);
        mediaPaths.remove(position);
        adapter.notifyItemRemoved(position);
        int size = mediaPaths.size();
        // Rows after the removed one are rebound so their listeners get their new positions.
        adapter.notifyItemRangeChanged(position, size);

        Snackbar.make(view, "File deleted", Snackbar.LENGTH_LONG).show();

        // Bound to the looper of the calling thread, which runs the task.
        Handler handler = new Handler();

        // The list entry vanishes at once; the MediaStore row goes only after 5000 ms.
        handler.postDelayed(deleteTask, 5000);

    }
}
