package app.player.ui.audio;

import android.view.View;

//ItemClickCallback interface to link with activity onItemClick
public interface ItemClickCallback {
    void onItemClick(View view, int position);
}
