/*
 * Runs SoundPlayer under Robolectric, where every data source reports as a 10 s sound, and moves
 * the main looper forward by hand to fire its delayed posts. One test checks that a slot sound
 * reads that slot's recording file and that the sleep timer releases it. The other traces the
 * timing of the hand-over between the two players.
 */
package app.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.ralvavio.adimov.vallador.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import app.sound.AmbientSound;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    public Context context;

    @Before
    public void setUp() {
        // The device's part: every data source is a 10 s sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        context = RuntimeEnvironment.getApplication();
    }

    /** A custom lullaby plays its slot's recording until the sleep timer ends it. */
    @Test
    public void slotSoundPlaysTheSlotFileUntilTheTimer() {
        // Duration 0 makes the first player loop on its own, so no take-over is ever posted.
        SoundPlayer player = new SoundPlayer(context, AmbientSound.LULLABY_7.soundRes, 0);
        player.start();
        // The expected path is under getFilesDir, which newPlayer picks when storage isn't ready
        // or the write permission isn't granted. It ends in slot 3.
        String slot = context.getFilesDir().getAbsolutePath() + "/raw/" + context.getString(R.string.nam_rec) + "3.ogg";
        assertEquals(DataSource.toDataSource(slot), shadowOf(player.firstPlayer).getDataSource());
        assertTrue(player.firstPlayer.isPlaying());

        player.setTimer(500);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // END is the state after release, reached once the timer's stop and release have run.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.firstPlayer).getState());
    }

    /** The sound loops without a gap, the players taking turns `duration` ms before the end. */
    @Test
    public void playersTakeTurnsBeforeTheEnd() {
        SoundPlayer player = new SoundPlayer(context, AmbientSound.RAIN.soundRes, 3800);
        player.start();
        // The take-over delay is 10000 - 0 - 3800 = 6200 ms. At 6199 ms the second player is still
        // idle, and one more ms starts it while the first plays its last 3800 ms.
        ShadowLooper.idleMainLooper(6199, TimeUnit.MILLISECONDS);
        assertFalse(player.secondPlayer.isPlaying());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(player.secondPlayer.isPlaying() && player.firstPlayer.isPlaying());
        // The second player's own take-over fires 6200 ms after it started and hands back to the
        // first, which seeks to 0 and plays again.
        ShadowLooper.idleMainLooper(6200, TimeUnit.MILLISECONDS);
        assertTrue(player.firstPlayer.isPlaying());
    }
}
