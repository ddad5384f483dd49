package com.dorsatra.ypplayer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import b.a.a.b.b.m;

import c.b.k.g_2;
import c.b.k.h;
import c.j.b.e_2;
import c.s.i;
import c.s.j;
import c.s.k;
import c.s.k$a;
import c.s.w.c_2;
import c.s.w.d_2;
import c.s.w.f_2;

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

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Set;

/**
 * Back handling asks before leaving the app, and the toolbar's up action closes the drawer or
 * rebuilds the task from a deep link.
 */
public class MainActivity extends h {

    public c_2 appBarConfiguration;
    public NavController navController;
    public BottomNavigationView bottomNavigationView;
    public NavigationView navigationView;
    public AppSettings themeManager;
    public DrawerLayout drawerLayout;

    // Closes the drawer on top-level destinations, otherwise navigates up
    // (rebuilding the task from the deep link when only one destination is on the back stack).
    @Override
    public boolean W() {
        NavController controller = m.A(this, R.id.nav_host_fragment);
        c_2 configuration = this.appBarConfiguration;
        e_2 openableLayout = configuration.b;
        j currentDestination = controller.d();
        Set<Integer> topLevelDestinations = configuration.a;
        boolean handled;
        // The drawer only closes when both the layout and the current destination are present;
        // otherwise the up path below runs.
        if (openableLayout != null && currentDestination != null && m.e0(currentDestination, topLevelDestinations)) {
            openableLayout.a();
            handled = true;
        } else {
            boolean navigatedUp;
            navigateUp:
            {
                if (controller.e() == 1) {
                    j destination = controller.d();
                    int destinationId;
                    k parent;
                    // Climbs parents while the parent's m equals the child's f. A null parent
                    // means there is nowhere to go up to, so the fallback decides.
                    do {
                        destinationId = destination.f;
                        parent = destination.e;
                        destination = parent;
                        if (destination == null) {
                            navigatedUp = false;
                            break navigateUp;
                        }
                    } while (parent.m == destinationId);
                    Bundle extras = new Bundle();
                    Activity activity = controller.b;
                    // Only an intent that carries data is kept, so the rebuilt task still holds
                    // the original deep link and any arguments matched from it.
                    if (activity != null && activity.getIntent() != null && controller.b.getIntent().getData() != null) {
                        extras.putParcelable("android-support-nav:controller:deepLinkIntent", controller.b.getIntent());
                        j.a match = controller.d.e(new i(controller.b.getIntent()));
                        if (match != null) {
                            extras.putAll(match.e);
                        }
                    }
                    Context context = controller.a;
                    Intent intent;
                    // From an Activity the intent targets that same class. Otherwise the package's
                    // launch intent is used, or an empty intent if there is none.
                    if (context instanceof Activity) {
                        intent = new Intent(context, context.getClass());
                    } else {
                        intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        if (intent == null) {
                            intent = new Intent();
                        }
                    }
                    intent.addFlags(268468224);
                    k graph = controller.d;
                    if (graph == null) {
                        throw new IllegalStateException("You must call setGraph() before calling getGraph()");
                    }
                    int parentId = destination.f;
                    // Breadth-first search from the graph root. The first node whose f equals
                    // parentId wins, and only k nodes have their children queued.
                    ArrayDeque<j> candidates = new ArrayDeque<>();
                    candidates.add(graph);
                    j target = null;
                    while (!candidates.isEmpty() && target == null) {
                        j candidate = candidates.poll();
                        if (candidate.f == parentId) {
                            target = candidate;
                            continue;
                        }
                        if (candidate instanceof k) {
                            k$a children = new k$a((k) candidate);
                            while (children.hasNext()) {
                                candidates.add((j) children.next());
                            }
                        }
                    }
                    // A parent id found nowhere in the graph is an error, not a silent no-op.
                    if (target == null) {
                        String displayName = j.d(context, parentId);
                        throw new IllegalArgumentException("Navigation destination " + displayName
                                + " cannot be found in the navigation graph " + graph);
                    }
                    intent.putExtra("android-support-nav:controller:deepLinkIds", target.b());
                    intent.putExtra("android-support-nav:controller:deepLinkExtras", extras);
                    // This runs after the put, so it throws only when target.b() produced null.
                    if (intent.getIntArrayExtra("android-support-nav:controller:deepLinkIds") == null) {
                        throw new IllegalStateException("You must call setDestination() before constructing the deep link");
                    }
                    c.h.e.k taskStackBuilder = new c.h.e.k(context);
                    taskStackBuilder.a(new Intent(intent));
                    // Every intent in the builder gets the originating intent, not just the one
                    // just added.
                    for (int index = 0; index < taskStackBuilder.d.size(); index++) {
                        taskStackBuilder.d.get(index).putExtra("android-support-nav:controller:deepLinkIntent", intent);
                    }
                    taskStackBuilder.c();
                    Activity hostActivity = controller.b;
                    // The host is finished so the rebuilt stack replaces it rather than sitting
                    // under it.
                    if (hostActivity != null) {
                        hostActivity.finish();
                    }
                    navigatedUp = true;
                } else {
                    navigatedUp = controller.h();
                }
            }
            // When up navigation fails, the configuration's c decides, and a null c counts as not
            // handled.
            if (!navigatedUp) {
                c_2.c_3 fallback = configuration.c;
                handled = fallback != null ? fallback.a() : false;
            } else {
                handled = true;
            }
        }
        // The superclass is asked only when nothing above handled the event.
        return handled || super.W();
    }

    @Override
    public void onBackPressed() {
        O().H(R.id.nav_host_fragment);
        ArrayList<c.m.d.a> backStack = O().H(R.id.nav_host_fragment).o().d_4;
        // A null back stack counts as empty, and only then does the exit prompt appear. Otherwise
        // back pops normally.
        if ((backStack != null ? backStack.size() : 0) == 0) {
            g_2.a builder = new g_2.a(this);
            builder.a.h = "Are you sure you want to exit?";
            builder.a.o = false;
            builder.a.i = "Yes";
            builder.a.j = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Stops the player service and removes the task. After a further 2000 ms the
                    // whole process is terminated.
                    Intent serviceIntent = new Intent(MainActivity.this, NewMediaPlayerService.class);
                    stopService(serviceIntent);
                    finishAndRemoveTask();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                        }
                    }, 2000);
                }
            };
            builder.a.k = "No";
            builder.a.l =null;
            builder.b();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Iconify.with(new FontAwesomeModule()).with(new EntypoModule());
        // 1: day mode, 2: night mode
        int appMode = 1;
        themeManager = new AppSettings(this);
        boolean value = themeManager.preferences.getBoolean("is_dark_mode_on", false);
        if (value) {
            appMode = 2;
            // Writes the stored value back through the setter, so both branches leave the manager
            // in step with the preference.
            themeManager.setDarkModeOn(true);
        } else {
            themeManager.setDarkModeOn(false);
        }
        c.b.k.j.p(appMode);
        Toolbar toolbar = findViewById(R.id.toolbar);
        X(toolbar);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new SnackbarActionListener(this));


        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        bottomNavigationView = findViewById(R.id.bottom_nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        c_2.b_2 configurationBuilder = new c_2.b_2(
                R.id.nav_audios, R.id.nav_duplicate_directory, R.id.nav_setting,
                R.id.nav_tools, R.id.nav_feedback, R.id.nav_faq,R.id.nav_about_us,
                R.id.bottom_videos_list, R.id.bottom_music, R.id.nav_download);
        // The same drawer is set on the builder and passed again to the constructor.
        configurationBuilder.b = drawerLayout;
        appBarConfiguration = new c_2(configurationBuilder.a, drawerLayout, null, null);
        navController = m.A(this, R.id.nav_host_fragment);
        navController.a(new c.s.w.b_2(this, appBarConfiguration));
        navigationView.setNavigationItemSelectedListener(new d_2(navController, navigationView));
        // The controller listeners get only weak references to the views.
        WeakReference<NavigationView> navigationViewReference = new WeakReference<>(navigationView);
        navController.a(new c.s.w.e_2(navigationViewReference, navController));
        bottomNavigationView.setOnNavigationItemSelectedListener(new f_2(navController));
        WeakReference<BottomNavigationView> bottomNavigationViewReference = new WeakReference<>(bottomNavigationView);
        navController.a(new c.s.w.g_2(bottomNavigationViewReference, navController));
        navController.a(new NavigationListener(this));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears the running flag on every destroy. The service is stopped only when
        // NewMediaPlayerService.A is true.
        themeManager.setAppRunning(false);
        if (NewMediaPlayerService.A){
            Intent serviceIntent = new Intent(this, NewMediaPlayerService.class);
            stopService(serviceIntent);
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Forces the share item visible whatever the menu resource says.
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
            // Both items are consumed and return true without doing anything.
            case R.id.action_settings:
            case R.id.action_download:
                break;
            case R.id.action_share_app:
                try {
                    final String appPackageName = "com.example.mediaplayer";
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "My application name");
                    String shareMessage = "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + appPackageName +"\n\n";
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch(Exception e) {
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
