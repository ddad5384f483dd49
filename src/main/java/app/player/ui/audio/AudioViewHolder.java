/*
 * Keeps the title view of one audio list row, looked up once when the row is created, so binding
 * only has to set its text.
 */
package app.player.ui.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;

//The ViewHolder
public class AudioViewHolder extends RecyclerView.ViewHolder {
    public TextView title;

    public AudioViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        ImageView playPause = itemView.findViewById(R.id.play_pause);
    }
}
