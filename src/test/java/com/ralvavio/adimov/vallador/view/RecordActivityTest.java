/*
 * Covers RecordActivity's two ViewPager2 pages. The record tab, tagged "f0", records into rawDir
 * under the name from the "uri" extra. The recordings tab, tagged "f1", lists the files in rawDir,
 * plays them, and offers delete and share from each row's menu. Every test starts with both
 * permissions granted, 1 s shadow media and an activity opened with uri "nam_rec3".
 */
package com.ralvavio.adimov.vallador.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvavio.adimov.vallador.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import app.vallador.handlers.BaseActivity;
import app.vallador.handlers.PlayerFragment;
import app.vallador.handlers.RecordFragment;

/** The record tab and the recordings tab of RecordActivity. */
@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    private RecordActivity activity;
    /**
     * Directory in which recordings are written and listed; each test creates and checks files
     * here.
     */
    private File rawDir;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity = Robolectric.buildActivity(RecordActivity.class,
                new Intent(app, RecordActivity.class).putExtra("uri", "nam_rec3")).setup().get();
        // Chooses the external files dir when storage is ready and the internal one otherwise,
        // then appends raw.
        rawDir = new File(BaseActivity.isStorageReady() ? app.getExternalFilesDir(null) : app.getFilesDir(), "raw");
    }

    @After
    public void tearDown() {
        // isRecording is static, so a test that ends mid-recording would otherwise leave it set
        // for the next test's back-press check.
        RecordFragment.isRecording = false;
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Creates the named files, then switches to page 1 without animation and idles 100 ms so the
     * tab is created. FragmentStateAdapter tags a page's fragment "f" plus its item id.
     */
    private PlayerFragment recordingsTab(String... names) throws Exception {
        for (String name : names) {
            assertTrue(new File(rawDir, name).createNewFile());
        }
        ((ViewPager2) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        idle(100);
        return (PlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
    }

    private RecyclerView list(PlayerFragment tab) {
        return tab.requireView().findViewById(R.id.recordingsList);
    }

    /**
     * Checks both that the tab's player is running and that its source is the given file's
     * absolute path in rawDir.
     */
    private void assertPlaying(PlayerFragment tab, String name) {
        assertTrue(tab.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(new File(rawDir, name).getAbsolutePath()),
                shadowOf(tab.mediaPlayer).getDataSource());
    }

    @Test
    public void recordButtonRecordsIntoUriFileAndHoldsBackUntilStopped() {
        RecordFragment tab = (RecordFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        // The first click starts the recorder writing to rawDir/nam_rec3.ogg; the second click
        // releases it.
        tab.recordButton.performClick();
        ShadowMediaRecorder recorder = shadowOf(tab.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(new File(rawDir, "nam_rec3.ogg").getAbsolutePath(), recorder.getOutputPath());

        // While recording, back only shows a "Recording" toast and the activity stays open.
        activity.onBackPressed();
        assertEquals("Recording", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        tab.recordButton.performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.getState());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordingsPlayStepAndStopAtTheEnd() throws Exception {
        PlayerFragment tab = recordingsTab("nam_rec1.ogg", "nam_rec2.ogg");
        assertEquals(2, list(tab).getChildCount());
        assertEquals("nam_rec1.ogg",
                ((TextView) list(tab).getChildAt(0).findViewById(R.id.recordingName)).getText().toString());

        // Play starts at the first listed file; next and previous step through the list order.
        tab.playButton.performClick();
        assertPlaying(tab, "nam_rec1.ogg");
        tab.requireView().findViewById(R.id.nextButton).performClick();
        assertPlaying(tab, "nam_rec2.ogg");
        tab.requireView().findViewById(R.id.previousButton).performClick();
        assertPlaying(tab, "nam_rec1.ogg");

        // Each recording lasts 1 s, so 1.5 s runs past the end: playback stops, progress returns
        // to 0, and play starts nam_rec1.ogg again.
        idle(1500);
        assertFalse(tab.isPlaying);
        assertEquals(0, ((ProgressBar) tab.requireView().findViewById(R.id.playProgress)).getProgress());
        tab.playButton.performClick();
        assertPlaying(tab, "nam_rec1.ogg");
    }

    @Test
    public void playWithNoRecordingsSaysNothingToPlay() throws Exception {
        PlayerFragment tab = recordingsTab();
        // With an empty list, play shows the noting_to_play toast, leaves isPlaying false and
        // keeps the activity open.
        tab.playButton.performClick();
        assertEquals(activity.getString(R.string.noting_to_play), ShadowToast.getTextOfLatestToast());
        assertFalse(tab.isPlaying);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rowMenuDeletesAndSharesRecording() throws Exception {
        PlayerFragment tab = recordingsTab("nam_rec1.ogg", "nam_rec2.ogg");
        // Delete from the first row's popup removes nam_rec1.ogg and, after an idle, its row, so
        // one row is left.
        list(tab).getChildAt(0).findViewById(R.id.recordingMenu).performClick();
        ShadowPopupMenu menu = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        menu.getOnMenuItemClickListener().onMenuItemClick(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.delete_menu));
        idle(100);
        assertFalse(new File(rawDir, "nam_rec1.ogg").exists());
        assertEquals(1, list(tab).getChildCount());

        // Share starts a chooser that wraps a send Intent. Its stream is a content Uri with a read
        // grant, and the resolver can open it.
        list(tab).getChildAt(0).findViewById(R.id.recordingMenu).performClick();
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.share_menu));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertNotNull(activity.getContentResolver().openInputStream(stream));
    }

    @Test
    public void deniedForGoodTheStoragePermissionIsNotAskedAgain() {
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
        // Both permissions are denied in the shadow and the result for request 1 reports denial;
        // the activity must then make no new request.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        activity.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
