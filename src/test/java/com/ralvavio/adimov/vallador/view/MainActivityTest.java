/*
 * Drives MainActivity under Robolectric from launch to exit. Taps on the sound grid and the bubble
 * picker change the SoundController selection and the saved "sounds" preference. Because
 * Robolectric only records startService calls, deliverStart passes each recorded start to the
 * SoundService that FreshStart bound, and the per-key SoundPlayers can then be inspected. Shadow
 * players report 60 s sounds and external storage starts mounted, so recording slots live under
 * getExternalFilesDir. Further tests cover the volume bar and keys, the sleep timer, the
 * record-slot dialog with its permission prompts, double back to exit, and media broadcasts.
 */
package com.ralvavio.adimov.vallador.view;

import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.ralvavio.adimov.vallador.FreshStart;
import com.ralvavio.adimov.vallador.R;
import com.ralvavio.adimov.vallador.services.SoundController;
import com.ralvavio.adimov.vallador.services.SoundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import app.player.SoundPlayer;
import app.sound.AmbientSound;
import app.sound.SoundCategory;
import app.sound.SoundBubble;
import app.vallador.handlers.BaseActivity;
import core.Preferences;
import core.SettingsHolder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Application returned by FreshStart.reset; its shadow holds the service starts and permission
     * grants used by the helpers.
     */
    Application app;
    /**
     * Bound service that receives only the Intents deliverStart hands to it; the players it builds
     * are read through its playback loader.
     */
    SoundService service;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = FreshStart.reset();
        service = FreshStart.bindSoundService(app);
    }

    /**
     * setup() runs the activity through create, start and resume. The zero-length idle then runs
     * tasks already due on the main looper, so posted UI work has finished before a test reads
     * views.
     */
    MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(Duration.ZERO);
        return activity;
    }

    /**
     * idleFor moves the paused main looper's clock forward by the given time and runs every task
     * due by then; the sleep timer, the back-press window and delayed picker work all depend on
     * it.
     */
    static void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The system delivers the start that the controller asked for. */
    void deliverStart() {
        // Each call pops one recorded start, so a test must call this once per start it expects;
        // the assert fails if nothing was asked for since the last call.
        Intent start = shadowOf(app).getNextStartedService();
        assertNotNull(start);
        // Start id 1 is passed every time, since no test checks start ids.
        service.onStartCommand(start, 0, 1);
    }

    SoundController controller() {
        // The cast exposes hasSounds() and the sounds collection that the tests inspect.
        return (SoundController) SettingsHolder.getInstance().getSoundService();
    }

    SoundPlayer player(String key) {
        // The loader is read as a map from sound key to SoundPlayer. A sound that is not loaded
        // gives null, which tests use to prove a sound was removed.
        return (SoundPlayer) ((Map) service.playback.loader).get(key);
    }

    /**
     * Clicks the view the grid keeps for the sound, then drains the looper so work posted by the
     * click has run.
     */
    static void tap(MainActivity activity, AmbientSound sound) {
        activity.rootController.grid.soundViews.get(sound).performClick();
        idle(Duration.ZERO);
    }

    /**
     * Creates an empty recording for slot n named raw/ + nam_rec string + n + ".ogg" under the
     * external files dir; for example, n = 2 is the file the LULLABY_6 tap later plays. mkdirs
     * comes first because createNewFile throws when raw/ does not exist yet.
     */
    File slot(MainActivity activity, int n) throws Exception {
        File file = new File(activity.getExternalFilesDir(null), "raw/" + activity.getString(R.string.nam_rec) + n + ".ogg");
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /**
     * Confirms the newest dialog and drains the looper, so the activity start or permission
     * request it causes is recorded before the test reads it.
     */
    static void clickPositive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ZERO);
    }

    /**
     * Grants recording and storage permissions on the application shadow, so the record flows take
     * their granted path.
     */
    void grant() {
        shadowOf(app).grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void startMigratesSettingsAndBuildsTheSoundGrid() {
        // Pre-migration values are written straight into the default prefs, and the second reset
        // loads them. The asserts then show that loading raised VERSION to 2 and set LEGACY_FLAG.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putInt("version", 1).putString("display_color", "1").commit();
        FreshStart.reset();
        assertEquals(2, (int) Preferences.get(Preferences.VERSION));
        assertTrue(Preferences.get(Preferences.LEGACY_FLAG));
        MainActivity activity = launch();
        assertEquals(1, ShadowLog.getLogsForTag("Id").size());
        ViewGroup box = activity.findViewById(R.id.box_sounds);
        // Five category groups plus a sixth titled with the custom string, and every AmbientSound
        // gets a view in the grid map.
        assertEquals(6, box.getChildCount());
        assertEquals(activity.getString(R.string.custom),
                ((TextView) box.getChildAt(5).findViewById(R.id.group_title)).getText().toString());
        assertEquals(AmbientSound.values().length, activity.rootController.grid.soundViews.size());
        // The display_color "1" carried over from the old prefs selects the gradient_blue_boy
        // background.
        assertEquals(R.drawable.gradient_blue_boy,
                shadowOf(activity.findViewById(R.id.root_view).getBackground()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "w120dp")
    public void narrowScreenBuildsTheGridInOneColumn() {
        // The w120dp qualifier gives a narrow screen, so the first group's table gets one row per
        // sound in its category, which means a single column.
        MainActivity activity = launch();
        assertEquals(AmbientSound.values().length, activity.rootController.grid.soundViews.size());
        ViewGroup table = ((ViewGroup) activity.findViewById(R.id.box_sounds)).getChildAt(0).findViewById(R.id.group_table);
        assertEquals(SoundCategory.values()[0].sounds.length, table.getChildCount());
    }

    @Test
    public void tappingSoundsPlaysSwitchesAndStopsThem() {
        MainActivity activity = launch();
        // The alarm stream is set to 5 first, so the test can show that a sound tap leaves it
        // unchanged.
        AudioManager audio = (AudioManager) activity.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        tap(activity, AmbientSound.RAIN);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(R.drawable.bg_circle_sound_def_pressed, shadowOf(activity.rootController.grid
                .soundViews.get(AmbientSound.RAIN).getBackground()).getCreatedFromResId());
        // The saved selection is a list of keys, each followed by a comma: "rain," for one sound.
        assertEquals("rain,", Preferences.get(Preferences.KEY_SOUNDS));
        // The tap only records a service start; the players exist only after it is delivered.
        deliverStart();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(player("rain").firstPlayer.isPlaying());

        // Another ambient sound replaces the current one: rain's player is removed and forest
        // plays.
        tap(activity, AmbientSound.FOREST);
        assertNull(player("rain"));
        assertTrue(player("forest").firstPlayer.isPlaying());

        // Tapping the selected sound again clears it; with no sound left, the service stops itself
        // and the saved list becomes empty.
        tap(activity, AmbientSound.FOREST);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals("", Preferences.get(Preferences.KEY_SOUNDS));
    }

    @Test
    public void savedSoundsComeBackOnTheNextStart() {
        // "forest,shh_1," holds one ambient sound and one bubble, and each is restored into its
        // own picker's selected field.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("sounds", "forest,shh_1,").commit();
        MainActivity activity = launch();
        assertEquals(AmbientSound.FOREST, activity.rootController.selected);
        assertEquals(SoundBubble.SHH_1, activity.humanSoundPicker.selected);
    }

    @Test
    public void customLullabyPlaysItsSlotOrOpensTheRecordDialog() throws Exception {
        grant();
        MainActivity activity = launch();
        // LULLABY_5 has no recording file, so the tap selects nothing and shows a dialog whose
        // positive button starts recording with uri "record1".
        tap(activity, AmbientSound.LULLABY_5);
        assertFalse(controller().hasSounds());
        clickPositive();
        assertEquals("record1", shadowOf(activity).getNextStartedActivity().getStringExtra("uri"));

        // Slot 2 now has a file, so tapping LULLABY_6 plays it, with the file's absolute path as
        // the data source.
        File recording = slot(activity, 2);
        tap(activity, AmbientSound.LULLABY_6);
        deliverStart();
        SoundPlayer player = player("lullaby_6");
        assertEquals(DataSource.toDataSource(recording.getAbsolutePath()),
                shadowOf(player.firstPlayer).getDataSource());
        assertTrue(player.firstPlayer.isPlaying());
    }

    @Test
    public void bubblePlaysBesideTheSoundAndCancelRemovesIt() {
        MainActivity activity = launch();
        tap(activity, AmbientSound.RAIN);
        deliverStart();
        activity.findViewById(R.id.btn_bubble).performClick();
        // The one-second idle runs delayed work posted by the bubble button before the picker's
        // visibility is read.
        idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.box_human_sound_picker).getVisibility());
        // A bubble plays beside the ambient sound rather than replacing it, and its color circle
        // shows in light blue.
        activity.findViewById(R.id.bubble_shh_1).performClick();
        assertTrue(player("shh_1").firstPlayer.isPlaying());
        assertTrue(player("rain").firstPlayer.isPlaying());
        View circle = activity.findViewById(R.id.bubble_color_circle);
        assertEquals(View.VISIBLE, circle.getVisibility());
        assertEquals(activity.getColor(R.color.bubble_color_light_blue),
                ((GradientDrawable) circle.getBackground()).getColor().getDefaultColor());

        // Cancel removes only the bubble: it leaves the controller's sounds, its player is
        // unloaded and the circle is hidden.
        activity.findViewById(R.id.bubble_cancel).performClick();
        assertFalse(controller().sounds.contains(SoundBubble.SHH_1));
        assertNull(player("shh_1"));
        assertEquals(View.GONE, circle.getVisibility());
    }

    @Test
    public void customBubbleWithoutRecordingOpensTheRecordingFlow() {
        grant();
        MainActivity activity = launch();
        // The custom bubble has no recording, so confirming the dialog starts recording with uri
        // "record5".
        activity.findViewById(R.id.bubble_hum_custom).performClick();
        clickPositive();
        assertEquals("record5", shadowOf(activity).getNextStartedActivity().getStringExtra("uri"));
    }

    @Test
    public void pauseStopsEverythingAndPlayStartsTheSoundsAgain() {
        MainActivity activity = launch();
        tap(activity, AmbientSound.RAIN);
        deliverStart();
        // Pause stops the players and the service and shows the play hint.
        activity.findViewById(R.id.btn_pause).performClick();
        assertFalse(player("rain").firstPlayer.isPlaying());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.play_hint).getVisibility());

        // Play records a new service start, which must be delivered before the players run again.
        activity.findViewById(R.id.btn_play).performClick();
        deliverStart();
        assertTrue(player("rain").firstPlayer.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_play).getVisibility());

        // The player is read before onDestroy, so the test can still reach it after the loader is
        // cleared.
        SoundPlayer rain = player("rain");
        service.onDestroy();
        assertFalse(rain.firstPlayer.isPlaying());
    }

    @Test
    public void volumeBarAndKeysSetTheMusicStream() {
        MainActivity activity = launch();
        AudioManager audio = (AudioManager) activity.getSystemService(AudioManager.class);
        SeekBar bar = activity.findViewById(R.id.volume_bar);
        // The listener is called directly with fromUser true. The asserts fit ten bar steps per
        // volume step: 57 gives volume 5, and volume 6 shows as progress 60.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 57, true);
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(60, bar.getProgress());
    }

    @Test
    public void sleepTimerCountsDownAndStopsPlaybackAtZero() {
        MainActivity activity = launch();
        TextView text = activity.findViewById(R.id.timer_text);
        activity.findViewById(R.id.btn_timer).performClick();
        idle(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.box_time_picker).getVisibility());
        // Infinity shows the infinity string, 2h shows "2:00:00" with no leading zero on the hour,
        // and 5m shows "05:00".
        activity.findViewById(R.id.bubble_infinity).performClick();
        assertEquals(activity.getString(R.string.infinity), text.getText().toString());
        activity.findViewById(R.id.bubble_2h).performClick();
        assertEquals("2:00:00", text.getText().toString());

        tap(activity, AmbientSound.RAIN);
        deliverStart();
        activity.findViewById(R.id.bubble_5m).performClick();
        assertEquals("05:00", text.getText().toString());
        // After 62 s of a 300 s timer, 238 s remain, which is 3:58, so the text starts with
        // "03:5". Four more minutes pass zero, and that stops the service and the rain player.
        idle(Duration.ofSeconds(62));
        assertTrue(text.getText().toString().startsWith("03:5"));
        idle(Duration.ofMinutes(4));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(player("rain").firstPlayer.isPlaying());
    }

    @Test
    public void recordDialogHidesRecordedSlotsAndOpensRecordActivityForAFreeOne() throws Exception {
        grant();
        MainActivity activity = launch();
        slot(activity, 1);
        // recordFiles is refreshed by hand after slot 1 is created, so the dialog sees the new
        // file.
        activity.recordFiles = activity.listRecordFiles();
        activity.findViewById(R.id.showRecord).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With slot 1 taken, the dialog hides _5, and _6 starts RecordActivity with "record2", the
        // first free slot.
        assertEquals(View.GONE, dialog.findViewById(R.id._5).getVisibility());
        dialog.findViewById(R.id._6).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("record2", started.getStringExtra("uri"));
    }

    @Test
    public void fullRecordDialogDeletesTheOldSlotFileFirst() throws Exception {
        grant();
        MainActivity activity = launch();
        File first = slot(activity, 1);
        // All five slots now hold files, so _5_ must delete slot 1's file before recording into
        // "record1" again.
        for (int n = 2; n <= 5; n++) slot(activity, n);
        activity.recordFiles = activity.listRecordFiles();
        activity.findViewById(R.id.showRecord).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id._5_).performClick();
        assertFalse(first.exists());
        assertEquals("record1", shadowOf(activity).getNextStartedActivity().getStringExtra("uri"));
    }

    @Test
    public void withoutPermissionsTheDialogAsksAndAGrantReopensTheRecordDialog() {
        MainActivity activity = launch();
        // Without permissions, the record button shows an asking dialog whose positive button
        // requests them with code 274.
        activity.findViewById(R.id.showRecord).performClick();
        clickPositive();
        assertEquals(274, shadowOf(activity).getLastRequestedPermission().requestCode);

        // After a granted result for code 274, the slot dialog holding _5 opens again.
        grant();
        activity.onRequestPermissionsResult(274, new String[]{RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id._5));
    }

    @Test
    public void permanentDenialOffersTheAppSettings() {
        MainActivity activity = launch();
        // A denied result for 274 shows a dialog whose positive button opens the app details
        // settings for this package.
        activity.onRequestPermissionsResult(274, new String[]{RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_DENIED});
        clickPositive();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }

    @Test
    public void secondBackWithinThreeSecondsClosesEveryTask() {
        MainActivity activity = launch();
        // One shadow task is installed so the test can see whether the exit path finishes and
        // removes app tasks.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        shadowOf(activity.getSystemService(ActivityManager.class)).setAppTasks(Collections.singletonList(task));
        // The first back shows the exit hint. After the full three seconds the window has closed,
        // so the next back only shows the hint again, and the third, right after it, finishes the
        // task.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.click_to_exit_but), ShadowToast.getTextOfLatestToast());
        idle(Duration.ofSeconds(3));
        activity.onBackPressed();
        assertFalse(shadowOf(task).isFinishedAndRemoved());
        activity.onBackPressed();
        assertTrue(shadowOf(task).isFinishedAndRemoved());
    }

    @Test
    public void mediaBroadcastsRefreshTheStorageFlags() {
        MainActivity activity = launch();
        // The storage state is set to match each broadcast, and the looper is drained so the
        // activity's receiver has run before isStorageReady is read.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///sdcard")));
        idle(Duration.ZERO);
        assertFalse(BaseActivity.isStorageReady());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        idle(Duration.ZERO);
        assertTrue(BaseActivity.isStorageReady());
    }
}
