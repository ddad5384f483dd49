/*
 * Supplies a RecyclerView with one row per audio item, inflating the item layout and showing each
 * item's title. The list passed to the constructor is held by reference, not copied.
 */
package app.player.ui.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.media.model.AudioItem;

import com.dorsatra.ypplayer.R;

import java.util.Collections;
import java.util.List;

//Binding data to adapter
public class AudioListAdapter extends RecyclerView.Adapter<AudioViewHolder> {
    /**
     * The empty default is replaced by the constructor argument, which may be null; getItemCount
     * treats null as zero rows.
     */
    public List<AudioItem> audios = Collections.emptyList();

    public AudioListAdapter(List<AudioItem> listAudio, Context context) {
        this.audios = listAudio;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }

    @Override
    public AudioViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so the RecyclerView adds the row itself, while passing the parent
        // still lets the row's layout parameters be resolved.
        View view = layoutInflater.inflate(R.layout.item_audio_list_in_player, parent, false);

        AudioViewHolder holder = new AudioViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int pos) {
        // pos comes from the RecyclerView and is always below getItemCount, so it is a valid index
        // into audios.
        holder.title.setText(audios.get(pos).title);
    }

    @Override
    public int getItemCount() {
        if (audios != null) {
            return audios.size();
        }
        return 0;
    }
}
