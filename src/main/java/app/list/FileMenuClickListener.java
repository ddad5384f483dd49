/*
 * Opens a popup menu with Delete and Share for one media row. Delete hands the bound position to
 * MediaListAdapter.deleteItem; Share gives the listener's shareFile the stored name and the full
 * path read from mediaPaths at that position. The position is the one captured when the row was
 * bound.
 */
package app.list;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.dorsatra.ypplayer.R;

public class FileMenuClickListener implements View.OnClickListener {
    public final MediaListAdapter adapter;
    public final int position;
    /**
     * Filled by MediaListAdapter with the file name after the last slash, not the full path.
     */
    public final String path;

    public FileMenuClickListener(MediaListAdapter adapter, int position, String path) {

        this.adapter = adapter;
        this.position = position;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(adapter.context, view);
        int delete = R.id.delete;
        popupMenu.getMenu().add(1, delete, 1, "Delete");
        popupMenu.getMenu().add(1, R.id.share_file, 1, "Share");
        popupMenu.show();
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Matched against the same id used when the Delete item was added.
                if (item.getItemId() == delete) {
                    MediaListAdapter.deleteItem(adapter ,position, view);
                    return true;
                } else if (item.getItemId() == R.id.share_file) {
                    // The full path is looked up now, so it is whatever mediaPaths holds at this
                    // index at click time.
                    adapter.listener.shareFile(path, MediaListAdapter.mediaPaths.get(position));
                    return true;
                }
                return false;
            }
        });
        popupMenu.show();
    }
}
