/*
 * Opens a player for the tapped video row. The "is_pinch_zoom_on" preference, false when unset,
 * picks CustomExoPlayerActivity when true and VideoPlayerActivity otherwise. The intent carries
 * the whole shared path list, the chosen path and its position.
 */
package app.list;

import android.content.Intent;
import android.view.View;

import com.dorsatra.ypplayer.view.activity.video.CustomExoPlayerActivity;
import com.dorsatra.ypplayer.view.activity.video.VideoPlayerActivity;

public class VideoClickListener implements View.OnClickListener {
    public final MediaListAdapter adapter;
    public final int position;

    public VideoClickListener(MediaListAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = adapter.helper.preferences.getBoolean("is_pinch_zoom_on", false) ?
                new Intent(adapter.context, CustomExoPlayerActivity.class) :
                new Intent(adapter.context, VideoPlayerActivity.class);
        // This is the static list, so it is the one set by the last MediaListAdapter built.
        intent.putExtra("videosModelList", MediaListAdapter.mediaPaths);
        // The position captured at bind time must still be within the list, or get throws.
        intent.putExtra("videoPath", MediaListAdapter.mediaPaths.get(position));
        intent.putExtra("current_video_pos", position);
        adapter.context.startActivity(intent);
    }
}
