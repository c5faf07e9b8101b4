/*
 * Plays the chosen sound sources in a foreground service. SoundController binds to it through
 * LocalBinder and also starts it. The first start while not running posts the notification. If
 * there is no playback, it builds an AdRequester whose loader map holds a SoundPlayer for each
 * source in the controller's set, then starts those players and marks running as 1.
 * SoundController and stopPlayback both change playback and running directly, so the two classes
 * share this state.
 */
package com.ralvavio.adimov.vallador.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import core.SettingsHolder;

import com.ralvavio.adimov.vallador.R;
import com.ralvavio.adimov.vallador.view.MainActivity;
import com.ralvavio.adimov.vallador.view.RecordActivity;

import app.vallador.handlers.BaseActivity;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import app.sound.SoundPlayer;
import app.sound.SoundSource;
import app.ui.AdRequester;
import app.player.PlayerFactory;

public class SoundService extends Service {

    /**
     * 1 while playing, 0 otherwise; isRunning compares against 1, and SoundController also resets
     * it to 0.
     */
    public int running = 0;
    /**
     * Its loader is used as a Map from source key to SoundPlayer, and SoundController adds and
     * removes entries in it.
     */
    public AdRequester playback;
    public final IBinder binder = new LocalBinder();

    @Override
    public void onDestroy() {
        // Players are stopped before running is cleared.
        stopPlayback();
        running = 0;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("abcd","dau xanh sv");
        // Once running, further starts return at once, so sounds that are already playing are not
        // restarted or duplicated.
        if (!isRunning()) {
            final Intent notificationIntent = new Intent(this, MainActivity.class);
            final PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            // A channel separate from the one used by PlayService.
            String CHANNEL_ID = "baby";
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                final NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        "Sleep",
                        NotificationManager.IMPORTANCE_LOW);
                channel.setLightColor(Color.BLUE);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                NotificationManager manager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);

                manager.createNotificationChannel(channel);


                final NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);

                builder.setOngoing(true);

                builder.setSmallIcon(R.drawable.ic_notif_playing);
                builder.setContentTitle(getString(R.string.app_name));
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setCategory(Notification.CATEGORY_SERVICE);
                builder.setContentText(getString(R.string.notification_sounds_playing));
                builder.setColor(getColor(R.color.background_end_gradient_color));
                builder.setContentIntent(pendingIntent);

                startForeground(2222, builder.build());
            } else {
                // NotificationCompat ignores the channel id below Android O.
                final NotificationCompat.Builder builder = new NotificationCompat.Builder(this,CHANNEL_ID);
                builder.setSmallIcon(R.drawable.ic_notif_playing);
                builder.setContentTitle(getString(R.string.app_name));
                builder.setTicker(getString(R.string.app_name));
                builder.setLargeIcon(null);
                builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

                final long when = System.currentTimeMillis();
                builder.setWhen(when);
                builder.setContentText(getString(R.string.notification_sounds_playing));
                builder.setColor(getColor(R.color.background_end_gradient_color));
                builder.setContentIntent(pendingIntent);

                startForeground(1111, builder.build());
            }
        } else {
            return START_STICKY;
        }

        // A playback that already exists is kept. It is rebuilt only after stopPlayback or
        // SoundController's shutdown set it to null.
        if (this.playback == null) {
            if (this.playback != null) {
                stopPlayback();
            }
            this.playback = new AdRequester(this, new PlayerFactory(0));
            // Reads the controller held by SettingsHolder and casts it to SoundController; each of
            // its sources is added with 100.
            for (SoundSource source : ((SoundController) SettingsHolder.getInstance().getController()).sounds) {
                this.playback.addPlayer(source, 100);
            }
        }


        AdRequester adRequester = this.playback;

        // Each player in the map is started here, or is redirected to recording, according to its
        // getVolume value.
        for (SoundPlayer soundPlayer : (Collection<SoundPlayer>) ((Map) adRequester.loader).values()) {
            int volume = soundPlayer.getVolume();
            String path;
            // Values 100 to 104 need a recorded file on storage
            if (volume == 100 || volume == 101 || volume == 102 || volume == 103 || volume == 104) {
                // Recordings are looked up in external app storage when it is ready, else in
                // internal files; for example, volume = 102 gives ".../raw/102custom.ogg".
                if (BaseActivity.isStorageReady())
                    path = Objects.requireNonNull(((Context) adRequester.context).getExternalFilesDir(null)).getAbsolutePath() + "/raw/" + volume + "custom.ogg";


                else
                    path = ((Context) adRequester.context).getFilesDir().getAbsolutePath() + "/raw/" + volume +  "custom.ogg";
                if (new File(path).exists()) {
                    adRequester.destroyed = true;
                    soundPlayer.start();
                } else {
                    // When the recording is missing, this player is stopped and the record screen
                    // is opened for it, with uri "102custom" for volume = 102.
                    adRequester.destroyed = false;
                    soundPlayer.stop();
                    Log.e("Error", String.valueOf(volume));
                    final String uri =  volume + "custom";
                    final Intent intent2 = new Intent((Context) adRequester.context,RecordActivity.class);
                    // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.putExtra("uri", uri);
                    ((Context) adRequester.context).startActivity(intent2);

                }
            } else {
                Log.d("Sound", "Start");
                // Sources whose getVolume value is outside 100 to 104 start without any file
                // check.
                adRequester.destroyed = true;
                soundPlayer.start();
            }

        }


        // Set after the loop even when some recordings were missing and their players were
        // stopped.
        running = 1;
        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    public boolean isRunning() {
        return this.running == 1;
    }

    /**
     * Stops every player and drops playback, so the next start rebuilds it from the controller's
     * current set.
     */
    public final void stopPlayback() {
        if (playback != null) {
            for (SoundPlayer player : ((Map<String, SoundPlayer>) playback.loader).values()) {
                player.stop();
            }
            playback = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Gives in-process clients the service instance itself; SoundConnection casts the bound
     * IBinder to this type.
     */
    public class LocalBinder extends Binder {

        public SoundService getService() {
            return SoundService.this;
        }

    }
}
