/*
 * Shows a long Snackbar with fixed text when clicked; the activity given to the constructor is not
 * kept.
 */
package app.main;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.dorsatra.ypplayer.MainActivity;

public class SnackbarActionListener implements View.OnClickListener {

    public SnackbarActionListener(MainActivity mainActivity) {

    }

    @Override
    public void onClick(View view) {
        // With a null listener, the Snackbar hides its action button, so "Action" is not shown.
        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
    }
}
