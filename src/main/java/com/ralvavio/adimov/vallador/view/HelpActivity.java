/*
 * Shows the help screen: a banner ad, a collapsible list of five help questions, each with one
 * answer, and a background picked from the saved display settings. onCreate builds the layout, ad
 * and list, then calls applyTheme. onResume calls applyTheme again, so a change made on another
 * screen shows up on return. The ad is paused, resumed and destroyed along with the activity.
 * Window transition animations are switched off both on entry and on exit.
 */
package com.ralvavio.adimov.vallador.view;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.preference.PreferenceManager;

import app.vallador.handlers.BaseActivity;
import app.vallador.handlers.HelpCallback;

import adapter.GeneralExpandableListAdapter;

import com.ralvavio.adimov.vallador.R;
import com.google.android.gms.ads.AdView;

import ads.AdsInitializer;
import ads.BannerRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HelpActivity extends BaseActivity {
    /**
     * Passing zero as both animation resources to overridePendingTransition means no animation, so
     * the screen appears and closes instantly.
     */
    public static final int DEFAULT_VALUE = 0;
    public AdView adView;

    @Override
    public void onBackPressed() {
        // Finishes directly, then cancels the exit animation; goBack routes here too, so the
        // on-screen button and the system back key behave the same.
        finish();
        overridePendingTransition(DEFAULT_VALUE, DEFAULT_VALUE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_help);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        AdsInitializer.initialize(this, HelpCallback.instance);

        //Инициализируем баннер
        adView = findViewById(R.id.adView3);
        // The ad view is kept in a field so the lifecycle methods below can pause, resume and
        // destroy it.
        BannerRequest adRequest = new BannerRequest(new BannerRequest.Builder());
        adView.loadAd(adRequest);

        ExpandableListView expandableListView = findViewById(R.id.generalExpandableListView);

        // LinkedHashMap keeps insertion order, so the group titles taken from its key set appear
        // in the order added here. Two sections whose titles resolve to the same text would
        // collapse into one.
        Map<String, List<String>> sectionList = new LinkedHashMap<>();

        // Each section maps its question title to a list holding a single answer string.
        List<String> whatIsSG = new ArrayList<>();
        whatIsSG.add(getResources().getString(R.string.help_whatis_answer));
        sectionList.put(getResources().getString(R.string.help_whatis), whatIsSG);

        List<String> permissionSG = new ArrayList<>();
        permissionSG.add(getResources().getString(R.string.help_permission_answer));
        sectionList.put(getResources().getString(R.string.help_permission), permissionSG);

        List<String> exitSG = new ArrayList<>();
        exitSG.add(getResources().getString(R.string.help_exit_answer));
        sectionList.put(getResources().getString(R.string.help_exit), exitSG);

        List<String> babySG = new ArrayList<>();
        babySG.add(getResources().getString(R.string.help_baby_answer));
        sectionList.put(getResources().getString(R.string.help_baby), babySG);

        List<String> deviceSG = new ArrayList<>();
        deviceSG.add(getResources().getString(R.string.help_device_answer));
        sectionList.put(getResources().getString(R.string.help_device), deviceSG);

        // The adapter receives the ordered titles and the full map together.
        List<String> whatIsList = new ArrayList<>(sectionList.keySet());

        GeneralExpandableListAdapter generalExpandableListAdapter = new GeneralExpandableListAdapter(this, whatIsList, sectionList);
        expandableListView.setAdapter(generalExpandableListAdapter);

        //Отключим анимацию перехода окон
        overridePendingTransition(DEFAULT_VALUE, DEFAULT_VALUE);

        // Runs after setContentView because it looks up the root layout by id.
        applyTheme();
    }

    public void goBack(View view) {
        onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ad view when the screen is destroyed.
        if (adView != null) adView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyTheme();
        if (adView != null) adView.resume();
    }

    /**
     * The colour setting is stored as a string, with "0" as the default. The values 1 and 5, 2 and
     * 6, and 3 and 7 share a theme. Any unlisted value falls through to the default.
     */
    public final void applyTheme() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String color = pref.getString("display_color", "0");
        String url = pref.getString("url", "");
        RelativeLayout root = findViewById(R.id.help_root);
        switch (color) {
            case "1":
            case "5":
                setTheme(R.style.AppThemeBoy);
                root.setBackgroundResource(R.drawable.gradient_blue_boy);
                break;
            case "2":
            case "6":
                setTheme(R.style.AppThemeGrl);
                root.setBackgroundResource(R.drawable.gradient_ping_rosa);
                break;
            case "3":
            case "7":
                setTheme(R.style.AppThemeDark);
                root.setBackgroundResource(R.drawable.gradient_dark);
                break;
            case "4":
                setTheme(R.style.AppTheme);
                // Mode "4" uses an image path saved under "url". With no path saved, it falls back
                // to the same gradient as the default.
                if (!url.isEmpty()) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = true;
                    // The decoder rounds inSampleSize down to a power of two, so 5 acts as 4: a
                    // 4000x3000 photo decodes at 1000x750, cutting memory use.
                    options.inSampleSize = 5;
                    // decodeFile returns null if the file is missing or cannot be decoded.
                    Bitmap bitmap = BitmapFactory.decodeFile(url, options);
                    BitmapDrawable ob = new BitmapDrawable(getApplication().getResources(), bitmap);
                    root.setBackground(ob);
                } else {
                    root.setBackgroundResource(R.drawable.gradient_pink_orange);
                }
                break;
            default:
                setTheme(R.style.AppTheme);
                root.setBackgroundResource(R.drawable.gradient_pink_orange);
                break;

        }
    }
}
