package app.list;

import android.view.View;

/**
 * Forwards a click on an audio folder row to the adapter's OnFolderClickListener with the position
 * fixed when the row was bound.
 */
public class PositionClickListener implements View.OnClickListener {
    public final AudioFolderAdapter adapter;
    public final int position;

    public PositionClickListener(AudioFolderAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onFolderClick(position);
    }
}
