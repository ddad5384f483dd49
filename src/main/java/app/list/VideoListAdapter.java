/*
 * Shows groups of duplicate videos, each row with title, duration, a count and a thumbnail loaded
 * by Glide from the file path. The menu button opens VideoMenuClickListener, which is not given
 * the row. A row tap is handled in the view holder: it casts the public listener field to
 * DuplicateClickListener and starts VideoPlay2Activity from that listener's fragment with the
 * row's current adapter position. So callers must set listener to a DuplicateClickListener before
 * any row is tapped, or the cast or field access fails.
 */
package app.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.activity.video.VideoPlay2Activity;

import app.duplicate.DuplicateClickListener;
import app.model.DuplicateVideo;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<DuplicateVideo> videoList;
    public OnVideoItemListener listener;

    public VideoListAdapter(Context context, ArrayList<DuplicateVideo> duplicateVideoArrayList) {
        this.context = context;
        this.videoList = duplicateVideoArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.video_list, parent, false);
        return new VideoItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder) holder;
        videoItemViewHolder.titleText.setText(videoList.get(position).title);
        videoItemViewHolder.durationText.setText(videoList.get(position).duration);
        // A count of 3 shows "Number of Videos: 3".
        videoItemViewHolder.countText.setText("Number of Videos: " + videoList.get(position).count);
        RequestManager manager = Glide.with(context);
        String path = "file://" + videoList.get(position).path;
        RequestBuilder<Drawable> request = manager.load(path);
        // Both caches are skipped, so each bind loads the thumbnail anew.
        request.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(videoItemViewHolder.thumbnail);
        videoItemViewHolder.menuButton.setOnClickListener(new VideoMenuClickListener(this));
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public interface OnVideoItemListener {

    }

    public class VideoItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, durationText, countText;
        public ImageView thumbnail, menuButton;

        public VideoItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            durationText = itemView.findViewById(R.id.duration);
            countText = itemView.findViewById(R.id.count);
            thumbnail = itemView.findViewById(R.id.image);
            menuButton = itemView.findViewById(R.id.videoMenu);
            // Set once per holder; the position is read at click time, so it follows moves without
            // a rebind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DuplicateClickListener clickListener = (DuplicateClickListener) listener;
                    Intent intent = new Intent(clickListener.fragment.requireContext(), VideoPlay2Activity.class);
                    // getAdapterPosition gives -1 (NO_POSITION) when the row is being removed or
                    // not yet laid out.
                    intent.putExtra("pos", getAdapterPosition());
                    clickListener.fragment.startActivity(intent);
                }
            });
        }
    }
}
