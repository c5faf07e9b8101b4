/*
 * Calls PlayService.onStartCommand directly under Robolectric rather than going through a system
 * start, so each Intent reaches the service at once. A plain start must return START_STICKY
 * without going to the foreground. A "dauxanh" start whose "list" extra is an AmbientSound ordinal
 * must play that sound's resource in the foreground. A repeated start and onDestroy must each
 * release the player held in slot 0. The media info provider set before the test lets the shadow
 * players prepare and report isPlaying.
 */
package com.ralvavio.adimov.vallador.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.sound.AmbientSound;

/** PlayService plays AmbientSound.values()[list] in the foreground when told "dauxanh". */
@RunWith(RobolectricTestRunner.class)
public class PlayServiceTest {

    @Before
    public void setUp() {
        // The device's part: every data source is a 10 s sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    }

    @Test
    public void dauxanhPlaysTheListedSoundInTheForeground() {
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        assertEquals(Service.START_STICKY, service.onStartCommand(new Intent(), 0, 1));
        // A bare Intent with no action leaves the service out of the foreground; only the
        // "dauxanh" start below posts a notification.
        assertNull(shadowOf(service).getLastForegroundNotification());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayService.class)
                .setAction("dauxanh").putExtra("list", AmbientSound.OCEAN.ordinal());
        assertEquals(Service.START_STICKY, service.onStartCommand(intent, 0, 2));

        assertNotNull(shadowOf(service).getLastForegroundNotification());
        MediaPlayer first = service.playerController.players[0];
        assertTrue(first.isPlaying());
        assertEquals(AmbientSound.OCEAN.soundRes, shadowOf(first).getSourceResId());

        // The same start again replaces the slot-0 player, so the first one must have reached END.
        // The second player is read only after this call because players[0] then holds a different
        // object.
        service.onStartCommand(intent, 0, 3);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = service.playerController.players[0];
        service.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
    }
}
