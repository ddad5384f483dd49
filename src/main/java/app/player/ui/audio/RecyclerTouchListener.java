/*
 * Turns single taps on RecyclerView rows into ItemClickCallback calls that carry the tapped row's
 * position. The list keeps handling every touch itself.
 */
package app.player.ui.audio;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public ItemClickCallback listener;
    public GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, ItemClickCallback callback) {
        this.listener = callback;
        // The detector returns true when a single tap completes, and scroll gestures do not
        // complete a tap.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        int position = -1;

        float x = event.getX();
        float y = event.getY();
        // Find the topmost child under the touch point
        View view = recyclerView.findChildViewUnder(x, y);

        // Because of the && order, the detector sees an event only when a row lies under the touch
        // and a callback is set.
        if (view != null && listener != null && gestureDetector.onTouchEvent(event)) {
            // The layout position is the row's place in the current layout; this is the index
            // passed on to the click callback.
            position = recyclerView.getChildLayoutPosition(view);

            listener.onItemClick(view, position);
        }

        // Returning false means the listener never intercepts, so rows and the RecyclerView still
        // get the touch for scrolling and their own handling.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
