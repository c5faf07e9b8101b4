/*
 * Tests SettingsActivity's display_color ListPreference and the backgrounds it selects. With
 * storage permission, value "4" starts a chooser for result that wraps ACTION_OPEN_DOCUMENT. The
 * returned document Uri becomes a path under external storage, kept in the "url" preference, which
 * MainActivity, HelpActivity and SettingsActivity then draw as a bitmap background. Other cases
 * check gradients when no photo is stored, the toast without permission, and the settings dialog
 * after denial. FreshStart runs before each test, so preferences start from reset.
 */
package com.ralvavio.adimov.vallador.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceManager;

import com.ralvavio.adimov.vallador.FreshStart;
import com.ralvavio.adimov.vallador.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        FreshStart.bindSoundService(FreshStart.reset());
    }

    private SettingsActivity open(Intent intent) {
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    }

    /**
     * The settings fragment is found by the tag "fragment", and findPreference looks up the
     * display_color key.
     */
    private ListPreference colorPreference(SettingsActivity activity) {
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentByTag("fragment");
        return fragment.findPreference("display_color");
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Returns the file path the shadow bitmap was decoded from, so a test can tell which file a
     * screen's background came from; the cast fails if the background is not a BitmapDrawable.
     */
    private String backgroundPath(View root) {
        return shadowOf(((BitmapDrawable) root.getBackground()).getBitmap()).getCreatedFromPath();
    }

    @Test
    public void opensFromMainWithColorListAndSummary() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showSettings(null);
        ListPreference color = colorPreference(open(shadowOf(main).getNextStartedActivity()));
        // Eight colour choices, and the summary shows the label of the current entry.
        assertEquals(8, color.getEntryValues().length);
        assertEquals(color.getEntry(), color.getSummary());
    }

    @Test
    public void pickedPhotoBecomesEveryBackground() {
        grantStorage();
        SettingsActivity activity = open(null);
        // Setting value "4" with permission granted makes the activity start a chooser for result.
        colorPreference(activity).setValue("4");

        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Intent open = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        // The document id "primary:Pictures/baby.jpg", URL-encoded here, maps to the external
        // storage root plus /Pictures/baby.jpg, which is the path asserted below.
        Uri document = Uri.parse("content://com.android.externalstorage.documents/document/primary%3APictures%2Fbaby.jpg");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(document).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));

        String path = Environment.getExternalStorageDirectory() + "/Pictures/baby.jpg";
        assertEquals(path, PreferenceManager.getDefaultSharedPreferences(activity).getString("url", ""));
        // Once the picked path is stored the activity finishes, and each newly built screen draws
        // that file.
        assertTrue(activity.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(path, backgroundPath(main.findViewById(R.id.root_view)));
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(path, backgroundPath(help.findViewById(R.id.help_root)));
        assertEquals(path, backgroundPath(open(null).findViewById(R.id.root_set)));
    }

    @Test
    public void photoThemeWithoutStoredPhotoKeepsTheGradient() {
        grantStorage();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Value "7" with no stored url gives gradient_dark on the main screen.
        prefs.edit().putString("display_color", "7").commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.drawable.gradient_dark,
                shadowOf(main.findViewById(R.id.root_view).getBackground()).getCreatedFromResId());

        // Value "4" with no stored photo falls back to gradient_pink_orange, and applyLayoutTheme
        // applies it to any view passed in, here a new dialog root.
        prefs.edit().putString("display_color", "4").commit();
        RelativeLayout dialogRoot = new RelativeLayout(main);
        main.applyLayoutTheme(dialogRoot);
        assertEquals(R.drawable.gradient_pink_orange, shadowOf(dialogRoot.getBackground()).getCreatedFromResId());
    }

    @Test
    public void photoWithoutPermissionShowsToast() {
        SettingsActivity activity = open(null);
        // Value "5" without storage permission only shows the permission_storage toast.
        colorPreference(activity).setValue("5");
        assertEquals(activity.getString(R.string.permission_storage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permanentDenialOffersAppSettings() {
        SettingsActivity activity = open(null);
        // Opening the activity already requests permissions, so the test reuses that request's
        // list and answers every entry as denied under code 200.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Starts recorded so far are cleared, so the next started activity is the settings Intent
        // sent from the dialog.
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(200, asked, denied);

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + activity.getPackageName(), details.getDataString());
    }
}
