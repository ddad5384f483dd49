package app.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.dorsatra.ypplayer.MainActivity;

public class SnackbarActionListener implements View.OnClickListener {

    public SnackbarActionListener(MainActivity mainActivity) {

    }

    @Override
    public void onClick(View view) {
        Snackbar snackbar = Snackbar.h(view, "Replace with your own action", 0);
        TextView actionView = ((SnackbarContentLayout) snackbar.c_4.getChildAt(0)).getActionView();
        TextUtils.isEmpty("Action");
        // no action listener is set, so the action button stays hidden
        actionView.setVisibility(8);
        actionView.setOnClickListener(null);
        snackbar.r = false;
        snackbar.i();
    }
}
