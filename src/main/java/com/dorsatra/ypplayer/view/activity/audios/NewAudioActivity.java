/*
 * Queries the media store's external audio table into displayedAudios, which backs an
 * AudioListAdapter in a RecyclerView. RecyclerTouchListener routes taps to ActivityClickListener.
 * serviceConnection stores the bound CustomMediaPlayerService in player and tracks the binding in
 * serviceBound. onDestroy unbinds and stops the service only when that flag is set.
 */
package com.dorsatra.ypplayer.view.activity.audios;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsatra.ypplayer.R;

import java.util.ArrayList;

import app.media.model.AudioItem;
import app.player.ui.audio.ActivityClickListener;
import app.player.ui.audio.AudioListAdapter;
import app.player.ui.audio.RecyclerTouchListener;

//Lists the audios of the media store; a tap plays one through CustomMediaPlayerService
public class NewAudioActivity extends AppCompatActivity {
    /**
     * Set only by the connection callbacks; onDestroy relies on it to avoid unbinding a connection
     * that was never made.
     */
    public boolean serviceBound = false;
    public ArrayList<AudioItem> displayedAudios;
    public CustomMediaPlayerService player;

    //Binding this Client to the AudioPlayer Service
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only for a LocalBinder returned by the service in this same process.
            CustomMediaPlayerService.LocalBinder binder = (CustomMediaPlayerService.LocalBinder) service;
            player = binder.getService();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_audio);
        // Must run before the adapter is built, because the adapter receives displayedAudios
        // directly.
        loadAudio();

        RecyclerView recyclerView = findViewById(R.id.in_player_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AudioListAdapter(displayedAudios, getApplication()));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new ActivityClickListener(this)));
    }

    public void loadAudio() {
        displayedAudios = new ArrayList<>();
        // The order of this projection fixes the column indexes 0–5 read in the loop below.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.ALBUM_ID};
        // Null selection and sort return every audio row in the provider's default order; a null
        // cursor leaves the list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Duration (column 4) is read as a string and album id (column 5) as a long,
                // matching the AudioItem constructor used here.
                displayedAudios.add(new AudioItem(cursor.getLong(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getLong(5)));
            }
            // Closed once all rows are copied, since the list no longer needs the cursor.
            cursor.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (serviceBound) {
            // unbindService throws IllegalArgumentException for a connection that is not
            // registered, which the serviceBound check prevents.
            unbindService(serviceConnection);
            //service is active
            player.stopSelf();
        }
    }
}
