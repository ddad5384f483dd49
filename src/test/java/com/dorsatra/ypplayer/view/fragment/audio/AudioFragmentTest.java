/*
 * Tests the music screen reached from the bottom bar. It checks each tab's list as flat text and
 * what each click starts: PlayerActivity with a folder, AudioPlayerActivity with a position, or an
 * album's track list. It also covers the permission request when storage access is denied, and the
 * mini player driving a bound NewMediaPlayerService. tab() selects a tab and returns its page's
 * RecyclerView, text() joins every TextView depth first, and started() checks the class of the
 * next started activity. A 1000 dp tall screen keeps every row of these short lists reachable
 * through getChildAt.
 */
package com.dorsatra.ypplayer.view.fragment.audio;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorsatra.ypplayer.MainActivity;
import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.TestMedia;
import com.dorsatra.ypplayer.services.NewMediaPlayerService;
import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;
import com.dorsatra.ypplayer.view.activity.PlayerActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.model.AudioFolder;
import app.playback.ui.AudioServiceConnection;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AudioFragmentTest {
    private ActivityController<MainActivity> main;
    private MainActivity activity;

    @Before
    public void openMusic() {
        NewMediaPlayerService.isRunning = false; // a service another test class left behind
        TestMedia.install();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        activity.findViewById(R.id.bottom_music).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Selects tab i of the music screen and returns its list. */
    private RecyclerView tab(int i) {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(i).select();
        shadowOf(getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Each page's root view is its RecyclerView, which is why the cast holds.
        return (RecyclerView) ((AudioFragment.PagerAdapter) pager.getAdapter()).getItem(i).requireView();
    }

    /** The texts shown in view, each followed by '|'. */
    private static String text(View view) {
        // A TextView ends the recursion with its text and a '|', while a group adds its children's
        // texts in order.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        String text = "";
        // Views that are neither TextView nor ViewGroup add nothing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += text(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    private Intent started(Class<?> activityClass) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Class names are compared, so the wrong target fails here; if nothing was started, the
        // intent is null and this line throws.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void folderTabPlaysAFolderInPlayerActivity() {
        RecyclerView list = tab(0);
        assertEquals("Jazz|(2) Audios|Rock|(3) Audios|", text(list));
        // Row 1 is the Rock folder, which holds three audios.
        list.getChildAt(1).performClick();
        AudioFolder folder = (AudioFolder) started(PlayerActivity.class).getSerializableExtra("audioFolder");
        assertEquals("Rock", folder.folderName);
        assertEquals(3, folder.audios.size());
    }

    @Test
    public void songsTabPlaysTheTappedSong() {
        RecyclerView list = tab(1);
        assertEquals("Moon|Beta Trio|Velvet|Beta Trio|River|Alpha Band|Stone|Alpha Band|Thunder|Alpha Band|",
                text(list));
        list.getChildAt(3).performClick();
        // Row 3 is "Stone", and the tap also shows its title in a toast.
        assertEquals(3, started(AudioPlayerActivity.class).getIntExtra("position", -1));
        assertEquals("Stone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumsTabShowsArtAndOpensTheAlbumsTracks() throws Exception {
        RecyclerView list = tab(2);
        assertEquals("Night|Beta Trio|Stones|Alpha Band|", text(list));
        // Album art arrives asynchronously, so the test polls up to 50 times at 100 ms (about 5
        // s), idling each time. It stops as soon as row 1 has a drawable.
        for (int i = 0; i < 50 && ((ImageView) list.getChildAt(1).findViewById(R.id.album_image)).getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        // "Night" has no art and "Stones" does.
        assertNull(((ImageView) list.getChildAt(0).findViewById(R.id.album_image)).getDrawable());
        assertNotNull(((ImageView) list.getChildAt(1).findViewById(R.id.album_image)).getDrawable());

        list.getChildAt(1).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView tracks = activity.findViewById(R.id.trackRecyclerView);
        assertEquals("River|Alpha Band|Stone|Alpha Band|Thunder|Alpha Band|", text(tracks));
        tracks.getChildAt(2).performClick();
        started(AudioPlayerActivity.class);
    }

    @Test
    public void withoutTheStoragePermissionMusicAsksForIt() {
        // Storage permission is denied before a fresh activity is built, so its music tab must ask
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).setup().get();
        fresh.findViewById(R.id.bottom_music).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(fresh).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void artistTabListsArtistsWithCounts() {
        assertEquals("Beta Trio|1 Albums|2 Tracks|Alpha Band|1 Albums|3 Tracks|", text(tab(3)));
    }

    @Test
    public void genresTabListsGenres() {
        assertEquals("Jazz|Rock|", text(tab(4)));
    }

    /** Clicks the view with that id and returns the mini player's title. */
    private String click(int id) {
        // Id 0 only idles the looper and reads the current title.
        if (id != 0) activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.mpSongTitle)).getText().toString();
    }

    @Test
    public void miniPlayersShowThePlayingSongAndDriveTheService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<NewMediaPlayerService> service = Robolectric.buildService(NewMediaPlayerService.class).create();
        // bindService() calls for this component receive this instance's binder, so the screen
        // drives the service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NewMediaPlayerService.class), service.get().onBind(null));
        tab(1).getChildAt(3).performClick();
        // A duration scale of 0 makes animations finish at once.
        ReflectionHelpers.callStaticMethod(ValueAnimator.class, "setDurationScale", from(float.class, 0f));
        // The player activity is built from the intent that the song click started.
        Robolectric.buildActivity(AudioPlayerActivity.class, started(AudioPlayerActivity.class)).setup();
        main.pause().resume(); // back on the music tab
        main.pause().resume(); // and once more: one binding at a time
        // Exactly one AudioServiceConnection remains bound after the two pause and resume cycles.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().stream().filter(c -> c instanceof AudioServiceConnection).count());

        assertEquals(View.VISIBLE, activity.findViewById(R.id.mini_player_cardview).getVisibility());
        // "Stone" is song 3 of the list, so Next gives "Thunder" and Previous returns to "Stone".
        assertEquals("Stone", click(0));
        assertEquals("Thunder", click(R.id.mpButtonNext));
        click(R.id.mpCurrentSongPauseBtn);
        assertFalse(service.get().mediaPlayer.isPlaying());
        assertEquals("Stone", click(R.id.mpButtonPrevious));

        tab(2).getChildAt(1).performClick(); // the album's tracks have their own
        assertEquals("Stone", click(0));
        assertEquals("Thunder", click(R.id.mpButtonNext));
        // Destroying the hand-built service ends it along with the test.
        service.destroy();
    }
}
