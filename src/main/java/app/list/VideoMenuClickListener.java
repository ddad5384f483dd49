package app.list;

import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import c.b.q.p0;

import com.dorsatra.ypplayer.R;

public class VideoMenuClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;

    public VideoMenuClickListener(VideoListAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        p0 popupMenu = new p0(adapter.context, view);
        int delete = R.id.delete;
        popupMenu.a_4.add(1, delete, 1, "Delete");
        popupMenu.a();
        popupMenu.c_4 = new p0.b_2() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == delete) {
                    Toast.makeText(adapter.context, "Delete Video", Toast.LENGTH_LONG).show();
                    return true;
                }
                return false;
            }
        };
        popupMenu.a();
    }
}
