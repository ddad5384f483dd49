package app.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.view.activity.video.VideoPlay2Activity;

import app.duplicate.DuplicateClickListener;
import app.model.DuplicateVideo;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.e_2 {
    public Context context;
    public ArrayList<DuplicateVideo> videoList;
    public OnVideoItemListener listener;

    public VideoListAdapter(Context context, ArrayList<DuplicateVideo> duplicateVideoArrayList) {
        this.context = context;
        this.videoList = duplicateVideoArrayList;
    }

    @Override
    public RecyclerView.a0 f(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_list, parent, false);
        return new VideoItemViewHolder(view);
    }

    @Override
    public void e(RecyclerView.a0 holder, int position) {
        VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder) holder;
        videoItemViewHolder.titleText.setText(videoList.get(position).title);
        videoItemViewHolder.durationText.setText(videoList.get(position).duration);
        videoItemViewHolder.countText.setText("Number of Videos: " + videoList.get(position).count);
        d.b.a.i manager = d.b.a.b_2.d(context);
        String path = "file://" + videoList.get(position).path;
        d.b.a.h request = manager.m();
        // sets the model to load
        request.I = path;
        request.L = true;
        ((d.b.a.h) ((d.b.a.h) request.d(d.b.a.m.u.k.a_4)).l(true)).s(((VideoItemViewHolder) holder).thumbnail);
        videoItemViewHolder.menuButton.setOnClickListener(new VideoMenuClickListener(this));
    }

    @Override
    public int a() {
        return videoList.size();
    }

    public interface OnVideoItemListener {

    }

    public class VideoItemViewHolder extends RecyclerView.a0 {
        public TextView titleText, durationText, countText;
        public ImageView thumbnail, menuButton;

        public VideoItemViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            durationText = itemView.findViewById(R.id.duration);
            countText = itemView.findViewById(R.id.count);
            thumbnail = itemView.findViewById(R.id.image);
            menuButton = itemView.findViewById(R.id.videoMenu);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DuplicateClickListener clickListener = (DuplicateClickListener) listener;
                    Intent intent = new Intent(clickListener.fragment.z0(), VideoPlay2Activity.class);
                    intent.putExtra("pos", e());
                    clickListener.fragment.K0(intent);
                }
            });
        }
    }
}
