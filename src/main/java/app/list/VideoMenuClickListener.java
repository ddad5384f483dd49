package app.list;

import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.dorsatra.ypplayer.R;

/**
 * Shows a popup menu with a single Delete item for a duplicate video row; choosing it shows a
 * "Delete Video" toast and reports the click as handled, without touching any list or file. Any
 * other item id returns false.
 */
public class VideoMenuClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;

    public VideoMenuClickListener(VideoListAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, view);
        int delete = R.id.delete;
        popupMenu.getMenu().add(1, delete, 1, "Delete");
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == delete) {
                    // Only a toast is shown; the adapter's data stays unchanged.
                    Toast.makeText(adapter.context, "Delete Video", Toast.LENGTH_LONG).show();
                    return true;
                }
                return false;
            }
        });
        popupMenu.show();
    }
}
