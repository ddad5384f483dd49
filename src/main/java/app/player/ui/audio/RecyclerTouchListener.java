package app.player.ui.audio;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public ItemClickCallback listener;
    public GestureDetector gestureDetector;

    public RecyclerTouchListener(Context con, ItemClickCallback callback) {
        this.listener = callback;
        this.gestureDetector = new GestureDetector(con, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View view;
        int id = -1;

        float x = event.getX();
        float y = event.getY();
        int index = recyclerView.h.e();
        // Find the topmost child under the touch point
        do {
            index = index - 1;
            if (index >= 0) {
                view = recyclerView.h.d(index);
                float translationX = view.getTranslationX();
                float translationY = view.getTranslationY();
                if (x >= view.getLeft() + translationX && x <= view.getRight() + translationX && y >= view.getTop() + translationY && y <= view.getBottom() + translationY) {
                    break;
                }
                continue;
            } else {
                view = null;
                break;
            }
        } while (true);

        if (view != null && listener != null && gestureDetector.onTouchEvent(event)) {
            ItemClickCallback ic = listener;
            RecyclerView.ViewHolder v = RecyclerView.K(view);
            if (v != null) id = v.f();

            ic.onItemClick(view, id);
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
