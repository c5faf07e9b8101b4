/*
 * Runs one looping ambient sound as a foreground service when it is started with the action
 * "dauxanh". The extra "list" selects an AmbientSound by its index. A PlayerController owns the
 * MediaPlayer slots: they are filled with that sound's resource and chained, and the first one
 * starts. Starts with any other action, or with a null intent, change nothing and return
 * START_STICKY. onDestroy cancels the notification and calls prepare again on a controller that
 * exists.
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
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.IBinder;

import com.ralvavio.adimov.vallador.R;
import com.ralvavio.adimov.vallador.view.MainActivity;

import androidx.core.app.NotificationCompat;

import java.util.Objects;

import app.sound.AmbientSound;
import core.PlayerController;

public class PlayService extends Service {
    /**
     * Set in onCreate, so it is available when onDestroy runs.
     */
    public NotificationManager notificationManager;
    /**
     * Stays null until the first "dauxanh" start, which is why onDestroy checks it.
     */
    public PlayerController playerController;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY restarts deliver a null intent, so a restart after the process is killed
        // skips all setup and starts no sound.
        if (intent != null &&Objects.equals(intent.getAction(), "dauxanh")) {

            Intent notificationIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent, 0);

            // This builder's notification is passed to startForeground only below Android O; on O
            // and later a second builder is used.
            NotificationCompat.Builder builder1 = new NotificationCompat.Builder(this,
                    "com.example.sleep");

            builder1.setSmallIcon(R.drawable.ic_notif_playing);
            builder1.setContentTitle(getString(R.string.app_name));
            builder1.setTicker(getString(R.string.app_name));
            builder1.setLargeIcon(null);
            long when = System.currentTimeMillis();
            builder1.setWhen(when);
            builder1.setContentText(getString(R.string.notification_sounds_playing));
            builder1.setColor(getColor(R.color.background_end_gradient_color));
            builder1.setContentIntent(pendingIntent);

            final Notification notification = builder1.build();
            // Same id as the one given to builder1, so the channel created below is the one that
            // builder's notification names.
            String CHANNEL_ID = "com.example.sleep";
            // Android O and later need the channel to exist before startForeground posts a
            // notification on it; older versions have no channels.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        "Sleep",
                        NotificationManager.IMPORTANCE_LOW);
                channel.setLightColor(Color.BLUE);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                NotificationManager manager = (NotificationManager)
                        getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(channel);


                NotificationCompat.Builder builder = new NotificationCompat.Builder(this,CHANNEL_ID);
                builder.setOngoing(true);

                builder.setSmallIcon(R.drawable.ic_notif_playing);
                builder.setContentTitle(getString(R.string.app_name));
                builder.setPriority(NotificationCompat.PRIORITY_MAX);
                builder.setCategory(Notification.CATEGORY_SERVICE);
                builder.setContentText(getString(R.string.notification_sounds_playing));
                builder.setColor(getColor(R.color.background_end_gradient_color));
                builder.setContentIntent(pendingIntent);

                startForeground(2222,builder.build());
            }
            else {

                startForeground(1111, notification);
            }

            final Bundle bundle = intent.getExtras();
            int list = Objects.requireNonNull(bundle).getInt("list");
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // A repeated start keeps the controller, so prepare releases the players it started.
            if (playerController == null) playerController = new PlayerController(this);
            playerController.prepare();
            // Players that are still playing at this point get the controller's new volume.
            playerController.volume = 80.0F;
            for (MediaPlayer player : playerController.players) {
                if (player != null && player.isPlaying()) {
                    player.setVolume(80.0F, 80.0F);
                }
            }
            // The resource is stored on the controller and kept locally for the create loop below.
            int soundRes = playerController.soundRes = AmbientSound.values()[list].soundRes;
            playerController.mode = 2;
            // prepare runs again after soundRes and mode are set, before the slots are refilled.
            playerController.prepare();
            for (int i = 0; i < playerController.players.length; i++) {
                // Every slot gets its own player for the same resource, each with the controller's
                // completion listener.
                playerController.players[i] = MediaPlayer.create(playerController.context, soundRes);
                playerController.players[i].setOnCompletionListener(playerController.completionListener);
            }
            // Chain the players so the sound continues without a gap
            playerController.players[0].setNextMediaPlayer(playerController.players[1]);
            // The chain reads slots 0, 1 and 2, so players must hold at least three entries.
            playerController.players[1].setNextMediaPlayer(playerController.players[2]);
            playerController.players[0].start();
            playerController.players[0].setLooping(true);
        }
        // Asks the system to recreate the service after it is killed; see the null check on intent
        // above.
        return START_STICKY;
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        // The id passed is the R.string.app_name resource value.
        notificationManager.cancel(R.string.app_name);
        if (playerController != null) playerController.prepare();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: returning null means clients cannot bind to it.
        return null;
    }
}
