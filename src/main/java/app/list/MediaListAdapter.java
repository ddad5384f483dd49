package app.list;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.dorsatra.ypplayer.R;

import app.media.MediaActionListener;
import app.settings.AppSettings;

import java.util.ArrayList;

public class MediaListAdapter extends RecyclerView.e_2 {
    public static ArrayList<String> mediaPaths = new ArrayList<>();
    public Context context;
    public MediaActionListener listener;
    public AppSettings helper;
    public MediaListAdapter(Context context, ArrayList<String> videosArrayList, int i, MediaActionListener listener) {
        MediaListAdapter.mediaPaths = videosArrayList;
        this.context = context;
        this.listener = listener;
        helper = new AppSettings(context);

    }

    @Override
    public int a() {
        return mediaPaths.size();
    }

    @Override
    public void e(RecyclerView.a0 holder, int position) {
        MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
        try {
            d.b.a.i manager = d.b.a.b_2.d(context);
            String path = MediaListAdapter.mediaPaths.get(position);
            d.b.a.h request = manager.m();
            // sets the model to load
            request.I = path;
            request.L = true;
            ((d.b.a.h) ((d.b.a.h) request.d(d.b.a.m.u.k.a_4)).l(true)).s(mediaViewHolder.thumbnail);
        } catch (Exception ignored) {
        }
        String name = "";
        try {
            name = MediaListAdapter.mediaPaths.get(position).substring(MediaListAdapter.mediaPaths.get(position).lastIndexOf("/") + 1);
            mediaViewHolder.nameText.setText(name);
        } catch (Exception it) {
            it.printStackTrace();
        }

        ((MediaViewHolder) holder).menuButton.setOnClickListener(new FileMenuClickListener(this, position, name));
        ((MediaViewHolder) holder).a_4.setOnClickListener(new VideoClickListener(MediaListAdapter.this, position));
    }

    @Override
    public RecyclerView.a0 f(ViewGroup parent, int viewType) {
        return new MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_list_row, parent, false));
    }

    public static class MediaViewHolder extends RecyclerView.a0 {
        public TextView nameText;
        public ImageView thumbnail, menuButton;

        public MediaViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_file_name);
            menuButton = itemView.findViewById(R.id.videoListMenu);
            thumbnail = itemView.findViewById(R.id.iv_image);
        }
    }

    public static void deleteItem(MediaListAdapter adapter, int position, View view) {
        DeleteFileTask deleteTask = new DeleteFileTask(adapter, position);
        mediaPaths.remove(position);
        adapter.a_4.d(position, 1);
        int size = mediaPaths.size();
        adapter.a_4.c(position, size);

        Snackbar.h(view, "File deleted", 0).i();

        Handler handler = new Handler();

        handler.postDelayed(deleteTask, 5000);

    }
}
