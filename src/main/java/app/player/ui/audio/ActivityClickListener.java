/*
 * Handles a tap on an audio list item by telling the playback service which track to play. If the
 * service is not bound yet, the whole displayed list is saved as JSON and the tapped index is
 * saved to the "STORAGE" preferences; the service is then started and bound. Otherwise only the
 * index is saved, and a "PlayNewAudio" broadcast asks the running service to switch tracks. Both
 * paths pass data through the same preference keys.
 */
package app.player.ui.audio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.media.model.AudioItem;

import com.dorsatra.ypplayer.view.activity.audios.CustomMediaPlayerService;
import com.dorsatra.ypplayer.view.activity.audios.NewAudioActivity;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

public final class ActivityClickListener implements ItemClickCallback {
    public final NewAudioActivity activity;

    public ActivityClickListener(NewAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (!activity.serviceBound) {
            Context context = activity.getApplicationContext();
            ArrayList<AudioItem> audios = activity.displayedAudios;
            //Store the audio list as JSON in SharedPreferences
            SharedPreferences.Editor editor = context.getSharedPreferences("STORAGE", Context.MODE_PRIVATE).edit();
            Gson serializer = new Gson();
            String json;
            // A null list is written as the JSON literal null, so the "audioArrayList" key is set
            // even when there is nothing to play.
            if (audios == null) {
                JsonNull jsonNull = JsonNull.INSTANCE;
                StringWriter writer = new StringWriter();
                try {
                    serializer.toJson(jsonNull, serializer.newJsonWriter(writer));
                } catch (IOException e) {
                    // Writer failures are rethrown as Gson's unchecked JsonIOException, so
                    // onItemClick declares no checked exception.
                    throw new JsonIOException(e);
                }
                json = writer.toString();
            } else {
                // The list's runtime class is used as the serialization type, so Gson writes each
                // item by reflecting over its fields.
                Class<?> type = audios.getClass();
                StringWriter writer = new StringWriter();
                try {
                    serializer.toJson(audios, type, serializer.newJsonWriter(writer));
                } catch (IOException e) {
                    throw new JsonIOException(e);
                }
                json = writer.toString();
            }
            editor.putString("audioArrayList", json);
            editor.apply();
            // The index goes through a second editor on the same preference file; both editors use
            // apply, which updates memory at once and writes to disk in the background.
            SharedPreferences.Editor indexEditor = context.getSharedPreferences("STORAGE", Context.MODE_PRIVATE).edit();
            indexEditor.putInt("audioIndex", position);
            indexEditor.apply();

            Intent playerIntent = new Intent(activity, CustomMediaPlayerService.class);
            // The service is started before it is bound, so it keeps running after the activity
            // unbinds instead of living only as long as the binding.
            activity.startService(playerIntent);
            activity.bindService(playerIntent, activity.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            //Store the new audioIndex to SharedPreferences
            SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("STORAGE", Context.MODE_PRIVATE).edit();
            // The index is saved before the broadcast is sent, and apply updates the in-memory
            // preferences at once. A service that reads the index when the broadcast arrives
            // therefore sees the new position.
            editor.putInt("audioIndex", position);
            editor.apply();

            //Service is active
            //Send a broadcast to the service
            Intent broadcastIntent = new Intent("PlayNewAudio");
            activity.sendBroadcast(broadcastIntent);
        }
    }
}
