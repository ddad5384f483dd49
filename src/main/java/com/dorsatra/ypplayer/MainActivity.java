/*
 * Acts as the app's single-activity navigation shell. On creation it applies the saved dark-mode
 * preference and ties the toolbar, drawer and bottom navigation bar to one NavController. It also
 * attaches a destination listener and a floating-button listener that both receive this activity.
 * The AppSettings object made in onCreate is reused by onDestroy, so onCreate must run first. On
 * an empty back stack, confirming exit stops NewMediaPlayerService, finishes the task and ends the
 * process two seconds later.
 */
package com.dorsatra.ypplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.EntypoModule;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.dorsatra.ypplayer.services.NewMediaPlayerService;

import app.main.NavigationListener;
import app.main.SnackbarActionListener;
import app.prefs.AppSettings;

/**
 * Back handling asks before leaving the app, and the toolbar's up action opens the drawer or
 * navigates up.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Built in onCreate and read by onSupportNavigateUp, so it is null until onCreate has run.
     */
    public AppBarConfiguration appBarConfiguration;
    public NavController navController;
    public BottomNavigationView bottomNavigationView;
    public NavigationView navigationView;
    /**
     * Created in onCreate; it supplies the preferences read for dark mode and records the
     * dark-mode and app-running flags.
     */
    public AppSettings themeManager;
    public DrawerLayout drawerLayout;
    public View hideableView;

    // Opens the drawer on top-level destinations, otherwise navigates up.
    @Override
    public boolean onSupportNavigateUp() {
        NavController controller = Navigation.findNavController(this, R.id.nav_host_fragment);
        return NavigationUI.navigateUp(controller, appBarConfiguration) || super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // The count comes from the nav host fragment's child manager, which holds the navigation
        // back stack; the nav host fragment must already be in the layout.
        int backStackCount = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getBackStackEntryCount();
        // Only an empty back stack brings up the exit prompt. Otherwise back pops normally.
        if (backStackCount == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Are you sure you want to exit?");
            // Tapping outside the dialog or pressing back cannot dismiss it, so only Yes or No
            // closes it.
            builder.setCancelable(false);
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The player service is stopped before the task is finished and removed from
                    // recents.
                    Intent serviceIntent = new Intent(MainActivity.this, NewMediaPlayerService.class);
                    stopService(serviceIntent);
                    finishAndRemoveTask();
                    // Posted on the main looper, System.exit ends the whole process 2000 ms later,
                    // including any components still alive after the task is gone.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                        }
                    }, 2000);
                }
            });
            // A null listener means No only dismisses the dialog and the app stays where it was.
            builder.setNegativeButton("No", null);
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Iconify.with(new FontAwesomeModule()).with(new EntypoModule());
        // Light mode is the default: when "is_dark_mode_on" is missing or false, the mode stays
        // MODE_NIGHT_NO and false is written back through setDarkModeOn.
        int appMode = AppCompatDelegate.MODE_NIGHT_NO;
        themeManager = new AppSettings(this);
        boolean value = themeManager.preferences.getBoolean("is_dark_mode_on", false);
        if (value) {
            appMode = AppCompatDelegate.MODE_NIGHT_YES;
            themeManager.setDarkModeOn(true);
        } else {
            themeManager.setDarkModeOn(false);
        }
        // The default night mode applies to every AppCompat activity in the process, not only this
        // one.
        AppCompatDelegate.setDefaultNightMode(appMode);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new SnackbarActionListener(this));


        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        bottomNavigationView = findViewById(R.id.bottom_nav_view);
        hideableView = findViewById(R.id.hideable);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_audios, R.id.nav_duplicate_directory, R.id.nav_setting,
                R.id.nav_tools, R.id.nav_feedback, R.id.nav_faq,R.id.nav_about_us,
                R.id.bottom_videos_list, R.id.bottom_music, R.id.nav_download)
                .setOpenableLayout(drawerLayout)
                .build();
        // This lookup needs the nav_host_fragment from the layout set above, so it must come after
        // setContentView.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Because all three calls share one controller, the action bar title and up arrow, the
        // drawer menu and the bottom bar stay in step; menu item IDs that match destination IDs
        // navigate there.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
        // NavigationListener is given this activity and runs on every destination change.
        navController.addOnDestinationChangedListener(new NavigationListener(this));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the running flag on every destroy. The service is stopped only when
        // NewMediaPlayerService.isRunning is true.
        themeManager.setAppRunning(false);
        // isRunning is a static flag read from the service class, so no service instance is needed
        // to check it.
        if (NewMediaPlayerService.isRunning){
            Intent serviceIntent = new Intent(this, NewMediaPlayerService.class);
            stopService(serviceIntent);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Forces the share item to show, whatever visibility the menu resource gives it.
        menu.findItem(R.id.action_share_app).setVisible(true);
        return true;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Both items fall through to the break, so they are consumed with no action and the
            // method returns true.
            case R.id.action_settings:
            case R.id.action_download:
                break;
            case R.id.action_share_app:
                try {
                    // The store link built below always uses this fixed package name.
                    final String appPackageName = "com.example.mediaplayer";
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My application name");
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + appPackageName +"\n\n";
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                    // If starting the chooser throws, for example when no activity can handle it,
                    // the exception is caught silently and the item still counts as handled.
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch(Exception e) {
                }
                break;
            default:
                // Items not listed here go to the superclass, whose result is returned unchanged.
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
