/*
 * Shows the app settings screen. onCreate loads a banner ad, adds a SettingsFragment holding the
 * preferences and paints the background from the stored display_color and "url" preferences, and
 * onResume repeats that painting. Storage read and write are requested after creation with code
 * 200, and onRequestPermissionsResult either asks again or offers the system app settings. Inside
 * the fragment, any preference change while display_color is "4" to "7" opens an image picker
 * whose result goes to a CallbackAdapter, and other changes refresh list summaries. Back opens
 * MainActivity and closes this screen.
 */
package com.ralvavio.adimov.vallador.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import com.ralvavio.adimov.vallador.R;
import com.google.android.gms.ads.AdView;

import ads.AdsInitializer;
import ads.BannerRequest;

import java.util.ArrayList;
import java.util.Objects;

import app.vallador.handlers.AppSettingsListener;
import app.vallador.handlers.BaseActivity;
import app.vallador.handlers.CallbackAdapter;
import app.vallador.handlers.LogDismissListener;
import app.vallador.handlers.SettingsCallback;

public class SettingsActivity extends BaseActivity {

    /**
     * Set in onCreate. The lifecycle methods below pause, resume and destroy it along with the
     * activity.
     */
    public AdView adView;
    /**
     * The two permissions requestStoragePermissions checks. Only those not yet granted are asked
     * for.
     */
    public static final String[] storagePermissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onBackPressed () {
        // Back starts MainActivity before finishing, so that activity comes up next rather than
        // whatever was below this one.
        Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Ad setup starts before the banner loads, and its completion goes to
        // SettingsCallback.instance.
        AdsInitializer.initialize(this, SettingsCallback.instance);

        adView = findViewById(R.id.adView2);
        BannerRequest.Builder builder = new BannerRequest.Builder();
        BannerRequest adRequest = new BannerRequest(builder);
        adView.loadAd(adRequest);

        SettingsFragment settingsFragment = new SettingsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Added with the tag "fragment" into set_cont, the same container that
        // applyBackgroundTheme paints.
        fragmentManager.beginTransaction().add(R.id.set_cont, settingsFragment, "fragment").commit();

        // Runs after setContentView so that root_set and set_cont exist to be found.
        applyBackgroundTheme();
    }

    @Override
    public void  onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantresults){
        super.onRequestPermissionsResult(requestCode, permissions, grantresults);
        // Code 200 matches requestStoragePermissions, and results for other codes are ignored.
        // Each denied permission is handled on its own, so with both denied the dialog or the new
        // request can happen twice.
        if (requestCode == 200){
            for (int ii = 0; ii<permissions.length; ii++){

                if (grantresults[ii]==PackageManager.PERMISSION_DENIED) {

                    // After a denial, no rationale means the system will refuse further requests
                    // without prompting. The dialog therefore offers the app settings through
                    // AppSettingsListener instead.
                    if (!shouldShowRequestPermissionRationale(permissions[ii])) {
                        //Show dialog explaining why we need storage permission

                        //Show AlertDialog through user approve to go to permission settings
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this, R.style.AppCompatAlertDialogStyle);
                        builder.setMessage(getString(R.string.permission_storage));
                        builder.setPositiveButton(getString(R.string.opensettings), new AppSettingsListener(SettingsActivity.this));
                        builder.setNegativeButton(getString(R.string.cancel), LogDismissListener.instance);
                        builder.show();
                    }
                    else
                        requestStoragePermissions();

                }//not granted

            }//for
        }//req200
    }

    /**
     * Checks only storage write, not read. It is used both to gate the image picker and to decide
     * whether a photo background is shown.
     */
    public static boolean isStoragePermissionGranted(Context context){
        if (context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.i("permi1", "Permission is granted");
            return true;
        } else {
            Log.i("permi2", "Permission is revoked");
            return false;
        }
    }


    /**
     * Takes a View so it fits a click-handler signature, and behaves like the back key.
     */
    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onPostCreate (Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Permissions are asked once the activity is fully created, on every creation.
        requestStoragePermissions();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repaints on every return, so a background changed while the screen was away shows
        // without recreating the activity.
        applyBackgroundTheme();

        if (adView != null) {
            adView.resume();
        }
    }

    // Preferences screen; the background themes open an image picker
    public static class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        public final static int NONE = 0;
        public final ActivityResultLauncher<Intent> pickImageLauncher;

        public SettingsFragment() {
            // The result launcher has to be registered before the fragment is created
            // onSharedPreferenceChanged uses this launcher to open the image picker, and the
            // picked result goes to the CallbackAdapter.
            this.pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackAdapter(this));
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Inflates the preferences XML, then listens for changes
            setPreferencesFromResource(R.xml.pref_general_simple, rootKey);

            // Registered here and unregistered in onDestroy(), so changes are heard only between the two.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Refresh the summaries of all preferences
            final int c = getPreferenceScreen().getPreferenceCount();
            for (int z=0; z < c; z++)
                if (getPreferenceScreen().getPreference(z) instanceof PreferenceGroup)
                    for (int y = 0; y < ((PreferenceGroup) getPreferenceScreen().getPreference(z)).getPreferenceCount(); y++)
                        updatePreferenceSummary(((PreferenceGroup) getPreferenceScreen().getPreference(z)).getPreference(y));
                else
                    updatePreferenceSummary(getPreferenceScreen().getPreference(z));
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Read on every change whatever key changed, so while a key from "4" to "7" is stored,
            // even an unrelated setting change opens the picker.
            String colorKey = sharedPreferences.getString("display_color", "0");

            // Keys "4" to "7" open the picker. In applyBackgroundTheme only "4" shows a photo,
            // while "5" to "7" paint the same gradients as "1" to "3".
            if (colorKey.equals("4") || colorKey.equals("5") || colorKey.equals("6") || colorKey.equals("7")) {
                if (isStoragePermissionGranted(requireContext())) {
                    Intent imageGalleryIntent = new Intent();

                    imageGalleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageGalleryIntent.setType("image/*");
                    imageGalleryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);

                    String pic_select = getString(R.string.select_picture);
                    Intent fotoGalleryIntent = Intent.createChooser(imageGalleryIntent, pic_select);

                    pickImageLauncher.launch(fotoGalleryIntent);

                } else
                    showToast(getContext(), getString(R.string.permission_storage));
            } else {
                Preference changedPreference = findPreference(key);
                // Only the changed preference's summary is refreshed here. requireNonNull throws
                // if the changed key has no preference on this screen.
                updatePreferenceSummary(Objects.requireNonNull(changedPreference));
            }

        }

        public final void updatePreferenceSummary(Preference preference) {
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                // Shows the label of the chosen entry rather than its stored value.
                listPreference.setSummary(listPreference.getEntry());
            }
        }

    }

    public final void requestStoragePermissions () {
        // Builds only the missing subset, so a user who granted read but not write is asked for
        // write alone.
        ArrayList<String> permissionsNeeded = new ArrayList<>();
        for (String permission : storagePermissions) {
            if (ContextCompat.checkSelfPermission(this, permission)!= PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);
            }
        }

        if (!permissionsNeeded.isEmpty()) {
            // Nothing is requested when both are granted, and in that case no result callback
            // follows.
            ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[0]), 200);
        }
    }

    /**
     * Uses the same key pairs as the theme. Key "4" shows the photo only when a path is stored and
     * storage write is granted, and otherwise shows the gradient. Every branch sets both root_set
     * and set_cont.
     */
    public final void applyBackgroundTheme() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String colorKey = sharedPrefs.getString("display_color", "0");
        String photoDir = sharedPrefs.getString("url", "");

        LinearLayout layout = findViewById(R.id.root_set);
        LinearLayout layout3 = findViewById(R.id.set_cont);

        switch (colorKey) {
            case "1": case "5": //boy
                setTheme(R.style.AppThemeBoy);
                layout.setBackgroundResource(R.drawable.gradient_blue_boy);
                layout3.setBackgroundResource(R.drawable.gradient_blue_boy);
                break;
            case "2": case "6": //grl
                setTheme(R.style.AppThemeGrl);
                layout.setBackgroundResource(R.drawable.gradient_ping_rosa);
                layout3.setBackgroundResource(R.drawable.gradient_ping_rosa);
                break;
            case "3": case "7": //dark
                setTheme(R.style.AppThemeDark);
                layout.setBackgroundResource(R.drawable.gradient_dark);
                layout3.setBackgroundResource(R.drawable.gradient_dark);
                break;
            case "4":
                setTheme(R.style.AppTheme);
                // A stored path is ignored without storage write, so after write is revoked the
                // screen falls back to the gradient instead of decoding the file.
                if (photoDir.isEmpty() || !isStoragePermissionGranted(this)) {
                    layout.setBackgroundResource(R.drawable.gradient_pink_orange);
                    layout3.setBackgroundResource(R.drawable.gradient_pink_orange);
                }
                else {

                    BitmapDrawable bckg;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = true;
                    // The subsampled decode keeps a large photo well below its full size.
                    options.inSampleSize = 5;
                    final Bitmap bitmap = BitmapFactory.decodeFile(photoDir, options);
                    bckg = new BitmapDrawable(getApplication().getResources(), bitmap);

                    // One drawable instance is shared by both layouts.
                    layout.setBackground(bckg);
                    layout3.setBackground(bckg);
                }
                break;
            default:
                setTheme(R.style.AppTheme);
                layout.setBackgroundResource(R.drawable.gradient_pink_orange);
                layout3.setBackgroundResource(R.drawable.gradient_pink_orange);
                break;
        }
    }

}
