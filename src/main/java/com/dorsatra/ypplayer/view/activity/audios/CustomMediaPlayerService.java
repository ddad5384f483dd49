package com.dorsatra.ypplayer.view.activity.audios;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaSessionManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.dorsatra.ypplayer.R;

import app.main.NotificationHelper;
import app.media.model.AudioItem;
import app.player.ui.audio.PhoneCallListener;
import app.player.ui.audio.PlaylistLoader;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Service that plays the PlaylistLoader playlist through a single MediaPlayer, publishes a
 * MediaSessionCompat, and pauses on becoming-noisy broadcasts and through PhoneCallListener.
 */
public class CustomMediaPlayerService extends Service implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener,
        AudioManager.OnAudioFocusChangeListener {

    // Binder given to clients
    public final IBinder iBinder = new LocalBinder();

    public MediaPlayer mediaPlayer;

    // Used to pause/resume MediaPlayer
    public int pausePosition;

    public AudioManager audioManager;

    public MediaSessionManager mediaSessionManager;
    public MediaSessionCompat mediaSession;
    public MediaControllerCompat.TransportControls mediaController;
    public ArrayList<AudioItem> playlist;
    /**
     * -1 means no track is selected; every path that reads the playlist checks it against 0..size
     * - 1 first.
     */
    public int currentIndex = -1;
    public AudioItem currentAudio;
    public TelephonyManager telephonyManager;
    public PhoneStateListener phoneStateListener;
    public NotificationManager notificationManager;
    public boolean ongoingCall = false;
    // Set when a transient focus loss paused playback, so that only then does regaining focus
    // resume it; a pause of the user's clears it.
    public boolean pausedByFocusLoss;

    @Override
    public void onCreate() {
        super.onCreate();
        // Perform one-time setup procedures

        // Manage incoming phone calls during playback.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneCallListener(this);
        // Registered here for the whole service lifetime and removed in onDestroy with
        // LISTEN_NONE.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        IntentFilter intentFilter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // The receivers are registered once here and unregistered in onDestroy; unregistering one
        // that was never registered throws.
        registerReceiver(noisyReceiver, intentFilter);

        IntentFilter playNewAudioFilter = new IntentFilter("PlayNewAudio");
        registerReceiver(playNewAudioReceiver, playNewAudioFilter);

        registerReceiver(notificationReceiver, new IntentFilter(NotificationHelper.ACTION));
    }

    public BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fires when audio is about to switch to the loudspeaker, for example when headphones
            // are unplugged.
            pausePlayback(CustomMediaPlayerService.this);
        }
    };

    public class LocalBinder extends Binder {
        public CustomMediaPlayerService getService() {
            return CustomMediaPlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    /**
     * Service lifecycle methods
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create the NotificationChannel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    CharSequence name = "pplayer";
                    int importance = NotificationManager.IMPORTANCE_LOW;
                    NotificationChannel channel = new NotificationChannel("channel1", name, importance);


                    // Register the channel with the system; you can't change the importance
                    // or other notification behaviors after this
                    notificationManager = getSystemService(NotificationManager.class);
                    if (notificationManager != null) {
                        notificationManager.createNotificationChannel(channel);
                    }
                }
            }

            PlaylistLoader loader = new PlaylistLoader(getApplicationContext());
            playlist = loader.loadAudioList();
            this.currentIndex = loader.loadAudioIndex();
            // The saved index must fall inside the freshly loaded list; index 5 with 5 items stops
            // the service.
            if (this.currentIndex != -1 && this.currentIndex < playlist.size()) {
                currentAudio = playlist.get(currentIndex);
            } else {
                stopSelf();
                return START_NOT_STICKY;
            }
        } catch (NullPointerException e) {
            stopSelf();
            return START_NOT_STICKY;
        }

        // Request audio focus
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Passing this as the listener routes later focus changes to onAudioFocusChange.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            //Could not gain focus
            stopSelf();
            return START_NOT_STICKY;
        }

        // initMediaSession sets mediaSessionManager, so session setup, preparing the player and
        // the first notification happen once per service instance; later starts only handle the
        // intent action.
        if (mediaSessionManager == null) {
            try {
                initMediaSession();
                prepareMedia();
            } catch (RemoteException e) {
                e.printStackTrace();
                stopSelf();
            }
            // The last argument is the index of the last playlist item, size - 1.
            NotificationHelper.show(this, R.drawable.exo_controls_pause, currentIndex, playlist.size() - 1);
        }

        //Handle Intent action from MediaSession.TransportControls
        if (intent != null) {
            if (intent.getAction() != null) {
                String action = intent.getAction();
                if (action.equalsIgnoreCase("ACTION_PLAY")) {
                    mediaController.play();
                } else if (action.equalsIgnoreCase("ACTION_PAUSE")) {
                    mediaController.pause();
                } else if (action.equalsIgnoreCase("ACTION_NEXT")) {
                    mediaController.skipToNext();
                } else if (action.equalsIgnoreCase("ACTION_PREVIOUS")) {
                    mediaController.skipToPrevious();
                } else if (action.equalsIgnoreCase("ACTION_STOP")) {
                    mediaController.stop();
                }
            }

        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // A start that stopped before its session was set up leaves none to release.
        if (mediaSession != null) mediaSession.release();
        cancelNotification();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            stopPlayer();
            mediaPlayer.release();
        }
        // Releases the focus requested in onStartCommand so other apps stop receiving focus-loss
        // callbacks for this listener.
        if (audioManager != null) audioManager.abandonAudioFocus(this);

        //Disable the PhoneStateListener
        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        cancelNotification();

        unregisterReceiver(noisyReceiver);
        unregisterReceiver(playNewAudioReceiver);
        unregisterReceiver(notificationReceiver);

        // Clears the whole "STORAGE" file, including the "audioIndex" written when skipping
        // tracks.
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("STORAGE", Context.MODE_PRIVATE).edit();
        editor.clear();
        editor.commit();
    }

    /**
     * MediaPlayer callback methods
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Invoked indicating buffering status of
        // a media resource being streamed over the network.

    }

    /**
     * Playback does not move on to the next track; finishing one track ends the service.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Invoked when playback of a media source has completed.
        stopPlayer();
        cancelNotification();
        //stop the service
        stopSelf();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Invoked when there has been an error during an asynchronous operation.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Log.d("MediaPlayer Error", "MEDIA ERROR NOT VALID FOR PROGRESSIVE PLAYBACK " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.d("MediaPlayer Error", "MEDIA ERROR SERVER DIED " + extra);
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.d("MediaPlayer Error", "MEDIA ERROR UNKNOWN " + extra);
                break;
        }
        // Returning false makes MediaPlayer call onCompletion next, which stops the service.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Invoked when the media source is ready for playback.
        NotificationHelper.show(CustomMediaPlayerService.this, R.drawable.exo_controls_pause, currentIndex, playlist.size() - 1);
        // Playback starts here once prepareAsync finishes, not in prepareMedia.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Invoked indicating the completion of a seek operation.

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Invoked to communicate some info.
        return false;
    }

    /**
     * The notification switches to the play icon even if the player was already paused.
     * pausePosition is what the session's resume callback seeks to.
     */
    public static void pausePlayback(CustomMediaPlayerService context) {
        NotificationHelper.show(context, R.drawable.exo_controls_play, context.currentIndex, context.playlist.size() - 1);
        context.pausedByFocusLoss = false;
        if (context.mediaPlayer != null && context.mediaPlayer.isPlaying()) {
            context.mediaPlayer.pause();
            context.pausePosition = context.mediaPlayer.getCurrentPosition();
        }
    }

    public final void stopPlayer() {
        if (mediaPlayer == null) {
            return;
        }
        // Only a playing player is stopped; a paused one is left as is, and callers reset it right
        // after.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * Reuses one MediaPlayer, reattaches the listeners and resets it to idle, since setDataSource
     * is only allowed in the idle state.
     */
    public final void prepareMedia() {

        if (mediaPlayer == null) mediaPlayer = new MediaPlayer();

        //Set up MediaPlayer event listeners
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnInfoListener(this);
        //Reset so that the MediaPlayer is not pointing to another data source

        mediaPlayer.reset();

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // Set the data source to the mediaFile location
            mediaPlayer.setDataSource(this.currentAudio.path);
        } catch (IOException e) {
            e.printStackTrace();
            stopSelf();
            return;
        }
        // Returns before the source is ready; onPrepared starts playback.
        mediaPlayer.prepareAsync();
    }

    public final void initMediaSession() throws RemoteException {
        // Makes repeated calls do nothing once a session exists.
        if (mediaSessionManager != null) return; //mediaSessionManager exists

        mediaSessionManager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
        // Create a new MediaSession
        mediaSession = new MediaSessionCompat(getApplicationContext(), "AudioPlayer");
        //Get MediaSessions transport controls
        mediaController = mediaSession.getController().getTransportControls();
        //set MediaSession -> ready to receive media commands
        mediaSession.setActive(true);
        //indicate that the MediaSession handles transport control commands
        // through its MediaSessionCompat.Callback.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // Needs mediaSession assigned above and currentAudio already chosen.
        updateMetadata();

        //Attach Callback to receive MediaSession updates
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            // Implement callbacks
            @Override
            public void onPlay() {
                // Resumes from the position saved when pausing; a player that is already playing
                // is left untouched, and one released on a permanent focus loss is prepared again.
                if (mediaPlayer == null) prepareMedia();
                else if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(pausePosition);
                    mediaPlayer.start();
                }
            }

            @Override
            public void onPause() {
                pausePlayback(CustomMediaPlayerService.this);
            }

            @Override
            public void onSeekTo(long position) {
            }

            @Override
            public void onSkipToNext() {
                // Wraps from the last track to the first; with 5 items, index 4 goes to 0.
                if (currentIndex == playlist.size() - 1) {
                    currentIndex = 0;
                    currentAudio = playlist.get(currentIndex);
                } else {
                    currentAudio = playlist.get(++currentIndex);
                }

                Context context = getApplicationContext();

                SharedPreferences pref = context.getSharedPreferences("STORAGE", context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // Same key the PlayNewAudio receiver reads, so both paths share one saved
                // position; apply writes in the background.
                editor.putInt("audioIndex", currentIndex);
                editor.apply();

                stopPlayer();
                //Reset so that the MediaPlayer is not pointing to another data source
                if (mediaPlayer != null) mediaPlayer.reset();
                prepareMedia();
                updateMetadata();
            }

            @Override
            public void onSkipToPrevious() {
                // Wraps from the first track to the last; with 5 items, index 0 goes to 4.
                if (currentIndex == 0) {
                    currentIndex = playlist.size() - 1;
                    currentAudio = playlist.get(currentIndex);
                } else {
                    currentAudio = playlist.get(--currentIndex);
                }

                Context context = getApplicationContext();

                SharedPreferences pref = context.getSharedPreferences("STORAGE", context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("audioIndex", currentIndex);
                editor.apply();
                //Set the new MediaFile
                stopPlayer();
                //Reset so that the MediaPlayer is not pointing to another data source
                if (mediaPlayer != null) mediaPlayer.reset();
                prepareMedia();
                updateMetadata();
            }

            @Override
            public void onStop() {
                //Stop the service
                cancelNotificationStatic(CustomMediaPlayerService.this);
                stopSelf();
            }
        });
    }

    public final void updateMetadata() {
        Bitmap albumArt = BitmapFactory.decodeResource(getResources(),
                R.drawable.brand_logo); //replace with medias albumArt
        // Update the current metadata
        MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
        metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, albumArt);
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, this.currentAudio.artist);
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, this.currentAudio.artist);
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, this.currentAudio.title);
        this.mediaSession.setMetadata(metadataBuilder.build());
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        //Invoked when the audio focus of the system is updated.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                //resume playback, preparing a new media player if needed
                if (mediaPlayer == null) prepareMedia();
                else if (!mediaPlayer.isPlaying() && pausedByFocusLoss) mediaPlayer.start();
                pausedByFocusLoss = false;
                // Restores full volume after ducking. When the player was released on a permanent
                // loss, prepareMedia rebuilds it and onPrepared starts it.
                mediaPlayer.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                //Lost focus for an unbounded amount of time. Stop playback and release media player
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                mediaPlayer.release();
                // After this the field is null until AUDIOFOCUS_GAIN, play or a track change rebuilds it.
                mediaPlayer = null;
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                //Lost focus for a short time, but we have to stop
                // playback. We don't release the media player because playback
                // is likely to resume
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    pausePosition = mediaPlayer.getCurrentPosition();
                    pausedByFocusLoss = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                if (mediaPlayer.isPlaying()) mediaPlayer.setVolume(0.1f, 0.1f);
                break;
        }
    }

    public final void cancelNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(101);
    }

    public BroadcastReceiver playNewAudioReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the index stored by whoever sent "PlayNewAudio"; -1 when none is stored.
            currentIndex = getApplicationContext().getSharedPreferences("STORAGE", Context.MODE_PRIVATE).getInt("audioIndex", -1);
            if (currentIndex != -1 && currentIndex < playlist.size()) {
                //index is in a valid range
                currentAudio = playlist.get(currentIndex);
            } else {
                CustomMediaPlayerService.this.stopSelf();
                return;
            }

            //A Playlist activity has started a new Service. Must Stop the previous playlist.
            stopPlayer();
            if (mediaPlayer != null) mediaPlayer.reset();
            prepareMedia();

            updateMetadata();
        }
    };

    public BroadcastReceiver notificationReceiver;

    public CustomMediaPlayerService() {
        // Receiver for notification button actions; registered in onCreate
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String actionString = intent.getExtras().getString("pappu_notification");
                switch (actionString) {
                    case "actionplay": {
                        if ((mediaPlayer != null)) {
                            if (mediaPlayer.isPlaying()) {
                                mediaController.pause();
                            } else {
                                mediaController.play();
                            }
                        }
                        break;

                    }
                    case "actionnext": {
                        mediaController.skipToNext();
                        break;
                    }
                    case "actionprevious": {
                        mediaController.skipToPrevious();
                        break;
                    }
                }
            }
        };
    }

    public static void cancelNotificationStatic(CustomMediaPlayerService customMediaPlayerService) {
        customMediaPlayerService.cancelNotification();
    }


}
