/*
 * Hosts the recording screen. It picks a theme and pager background from the stored display_color
 * preference, asks for storage-write and audio permissions, and shows two swipeable tabs, a
 * recorder and a player, through RecordPagerAdapter and a TabLayoutMediator. The "uri" intent
 * extra is copied into the static recordUri before the adapter is set, so the recorder page gets
 * it when it is built. Back, home and up all lead into onBackPressed, which holds the screen open
 * while RecordFragment.isRecording is set.
 */
package com.ralvavio.adimov.vallador.view;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.ralvavio.adimov.vallador.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.vallador.handlers.BaseActivity;
import app.vallador.handlers.CallbackAdapter;
import app.vallador.handlers.PlayerFragment;
import app.vallador.handlers.RecordFragment;

public class RecordActivity extends BaseActivity {

    /**
     * Static so the static nested adapter can read it. It holds the intent's "uri" extra, which is
     * null when the extra is absent, and is passed to RecordFragment.newInstance for page 0.
     */
    public static String recordUri;
    /**
     * Set only by results for request code 1. It stays false until such a result arrives,
     * including when both permissions were already granted and so no request was made.
     */
    public boolean permissionsGranted = false;

    /**
     * Always exactly two pages, and each call builds a new fragment: the recorder, then the
     * recordings player.
     */
    public static class RecordPagerAdapter extends FragmentStateAdapter {

        public RecordPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Positions other than 0 and 1 fall back to this plain RecordFragment, and
            // getItemCount keeps the pager to those two.
            Fragment recordFragment = new RecordFragment();

            if (position==0)
                recordFragment = RecordFragment.newInstance(recordUri, 0);
            else if (position==1)
                recordFragment = PlayerFragment.newInstance("", 1);

            return recordFragment;
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }


    @Override
    public void onBackPressed () {
        // While RecordFragment.isRecording is set, back only shows a toast and the activity stays
        // open.
        if (RecordFragment.isRecording)
            showToast(this, "Recording");
        else {
            getOnBackPressedDispatcher().onBackPressed();
            finish();
        }
    }


    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout uses it. Keys pair up, so
        // "1" and "5" both give the boy theme, while "0" (the default when unset), "4" and any
        // other value keep AppTheme.
        String colorKey = PreferenceManager.getDefaultSharedPreferences(this).getString("display_color", "0");
        int theme = R.style.AppTheme;

        switch (colorKey) {
            case "1": case "5": //boy
                theme = R.style.AppThemeBoy;
                break;
            case "2": case "6": //grl
                theme = R.style.AppThemeGrl;
                break;
            case "3": case "7": //dark
                theme = R.style.AppThemeDark;
                break;
        }
        setTheme(theme);
        setContentView(R.layout.activity_record);
        // Asked on every creation. The answer arrives later in onRequestPermissionsResult, so the
        // rest of setup goes on without waiting for it.
        requestStoragePermissions();

        // Read before the adapter is set below, because page 0 is built from this value.
        recordUri = getIntent().getStringExtra("uri");

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 viewPager = findViewById(R.id.viewPager);

        // Pager background according to the chosen color theme
        synchronized (this) {
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            String backgroundKey = sharedPrefs.getString("display_color", "0");
            String photoDir = sharedPrefs.getString("url", "");

            // Uses the same pairs as the switch above, so with key "6" the pager gets
            // gradient_ping_rosa. Key "4" uses the photo at the stored "url" path when one is set
            // and otherwise the pink-orange gradient, which any unlisted key also gets.
            switch (backgroundKey) {
                case "1": case "5": //boy
                    setTheme(R.style.AppThemeBoy);
                    viewPager.setBackgroundResource(R.drawable.gradient_blue_boy);
                    break;
                case "2": case "6": //grl
                    setTheme(R.style.AppThemeGrl);
                    viewPager.setBackgroundResource(R.drawable.gradient_ping_rosa);
                    break;
                case "3": case "7": //dark
                    setTheme(R.style.AppThemeDark);
                    viewPager.setBackgroundResource(R.drawable.gradient_dark);
                    break;
                case "4":
                    setTheme(R.style.AppTheme);
                    if (!photoDir.isEmpty()) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inScaled = true;
                        // Asks the decoder for a subsampled bitmap, so a large photo is not loaded
                        // at full size just to serve as a background.
                        options.inSampleSize = 5;
                        final Bitmap bitmap = BitmapFactory.decodeFile(photoDir, options);
                        viewPager.setBackground(new BitmapDrawable(getApplication().getResources(), bitmap));
                    } else
                        viewPager.setBackgroundResource(R.drawable.gradient_pink_orange);
                    break;
                default:
                    setTheme(R.style.AppTheme);
                    viewPager.setBackgroundResource(R.drawable.gradient_pink_orange);
                    break;
            }
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name_nav));
        // The toolbar's up arrow leads to onSupportNavigateUp, which routes through onBackPressed.
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        //Tab layout:
        // Set up the ViewPager with the sections adapter.
        RecordPagerAdapter recordPagerAdapter = new RecordPagerAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager.setOrientation(RecyclerView.HORIZONTAL);
        viewPager.setAdapter(recordPagerAdapter);

        // Tab titles come from the CallbackAdapter. After attach, selecting a tab moves the pager
        // and swiping a page selects its tab.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new CallbackAdapter(this));
        tabLayoutMediator.attach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back, home and move-home all go through onBackPressed, so they are held the same way
        // while recording. They are consumed here, so the default key-up handling doesn't run
        // onBackPressed a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MOVE_HOME || keyCode == KeyEvent.KEYCODE_HOME) {
            RecordActivity.this.onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Code 1 matches requestStoragePermissions. Only the first result decides, and a denial asks
     * again unless storage write is denied for good, when the system would refuse at once.
     */
    public void  onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantresults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantresults);

        switch (requestCode) {
            case 1:
                // An empty result array, as an interrupted request gives, counts as not granted.
                permissionsGranted = grantresults.length > 0 && grantresults[0]==PackageManager.PERMISSION_GRANTED;
                break;
        }

        if (!permissionsGranted && ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            requestStoragePermissions();
    }

    @Override
    public boolean onSupportNavigateUp() {
        RecordActivity.this.onBackPressed();
        // The value returned comes from super whether or not onBackPressed finished the activity.
        return super.onSupportNavigateUp();
    }


    public final void requestStoragePermissions () {
        // Both permissions are requested together if either is missing, so granting only one leads
        // to being asked again on the next creation. Code 1 ties the answer to
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED ||
                ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

}
