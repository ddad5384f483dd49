/*
 * Reacts to each navigation destination change by hiding the activity's hideableView on the
 * duplicate directory and download screens and showing it on the others; settings leave it
 * unchanged. It reads only the destination id and ignores the arguments.
 */
package app.main;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavController;

import androidx.navigation.NavDestination;

import com.dorsatra.ypplayer.MainActivity;
import com.dorsatra.ypplayer.R;

public class NavigationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public NavigationListener(MainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {

        int destinationId = destination.getId();
        // the settings screen leaves the view as it is
        if (destinationId != R.id.nav_setting) {
            if (destinationId == R.id.nav_duplicate_directory || destinationId == R.id.nav_download) {
                // GONE also frees the layout space, unlike INVISIBLE.
                this.activity.hideableView.setVisibility(View.GONE);
            } else {
                this.activity.hideableView.setVisibility(View.VISIBLE);
            }
        }
    }
}
