package com.ralvavio.adimov.vallador.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.l_2;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import com.ralvavio.adimov.vallador.R;
import com.google.android.gms.ads.AdView;

import h3.j_2;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.vallador.handlers.AppSettingsListener;
import app.vallador.handlers.BaseActivity;
import app.vallador.handlers.CallbackAdapter;
import app.vallador.handlers.LogDismissListener;
import app.vallador.handlers.SettingsCallback;

/**
 * Settings screen with an ad banner, the preferences fragment and a background taken from the
 * color preference.
 */
public class SettingsActivity extends BaseActivity {

    public AdView adView;
    /**
     * requestStoragePermissions asks only for the entries here that are not yet granted.
     */
    public static final String[] storagePermissions = new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Back always reopens MainActivity and finishes this screen.
     */
    @Override
    public void onBackPressed () {
        Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        j_2.a(this, SettingsCallback.INSTANCE);

        // The banner is loaded once here. The lifecycle callbacks below pause, resume and destroy
        // it.
        adView = (AdView) findViewById(R.id.adView2);
        h3.d_2.a_2 builder = new h3.d_2.a_2();
        h3.d_2 adRequest = new h3.d_2(builder);
        adView.b(adRequest);

        SettingsFragment settingsFragment = new SettingsFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Adds the settings fragment into R.id.set_cont under the tag "fragment".
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        fragmentTransaction.doAddOp(R.id.set_cont, settingsFragment, "fragment", 2);
        fragmentTransaction.e();

        // Runs after setContentView because it looks up views in this layout. onResume runs it
        // again so a changed preference shows on return.
        applyBackgroundTheme();
    }

    @Override
    public void  onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantresults){
        super.onRequestPermissionsResult(requestCode, permissions, grantresults);
        // Code 200 matches requestStoragePermissions. Each denied entry is handled on its own, so
        // two denials can show two dialogs.
        if (requestCode == 200){
            for (int ii = 0; ii<permissions.length; ii++){

                if (grantresults[ii]==-1) {

                    // A false rationale flag sends the user to a dialog offering the system
                    // settings, and otherwise the request is made again.
                    if (!shouldShowRequestPermissionRationale(permissions[ii])) {
                        //Show dialog explaining why we need storage permission

                        //Show AlertDialog through user approve to go to permission settings
                        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this, R.style.AppCompatAlertDialogStyle);
                        builder.a.f = getString(R.string.permission_storage);
                        builder.c(getString(R.string.opensettings), new AppSettingsListener(SettingsActivity.this));
                        builder.b(getString(R.string.cancel), LogDismissListener.INSTANCE);
                        builder.e();
                    }
                    else
                        requestStoragePermissions();

                }//not granted

            }//for
        }//req200
    }

    /**
     * Only storage write is checked; read is not.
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
        // The request is made after onCreate has fully finished.
        requestStoragePermissions();
    }

    @Override
    public void onResume() {
        super.onResume();

        applyBackgroundTheme();

        if (adView != null) {
            adView.resume();
        }
    }

    // Preferences screen; the background themes open an image picker
    public static class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        public final static int NONE = 0;
        public final d.d_2<Intent> pickImageLauncher;

        public SettingsFragment() {
            // The result launcher has to be registered before the fragment is created
            e.c_2 intentContract = new e.c_2();
            CallbackAdapter callback = new CallbackAdapter(this);
            y0.d_2 activityResultRegistry = new y0.d_2(this);
            if (n > 1) {
                throw new IllegalStateException("Fragment " + this
                        + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
            }
            AtomicReference atomicReference = new AtomicReference();
            l_2 launcher = new l_2(this, activityResultRegistry, atomicReference, intentContract, callback);

            if (n < 0)
                this.f0.add(launcher);
            else
                launcher.a();

            // onSharedPreferenceChanged uses this launcher to open the image picker, and the
            // picked result goes to the CallbackAdapter built above.
            this.pickImageLauncher = (d.d_2<Intent>) new y0.e_2(this, atomicReference, intentContract);
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // Inflates the preferences XML as the parent class does, then listens for changes
            if (i0 == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }

            Context context = k();
            PreferenceScreen preferenceScreen = i0.g;
            i0.e = true;
            e1.e_2 inflater = new e1.e_2(context, i0);
            // The parser is closed in finally even when inflation throws.
            XmlResourceParser inflate = context.getResources().getXml(R.xml.pref_general_simple);
            Preference inflated;
            try {
                inflated = inflater.c(inflate, preferenceScreen);
            }
            finally {
                inflate.close();
            }
            PreferenceScreen inflatedRoot = (PreferenceScreen) inflated;
            inflatedRoot.onAttachedToHierarchy(i0);
            SharedPreferences.Editor editor = i0.d;
            if (editor != null) {
                editor.apply();
            }
            i0.e = false;
            PreferenceManager preferenceManager = i0;
            PreferenceScreen preferenceScreen2 = preferenceManager.g;
            // The inflated root replaces the current screen only when the two differ.
            if (inflatedRoot != preferenceScreen2) {
                if (preferenceScreen2 != null) {
                    preferenceScreen2.v();
                }
                preferenceManager.g = inflatedRoot;
                k0 = true;
                if (l0 && !n0.hasMessages(1)) {
                    n0.obtainMessage(1).sendToTarget();
                }
            }

            // Registered here and unregistered in L(), so changes are heard only between the two.
            i0.g.getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void L() {
            super.L();
            i0.g.getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void Q() {
            super.Q();
            // Refresh the summaries of all preferences
            final int c = i0.g.getPreferenceCount();
            for (int z=0; z < c; z++)
                if (i0.g.getPreference(z) instanceof PreferenceGroup)
                    for (int y = 0; y < ((PreferenceGroup) i0.g.getPreference(z)).getPreferenceCount(); y++)
                        updatePreferenceSummary(((PreferenceGroup) i0.g.getPreference(z)).getPreference(y));
                else
                    updatePreferenceSummary(i0.g.getPreference(z));
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Keys "4" to "7" are the photo variants. While one is selected, a change to any
            // preference opens the picker again, provided storage write is granted.
            String colorKey = sharedPreferences.getString("display_color", "0");

            if (colorKey.equals("4") || colorKey.equals("5") || colorKey.equals("6") || colorKey.equals("7")) {
                if (isStoragePermissionGranted(c0())) {
                    Intent imageGalleryIntent = new Intent();

                    // The picker uses ACTION_OPEN_DOCUMENT limited to images, and read access to
                    // the returned uri is granted.
                    imageGalleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imageGalleryIntent.setType("image/*");
                    imageGalleryIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);

                    String pic_select = B(R.string.select_picture);
                    Intent fotoGalleryIntent = Intent.createChooser(imageGalleryIntent, pic_select);

                    pickImageLauncher.a(fotoGalleryIntent, null);

                } else
                    showToast(k(), B(R.string.permission_storage));
            } else {
                // requireNonNull throws when the changed key has no preference on this screen.
                Preference changedPreference = findPreference(key);
                updatePreferenceSummary(Objects.requireNonNull(changedPreference));
            }

        }

        /**
         * Only ListPreference summaries are updated, and other types are left as they are.
         */
        public final void updatePreferenceSummary(Preference preference) {
            if (preference instanceof ListPreference) {
                ListPreference listPreference = (ListPreference) preference;
                listPreference.F(listPreference.J());
            }
        }

    }

    /**
     * Nothing is requested when every storage permission is already granted.
     */
    public final void requestStoragePermissions () {
        ArrayList<String> permissionsNeeded = new ArrayList<>();
        for (String permission : storagePermissions) {
            if (e0.a_2.a(this, permission)!= PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);
            }
        }

        if (!permissionsNeeded.isEmpty()) {
            d0.b_2.b(this, permissionsNeeded.toArray(new String[0]), 200);
        }
    }

    /**
     * Uses the same key pairs as the theme. Key "4" shows the photo only when a path is stored and
     * storage write is granted, and otherwise shows the gradient. The default branch sets only
     * root_set and leaves set_cont unchanged.
     */
    public final void applyBackgroundTheme() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String colorKey = sharedPrefs.getString("display_color", "0");
        String photoDir = sharedPrefs.getString("url", "");

        LinearLayout layout = (LinearLayout) findViewById(R.id.root_set);
        LinearLayout layout3 = (LinearLayout) findViewById(R.id.set_cont);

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
                if (photoDir.isEmpty() || !isStoragePermissionGranted(this)) {
                    layout.setBackgroundResource(R.drawable.gradient_pink_orange);
                    layout3.setBackgroundResource(R.drawable.gradient_pink_orange);
                }
                else {

                    BitmapDrawable bckg;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = true;
                    // Subsampling shrinks each side before decoding into memory. The same drawable
                    // then backs both layouts.
                    options.inSampleSize = 5;
                    final Bitmap bitmap = BitmapFactory.decodeFile(photoDir, options);
                    bckg = new BitmapDrawable(getApplication().getResources(), bitmap);

                    layout.setBackground(bckg);
                    layout3.setBackground(bckg);
                }
                break;
            default:
                setTheme(R.style.AppTheme);
                layout.setBackgroundResource(R.drawable.gradient_pink_orange);
                break;
        }
    }

}
