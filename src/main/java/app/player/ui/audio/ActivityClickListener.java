package app.player.ui.audio;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.media.model.AudioItem;

import com.dorsatra.ypplayer.view.activity.audios.CustomMediaPlayerService;
import com.dorsatra.ypplayer.view.activity.audios.NewAudioActivity;

import d.c.b.j;
import d.c.b.p;
import d.c.b.q;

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
            SharedPreferences.Editor editor = context.getSharedPreferences("STORAGE", 0).edit();
            j serializer = new j();
            String json;
            if (audios == null) {
                q jsonNull = q.a;
                StringWriter writer = new StringWriter();
                try {
                    serializer.e(jsonNull, serializer.d(writer));
                } catch (IOException e) {
                    throw new p(e);
                }
                json = writer.toString();
            } else {
                Class<?> type = audios.getClass();
                StringWriter writer = new StringWriter();
                try {
                    serializer.f(audios, type, serializer.d(writer));
                } catch (IOException e) {
                    throw new p(e);
                }
                json = writer.toString();
            }
            editor.putString("audioArrayList", json);
            editor.apply();
            SharedPreferences.Editor indexEditor = context.getSharedPreferences("STORAGE", 0).edit();
            indexEditor.putInt("audioIndex", position);
            indexEditor.apply();

            Intent playerIntent = new Intent(activity, CustomMediaPlayerService.class);
            activity.startService(playerIntent);
            activity.bindService(playerIntent, activity.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            //Store the new audioIndex to SharedPreferences
            SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("STORAGE", 0).edit();
            editor.putInt("audioIndex", position);
            editor.apply();

            //Service is active
            //Send a broadcast to the service
            Intent broadcastIntent = new Intent("PlayNewAudio");
            activity.sendBroadcast(broadcastIntent);
        }
    }
}
