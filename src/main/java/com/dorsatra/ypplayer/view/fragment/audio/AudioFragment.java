/*
 * Hosts the audio section: a tabbed pager of Folder, Songs, Albums, Artist and Genres pages plus a
 * mini player for NewMediaPlayerService. After the write-storage permission is granted, loadSongs
 * fills the static audioList from MediaStore and setupViewPager finds the mini player views and
 * builds the tabs; until then those view fields stay null. Each onResume binds to the service when
 * it reports running, shows the mini player and schedules progress updates, and onPause undoes
 * both. The mini player buttons call the service, and the PlayerEvents callbacks repaint the
 * title, the play/pause icon and the seek bar from it.
 */
package com.dorsatra.ypplayer.view.fragment.audio;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.dorsatra.ypplayer.R;
import com.dorsatra.ypplayer.services.NewMediaPlayerService;
import com.dorsatra.ypplayer.view.activity.AudioPlayerActivity;

import app.callbacks.PlayerEvents;
import app.media.model.AudioItem;
import app.player.FolderFragment;
import app.player.audio.AudioViewModel;
import app.player.audio.ArtistFragment;
import app.player.audio.genres.GenresFragment;
import app.playback.ui.AudioProgressUpdater;
import app.playback.ui.AudioSeekListener;
import app.playback.ui.AudioServiceConnection;
import app.playback.ui.SongListFragment;

import java.util.ArrayList;

public class AudioFragment
        extends Fragment
        implements View.OnClickListener, PlayerEvents {

    public View rootView;
    /**
     * Set to this fragment in setupViewPager.
     */
    public PlayerEvents songListener;
    public Handler handler = new Handler();
    public Intent serviceIntent;
    public ServiceConnection serviceConnection;
    /**
     * Only read in this class: the click handler and the PlayerEvents callbacks call the service
     * through it.
     */
    public NewMediaPlayerService playerService;

    /**
     * Static, so the songs loaded here are shared by every instance and by any other class that
     * reads the field.
     */
    public static ArrayList<AudioItem> audioList;

    public MaterialCardView miniPlayerCard;
    public ImageButton prevButton, pauseButton, nextButton;
    public SeekBar miniSeekBar;
    public Runnable progressRunnable;
    public TextView miniTitle;
    public static boolean serviceBound = false;
    public static boolean serviceRunning;
    public AudioViewModel viewModel;

    public boolean serviceConnected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(this).get(AudioViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_audios, container, false);

        // Request code 1 ties this request to the check in onRequestPermissionsResult, which
        // finishes the setup after a grant.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            audioList = loadSongs();
            setupViewPager();
        }

        viewModel.text.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String title) {
            }
        });
        return rootView;
    }

    /**
     * Runs only after the permission is granted; onResume treats a null miniPlayerCard as the sign
     * that it has not run yet. The mini player starts hidden until onResume finds the service
     * running.
     */
    public final void setupViewPager() {
        songListener = this;
        miniPlayerCard = rootView.findViewById(R.id.mini_player_cardview);
        miniPlayerCard.setOnClickListener(this);
        miniPlayerCard.setVisibility(View.GONE);
        prevButton = rootView.findViewById(R.id.mpButtonPrevious);
        pauseButton = rootView.findViewById(R.id.mpCurrentSongPauseBtn);
        nextButton = rootView.findViewById(R.id.mpButtonNext);
        prevButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        miniSeekBar = rootView.findViewById(R.id.miniPlayerSeekbar);
        miniTitle = rootView.findViewById(R.id.mpSongTitle);

        ViewPager viewPager = rootView.findViewById(R.id.viewpager);
        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);

        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        PagerAdapter pagerAdapter = new PagerAdapter(getChildFragmentManager());

        {
            // Each page goes into fragments and its title into titles in the same step, which
            // keeps the two lists index-aligned; the order here is the tab order.
            Fragment folder = new FolderFragment();
            pagerAdapter.fragments.add(folder);
            pagerAdapter.titles.add("Folder");
            Fragment songs = new SongListFragment();
            pagerAdapter.fragments.add(songs);
            pagerAdapter.titles.add("Songs");
            Fragment albums = new AlbumFragment();
            pagerAdapter.fragments.add(albums);
            pagerAdapter.titles.add("Albums");
            Fragment artist = new ArtistFragment();
            pagerAdapter.fragments.add(artist);
            pagerAdapter.titles.add("Artist");
            Fragment genre = new GenresFragment();
            pagerAdapter.fragments.add(genre);
            pagerAdapter.titles.add("Genres");
        }
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    public ArrayList<AudioItem> loadSongs() {
        ArrayList<AudioItem> playlist = new ArrayList<>();
        // The getString indexes below follow this order, so reordering the projection changes
        // which value lands in which field.
        final String[] songProjection = {MediaStore.Audio.Media.ALBUM,
                MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.ALBUM_ID};
        Cursor cursor = requireContext().getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                songProjection, null, null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final String album = cursor.getString(0);
                final String title = cursor.getString(1);
                final String duration = cursor.getString(2);
                final String path = cursor.getString(3);
                final String artist = cursor.getString(4);
                // Column 5 is the album id, used here as the item id
                final String id = cursor.getString(5);
                final String album_id = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                // Rows missing either id are skipped, and a row whose ids fail to parse is logged
                // and skipped too, so the list can be shorter than the cursor. For example, an
                // album id of "12" gives an AudioItem whose id and album id are both 12.
                if (null != id && null != album_id) {
                    try {
                        playlist.add(new AudioItem(Long.parseLong(id), title, artist, path,
                                duration, Long.parseLong(album_id)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            cursor.close();
        }
        return playlist;
    }

    /**
     * Serves pages from two parallel lists filled by setupViewPager. getCount uses fragments, so
     * every fragment needs a title at the same index or getPageTitle fails.
     */
    public static class PagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments;
        public ArrayList<String> titles;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList<>();
            this.titles = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onSongChanged(AudioItem song) {
        miniTitle.setText(song.title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Built on every resume, whether or not a binding follows.
        serviceIntent = new Intent(requireActivity(), NewMediaPlayerService.class);
        // Without the storage permission the tabs and the mini player are not set up yet.
        if (miniPlayerCard == null) return;

        if (NewMediaPlayerService.isRunning) {
            miniPlayerCard.setVisibility(View.VISIBLE);
            serviceConnection = new AudioServiceConnection(this);
            // The connection object receives this fragment, and BIND_AUTO_CREATE lets the bind
            // create the service if needed. The first progress update runs 1000 ms later.
            requireActivity().bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

            progressRunnable = new AudioProgressUpdater(this);
            // The title is read from the service's static field, so the mini player shows the
            // current song before any callback arrives.
            miniTitle.setText(NewMediaPlayerService.currentSongTitle);
            handler.postDelayed(progressRunnable, 1000);
            miniSeekBar.setOnSeekBarChangeListener(new AudioSeekListener(this));
        } else {
            miniPlayerCard.setVisibility(View.GONE);
        }
    }

    /** Undoes what onResume set up: the binding and the progress updates. */
    @Override
    public void onPause() {
        super.onPause();
        // Unbinds only when onResume bound. Clearing the field keeps a later pause from unbinding
        // the same connection again.
        if (serviceConnection != null) {
            requireActivity().unbindService(serviceConnection);
            serviceConnection = null;
        }
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onPlay() {
        // Playing state: shows the pause icon, then copies the position and length from the
        // service into the seek bar.
        pauseButton.setImageResource(R.drawable.exo_icon_pause);
        miniSeekBar.setProgress(playerService.getCurrentPosition());
        miniSeekBar.setMax(playerService.getDuration());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // A grant completes the setup that onCreateView skipped; a denial asks again with the
            // same request code.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                }

                audioList = loadSongs();
                setupViewPager();
            } else {
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }
    }

    @Override
    public void onTitleChanged(String songTitle) {
        miniTitle.setText(songTitle);
        pauseButton.setImageResource(R.drawable.exo_icon_pause);
        miniSeekBar.setProgress(playerService.getCurrentPosition());
        miniSeekBar.setMax(playerService.getDuration());
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The three buttons forward to the service, and the
        // card opens the full player.
        switch (v.getId()) {
            case R.id.mpButtonPrevious:
                playerService.playPrevious();
                break;
            case R.id.mpCurrentSongPauseBtn:
                //Play Pause
                playerService.togglePlayPause();
                break;
            case R.id.mpButtonNext:
                playerService.playNext();
                break;
            case R.id.mini_player_cardview:
                Intent playerIntent = new Intent(requireContext(), AudioPlayerActivity.class);
                // This extra tells AudioPlayerActivity that it was opened from the mini player.
                playerIntent.putExtra("is_track_adapter", "from_mini_player");
                requireActivity().startActivity(playerIntent);
                break;
        }
    }

    @Override
    public void onPlaybackPaused() {
        // Paused state shows the play icon and refreshes the seek bar the same way onPlay does.
        pauseButton.setImageResource(R.drawable.exo_controls_play);
        miniSeekBar.setProgress(playerService.getCurrentPosition());
        miniSeekBar.setMax(playerService.getDuration());
    }

    @Override
    public void onHidePlayer() {
        // Hides the card without unbinding; the binding is released only in onPause.
        miniPlayerCard.setVisibility(View.GONE);
    }
}
