/*
 * Main screen of an ambient sound player that builds four panel controllers over boxes of its
 * layout and keeps the bottom bar in step with the shared SoundController taken from
 * SettingsHolder. A colour preference picks the theme and a gradient or photo background, both at
 * creation and on every resume. Recording slots are files in a raw directory. Both recording
 * dialogs first check record and storage permission, otherwise they route through
 * showPermissionDialog, and onRequestPermissionsResult reopens the matching dialog. Back and the
 * exit button share the exitPending flag, so a second press while it is set removes the app tasks.
 */
package com.ralvavio.adimov.vallador.view;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.ralvavio.adimov.vallador.R;
import com.ralvavio.adimov.vallador.services.SoundController;
import com.ralvavio.adimov.vallador.services.SoundService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import core.SettingsHolder;

import app.vallador.handlers.ActionRunnable;
import app.vallador.handlers.ActivityActionListener;
import app.vallador.handlers.AppSettingsListener;
import app.vallador.handlers.BaseActivity;
import app.vallador.handlers.CheckLimitListener;
import app.vallador.handlers.ClickDispatchListener;
import app.vallador.handlers.ClickListener;
import app.vallador.handlers.DismissDialogListener;
import app.vallador.handlers.DismissListener;
import app.vallador.handlers.DispatchRunnable;
import app.vallador.handlers.ExitRunnable;
import app.vallador.handlers.NavigateListener;
import app.vallador.handlers.NavigateThreeListener;
import app.vallador.handlers.NavigateTwoListener;
import app.vallador.handlers.PermissionRequestListener;
import app.vallador.handlers.RecordOpenListener;
import app.vallador.handlers.SoundRecordListener;

import app.sound.AmbientSound;
import app.sound.BubblePanel;
import app.sound.SoundBubble;
import app.sound.SoundPlayer;
import app.sound.TimerPanel;

import app.ui.AdRequester;
import app.ui.ControlsController;
import app.ui.PlayerViewHolder;
import app.ui.SoundPanel;
import app.ui.SoundControls;
import core.Preferences;

public class MainActivity extends BaseActivity
        implements SoundPanel.SoundPanelListener,
        ControlsController.ActivityHost, TimerPanel.TimerListener, BubblePanel.SelectionListener {

    /**
     * Set in onCreate, so all four panel controllers are null before it runs; each receives this
     * activity as its listener.
     */
    public TimerPanel timePickerController;
    public BubblePanel humanSoundPicker;
    public ControlsController bottomBarController;
    /**
     * Every file found in the raw recordings directory, whatever its extension; re-read on create
     * and resume, and its size is compared with 5 in showRecordDialog.
     */
    public ArrayList<File> recordFiles;
    /**
     * Only cancelled in this class, from stopSoundService; null means there is nothing to cancel.
     */
    public CountDownTimer timer;
    /**
     * Slot number handed to showSettingsDialog when permission request 273 comes back granted.
     */
    public int pendingRecordIndex;
    /**
     * Set by the first back or exit press; a press made while it is still true exits, and onResume
     * clears it.
     */
    public boolean exitPending = false;

    public SoundPanel rootController;
    public final ExitHandler exitHandler = new ExitHandler();

    /**
     * Notified by onBackPressed before the tasks are finished.
     */
    public class ExitHandler {
        /**
         * Stops the timer, the players and the foreground service before finishAllTasks removes
         * the tasks.
         */
        public void onExit() {
            stopSoundService();
        }
    }

    /**
     * Callers cast the result to SoundController, so the singleton must hold that class or each
     * cast throws ClassCastException.
     */
    public final SoundControls getSoundService() {
        return SettingsHolder.getInstance().getSoundService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before applyTheme, which looks up root_view and would otherwise
        // get null.
        setContentView(R.layout.activity_main);
        applyTheme();
        recordFiles = listRecordFiles();
        // Each controller is built over its own box of the layout and gets this activity as its
        // callback host.
        rootController = new SoundPanel(findViewById(R.id.root_view), this);
        bottomBarController = new ControlsController(findViewById(R.id.box_bottom_bar), this);
        timePickerController = new TimerPanel(findViewById(R.id.box_time_picker), this);
        humanSoundPicker = new BubblePanel(findViewById(R.id.box_human_sound_picker), this);
        final ImageView showRecord = findViewById(R.id.showRecord);
        showRecord.setOnClickListener(new ClickDispatchListener(this));
    }

    /**
     * Recordings may be added or deleted while RecordActivity is in front, so the list, the
     * selected preset and the bubble are re-read on every resume. Clearing exitPending means the
     * first back press after returning never exits.
     */
    @Override
    public void onResume() {
        super.onResume();
        applyTheme();
        // Volver a listar las grabaciones existentes.
        recordFiles = listRecordFiles();
        // Reselects the preset the controller reports, so the panel matches playback changed while
        // another screen was in front.
        rootController.select(((SoundController) getSoundService()).findPreset());
        // Writes the bubble straight into the picker field; no picker callback runs for this.
        humanSoundPicker.selected = ((SoundController) getSoundService()).findBubble();
        updateVolumeBar();
        exitPending = false;
    }


    public void showSettings(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    public void showHelp(View view) {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);

    }

    /**
     * Unlike onBackPressed, this path does not call exitHandler.onExit before finishAllTasks, and
     * execution continues into the toast and delayed post even after tasks are removed.
     */
    public void showExit(View view) {
        if (exitPending)
            finishAllTasks(this);
        exitPending = true;
        showToast(this, getString(R.string.click_to_exit_but));
        // A DispatchRunnable is posted to the main looper 3000 ms later; requireNonNull throws if
        // there is no main looper.
        new Handler(Objects.requireNonNull(Looper.getMainLooper())).postDelayed(new DispatchRunnable(this), 3000);
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            // Playback is stopped first, while the service is still reachable, and only then are
            // the tasks removed.
            exitHandler.onExit();
            finishAllTasks(this);
        }
        exitPending = true;
        showToast(this,getString(R.string.click_to_exit_but));
        // Same 3-second window as showExit, but the posted runnable is an ActionRunnable.
        new Handler(Objects.requireNonNull(Looper.getMainLooper())).postDelayed(new ActionRunnable(this), 3000);

    }

    /**
     * Reads display_color (default "0") and url (default ""). For example "6" with a stored url
     * and storage permission gives AppThemeGrl over the decoded photo, while "6" with an empty url
     * gives AppThemeGrl over gradient_ping_rosa.
     */
    public final void applyTheme() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String colorPref = sharedPref.getString("display_color", "0");
        String pathPhoto = sharedPref.getString("url", "");
        RelativeLayout rootView = findViewById(R.id.root_view);
        assert colorPref != null;
        switch (colorPref) {
            // default sits above case "0", so any unknown value, such as "9", falls through to the
            // pink-orange theme.
            default:
            case "0":
                setTheme(R.style.AppTheme);
                rootView.setBackgroundResource(R.drawable.gradient_pink_orange);
                break;
            case "1":
                setTheme(R.style.AppThemeBoy);
                rootView.setBackgroundResource(R.drawable.gradient_blue_boy);
                break;
            case "2":
                setTheme(R.style.AppThemeGrl);
                rootView.setBackgroundResource(R.drawable.gradient_ping_rosa);
                break;
            case "3":
                setTheme(R.style.AppThemeDark);
                rootView.setBackgroundResource(R.drawable.gradient_dark);
                break;
            // Values "4" to "7" reuse the themes of "0" to "3" with the photo at "url" as
            // background. The gradient is kept when the path is empty or storage permission is
            // missing.
            case "4":
                setTheme(R.style.AppTheme);
                if (pathPhoto.isEmpty() || !hasStoragePermission()) {
                    rootView.setBackgroundResource(R.drawable.gradient_pink_orange);
                } else {
                    Log.i("PatPhoto", pathPhoto);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = true;
                    // The decoder rounds inSampleSize down to a power of two, so 5 acts as 4: each
                    // side is a quarter and the bitmap holds a sixteenth of the pixels.
                    options.inSampleSize = 5;
                    Bitmap bitmap = BitmapFactory.decodeFile(pathPhoto, options);
                    // The drawable is built with the application's resources, so its density comes
                    // from the application and not from this activity.
                    final BitmapDrawable background = new BitmapDrawable(getApplication().getResources(), bitmap);
                    rootView.setBackground(background);
                }
                break;
            case "5":
                setTheme(R.style.AppThemeBoy);
                if (pathPhoto.isEmpty() || !hasStoragePermission()) {
                    rootView.setBackgroundResource(R.drawable.gradient_blue_boy);
                } else {
                    Log.e("PatPhoto", pathPhoto);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = true;
                    options.inSampleSize = 5;
                    Bitmap bitmap = BitmapFactory.decodeFile(pathPhoto, options);
                    final BitmapDrawable background = new BitmapDrawable(getApplication().getResources(), bitmap);
                    rootView.setBackground(background);
                }
                break;
            case "6":
                setTheme(R.style.AppThemeGrl);
                if (pathPhoto.isEmpty() || !hasStoragePermission()) {
                    rootView.setBackgroundResource(R.drawable.gradient_ping_rosa);
                } else {
                    Log.e("PatPhoto", pathPhoto);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = true;
                    options.inSampleSize = 5;
                    Bitmap bitmap = BitmapFactory.decodeFile(pathPhoto, options);
                    final BitmapDrawable background = new BitmapDrawable(getApplication().getResources(), bitmap);
                    rootView.setBackground(background);
                }
                break;
            case "7":
                setTheme(R.style.AppThemeDark);
                if (pathPhoto.isEmpty() || !hasStoragePermission()) {
                    rootView.setBackgroundResource(R.drawable.gradient_dark);
                } else {
                    Log.e("PatPhoto", pathPhoto);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = true;
                    options.inSampleSize = 5;
                    Bitmap bitmap = BitmapFactory.decodeFile(pathPhoto, options);
                    final BitmapDrawable background = new BitmapDrawable(getApplication().getResources(), bitmap);
                    rootView.setBackground(background);
                }
                break;
        }
    }

    /**
     * Themes the root layout of the recording dialogs. Unlike applyTheme, only "4" loads the photo
     * here; "5", "6" and "7" share the gradient of "1", "2" and "3". For example "7" gives
     * AppThemeDark with gradient_dark even when a url is stored.
     */
    public final synchronized void applyLayoutTheme(RelativeLayout main_rec) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        String colorPref = sharedPref.getString("display_color", "0");
        String pathImage = sharedPref.getString("url", "");

        // No null guard as in applyTheme; colorPref only falls back to "0" when the key is absent.
        switch (colorPref) {
            default:
            case "0":
                setTheme(R.style.AppTheme);
                main_rec.setBackgroundResource(R.drawable.gradient_pink_orange);
                break;
            case "1":
            case "5":
                setTheme(R.style.AppThemeBoy);
                main_rec.setBackgroundResource(R.drawable.gradient_blue_boy);
                break;
            case "2":
            case "6":
                setTheme(R.style.AppThemeGrl);
                main_rec.setBackgroundResource(R.drawable.gradient_ping_rosa);
                break;
            case "3":
            case "7":
                setTheme(R.style.AppThemeDark);
                main_rec.setBackgroundResource(R.drawable.gradient_dark);
                break;

            case "4":
                setTheme(R.style.AppTheme);
                if (pathImage.isEmpty() || !hasStoragePermission()) {
                    main_rec.setBackgroundResource(R.drawable.gradient_pink_orange);
                } else {
                    Log.i("PatPhoto", pathImage);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inScaled = true;
                    options.inSampleSize = 5;
                    Bitmap bitmap = BitmapFactory.decodeFile(pathImage, options);
                    final BitmapDrawable background = new BitmapDrawable(getApplication().getResources(), bitmap);
                    main_rec.setBackground(background);
                }
                break;

        }
    }


    @Override
    public void onStopItemClick(AmbientSound ambientSound) {
        // After the controller drops the sound, the bar is refreshed so the volume bar width and
        // play button follow the new sound count.
        Log.d("abcd", "item click stop");
        ((SoundController) getSoundService()).removeSound(ambientSound);
        updateVolumeBar();
    }

    @Override
    public void onItemPlayed(SoundBubble item) {
        // A null bubble is ignored, and the bar is not refreshed in that case.
        if (item != null) {
            ((SoundController) getSoundService()).toggleHumanSound(item);
            updateVolumeBar();
        }

    }

    /**
     * Syncs the bottom bar with the controller: volume bar width, bubble indicator, play button
     * and play hint.
     */
    public final void updateVolumeBar() {
        ControlsController controller = bottomBarController;
        boolean hasSounds = ((SoundController) getSoundService()).hasSounds();
        boolean started = ((SoundController) getSoundService()).started;
        SoundBubble bubble = ((SoundController) getSoundService()).findBubble();
        PlayerViewHolder holder = controller.panel;
        // The bar is wide exactly when no sounds are playing; the comparison below only animates
        // on a change between the two states.
        boolean wide = !hasSounds;
        // Animate the volume bar margin only when its width state changes
        if (holder.volumeBarWide != wide) {
            holder.volumeBarWide = wide;
            // The MarginAnimation gets the margin chosen by wide (normal when wide, small right
            // margin otherwise) and the bar's current rightMargin from its layout params.
            Animation animation = holder.new MarginAnimation((int) holder.getContext().getResources()
                    .getDimension(wide ? R.dimen.seek_bar_normal_margin : R.dimen.seek_bar_small_right_margin),
                    ((RelativeLayout.LayoutParams) holder.volumeBar.getLayoutParams()).rightMargin);
            animation.setDuration(holder.getContext().getResources().getInteger(R.integer.animation_volume_bar_resize_duration));
            holder.volumeBar.startAnimation(animation);
        }
        Log.e("Human", String.valueOf(hasSounds) + started);
        // A null bubble hides the colour dot with GONE, so it takes no space in the bar.
        if (bubble != null) {
            Log.e("HumVal", String.valueOf(bubble.key));
            // The indicator background must be a GradientDrawable for the cast below; its color
            // comes from the bubble's colorRes.
            int color = holder.getContext().getColor(bubble.colorRes);
            holder.bubbleColorCircle.setVisibility(View.VISIBLE);
            ((GradientDrawable) holder.bubbleColorCircle.getBackground()).setColor(color);
        } else {
            holder.bubbleColorCircle.setVisibility(View.GONE);
        }
        // Three cases: no sounds gives setPlayState(false, true) with the hint hidden; sounds but
        // not started gives (false, false) with the hint shown; started gives (true, true) with
        // the hint hidden.
        if (!hasSounds) {
            holder.setPlayState(false, true);
        } else if (!started) {
            holder.setPlayState(false, false);
            holder.showPlayHint(true);
            // Returns early so the hint shown just above is not hidden again at the end of the
            // method.
            return;
        } else {
            holder.setPlayState(true, true);
        }
        holder.showPlayHint(false);
    }


    /**
     * Needs both record and storage permission. Otherwise the permission dialog is shown with
     * reopenSettingsDialog true.
     */
    public void showSettingsDialog(final int num_record) {
        if (hasStoragePermission() && hasRecordPermission()) {
            ViewGroup viewGroup = findViewById(android.R.id.content);
            //then we will inflate the custom alert dialog xml that we created
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_settings, viewGroup, false);
            //Now we need an AlertDialog.Builder object
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            //setting the view of the builder to our custom view that we already inflated
            builder.setView(dialogView);
            builder.setCancelable(true);
            // The OK listener receives the slot number, so the chosen recording is handled by
            // RecordOpenListener.
            builder.setPositiveButton(getString(R.string.ok), new RecordOpenListener(this, num_record));
            builder.setNegativeButton(getString(R.string.cancel), new ActivityActionListener(this));
            final AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } else {
            showPermissionDialog(true);
        }
    }

    /**
     * Opens the recording picker, or the full-slots dialog once there are 5 or more files. Without
     * both permissions the permission dialog is shown with reopenSettingsDialog false.
     */
    public void showRecordDialog() {
        if (hasStoragePermission() && hasRecordPermission()) {
            // Counts every file in recordFiles, so once five or more files sit in the raw
            // directory the full-slots dialog is shown instead.
            if (recordFiles.size() >= 5) {
                showFullRecordDialog();
            } else {
                // Playback is stopped and the bar reset before the picker opens.
                resetPlayback();
                //android.R.id.content this will provide access to root view of the activity
                ViewGroup viewGroup = findViewById(android.R.id.content);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_rec, viewGroup, false);
                RelativeLayout main_rec = dialogView.findViewById(R.id.main_rec);
                // Themes the dialog root the way applyLayoutTheme does, which for "5" to "7" is a
                // gradient only.
                applyLayoutTheme(main_rec);
                builder.setView(dialogView);
                builder.setCancelable(true);
                final AlertDialog alertDialog = builder.create();
                final ImageButton op1 = dialogView.findViewById(R.id._5);
                // Slots are numbered 1 to 5 on disk and 0 to 4 for the listeners. An existing file
                // hides its button, but a listener is still attached and is told through rfe that
                // the file exists.
                boolean rfe = recordFileExists(1);
                if (rfe)
                    op1.setVisibility(View.GONE);
                op1.setOnClickListener(new SoundRecordListener(this, rfe, alertDialog, 0));
                final ImageButton op2 = dialogView.findViewById(R.id._6);
                rfe = recordFileExists(2);
                if (rfe)
                    op2.setVisibility(View.GONE);
                op2.setOnClickListener(new SoundRecordListener(this, rfe, alertDialog, 1));
                final ImageButton op3 = dialogView.findViewById(R.id._7);
                rfe = recordFileExists(3);
                if (rfe)
                    op3.setVisibility(View.GONE);
                op3.setOnClickListener(new SoundRecordListener(this, rfe, alertDialog, 2));
                final ImageButton op4 = dialogView.findViewById(R.id._8);
                rfe = recordFileExists(4);
                if (rfe)
                    op4.setVisibility(View.GONE);
                op4.setOnClickListener(new SoundRecordListener(this, rfe, alertDialog, 3));
                final TextView op5 = dialogView.findViewById(R.id.shh_3_5);
                rfe = recordFileExists(5);
                if (rfe)
                    op5.setVisibility(View.GONE);
                op5.setOnClickListener(new SoundRecordListener(this, rfe, alertDialog, 4));
                final Button bclose = dialogView.findViewById(R.id.close_rec);
                // Mode 0 of CheckLimitListener; the full-slots dialog uses mode 1 on its fourth
                // option.
                bclose.setOnClickListener(new CheckLimitListener(this, alertDialog, 0));
                alertDialog.show();
            }
        } else {
            showPermissionDialog(false);
        }
    }


    public void showFullRecordDialog() {
        // Stops playback just like showRecordDialog before it opens the picker.
        resetPlayback();
        ViewGroup viewGroup = findViewById(android.R.id.content);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_rec_full, viewGroup, false);
        RelativeLayout main_rec = dialogView.findViewById(R.id.main_rec_full);
        applyLayoutTheme(main_rec);
        builder.setView(dialogView);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        final View op1 = dialogView.findViewById(R.id._5_);
        // Options one and five share NavigateListener with modes 0 and 1; options two and three
        // each have their own listener class.
        op1.setOnClickListener(new NavigateListener(this, alertDialog, 0));
        final View op2 = dialogView.findViewById(R.id._6_);
        op2.setOnClickListener(new NavigateTwoListener(this, alertDialog));
        final View op3 = dialogView.findViewById(R.id._7_);
        op3.setOnClickListener(new NavigateThreeListener(this, alertDialog));
        final View op4 = dialogView.findViewById(R.id._8_);
        op4.setOnClickListener(new CheckLimitListener(this, alertDialog, 1));
        final View op5 = dialogView.findViewById(R.id.shh_3_5_);
        op5.setOnClickListener(new NavigateListener(this, alertDialog, 1));
        View bclose = dialogView.findViewById(R.id.close_rec_full);
        // The close button only gets the dialog, so it needs no activity reference.
        bclose.setOnClickListener(new ClickListener(alertDialog));
        alertDialog.show();
    }

    /**
     * Stops the timer and, when the service is ready, every player and the service itself. In all
     * cases it then marks the controller as not started and puts the bar into its paused state
     * with the play hint.
     */
    public void stopSoundService() {
        if (timer != null)
            timer.cancel();
        SoundController svc = (SoundController) getSoundService();
        if (svc.isServiceReady()) {
            // Stop every player and shut the service down
            SoundService service = svc.service;
            // running is set to 2 before the players are stopped; the value is read elsewhere in
            // the service.
            service.running = 2;
            AdRequester mixer = service.playback;
            if (mixer != null) {
                mixer.destroyed = false;
                // The loader is cast to a map of players without a check; each player in it is
                // stopped.
                for (SoundPlayer player : ((Map<String, SoundPlayer>) mixer.loader).values()) {
                    player.stop();
                }
            }
            // stopForeground(true) also removes the service notification, and stopSelf then ends
            // the service.
            service.stopForeground(true);
            service.stopSelf();
            // Clearing KEY_SOUNDS to an empty string drops the saved sound selection, so a later
            // start has none to restore.
            Preferences.put(Preferences.KEY_SOUNDS, "");
        }
        svc.started = false;
        ControlsController controller = bottomBarController;
        // Sets the bar directly rather than through updateVolumeBar, so the width and bubble dot
        // stay as they were.
        controller.panel.setPlayState(false, false);
        controller.panel.showPlayHint(true);
    }


    public final void resetPlayback() {
        // Order matters: playback is stopped first, then the panel reselects from the controller,
        // then the bar is redrawn from the new state.
        stopSoundService();
        rootController.select(((SoundController) getSoundService()).findPreset());
        updateVolumeBar();
    }

    public final void startRecordActivity(int i) {
        {
            // The extra is the nam_rec string with the slot number appended, the same key
            // openRecordFile uses.
            String uri = getString(R.string.nam_rec) + i;
            Intent intent = new Intent(this, RecordActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("uri", uri);
            startActivity(intent);
        }
    }

    /**
     * Deletes any existing .ogg for slot i before opening RecordActivity, so that slot is recorded
     * again from empty.
     */
    public final void openRecordFile(final int i) {
        final File rawDir;
        // External storage is used only when storage permission is granted and storage is ready,
        // otherwise app-internal files, matching recordFileExists.
        if (hasStoragePermission() && BaseActivity.isStorageReady())
            rawDir = new File(getExternalFilesDir(null).getAbsolutePath() + "/raw/");
        else rawDir = new File(getFilesDir().getAbsolutePath() + "/raw/");
        // File drops the trailing slash of rawDir, so one separator joins the directory and the
        // name, giving raw/<nam_rec><i>.ogg.
        String realFN = rawDir + "/" + getString(R.string.nam_rec) + i + ".ogg";
        File file = new File(realFN);
        if (file.exists()) {
            file.delete();
        }
        String uri = getString(R.string.nam_rec) + i;
        Intent intent = new Intent(this, RecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("uri", uri);
        startActivity(intent);
    }

    /**
     * Shown only when at least one of the two permissions is missing. reopenSettingsDialog is
     * passed on to PermissionRequestListener.
     */
    public final void showPermissionDialog(final boolean reopenSettingsDialog) {
        // Rechecked here, so calling this when both permissions are already granted does nothing.
        final boolean missing = !(hasRecordPermission() && hasStoragePermission());
        if (missing) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
            builder.setMessage(getString(R.string.permission));
            builder.setNegativeButton(getString(R.string.cancel), DismissListener.instance);
            // The flag is passed on so the request can later reopen the settings dialog rather
            // than the recording picker.
            builder.setPositiveButton(getString(R.string.ok), new PermissionRequestListener(this, reopenSettingsDialog));
            builder.show();
        }
    }

    public final boolean hasRecordPermission() {
        // checkSelfPermission returns only PERMISSION_GRANTED or PERMISSION_DENIED, so anything
        // other than granted counts as revoked.
        int result = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Log.i("permi1", "Permission is granted");
            return true;
        } else {
            Log.i("permi2", "Permission is revoked");
            return false;
        }
    }

    public boolean hasStoragePermission() {
        // Only the write permission is checked here, although requiredPermissions also lists read
        // storage.
        int result = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            Log.i("permi1", "Permission is granted");
            return true;
        } else {
            Log.i("permi2", "Permission is revoked");
            return false;
        }
    }

    /**
     * Static so that any activity can end the app: each task of this app is finished and removed
     * from recents, then ExitRunnable.instance runs 250 ms later on the main looper.
     */
    public static void finishAllTasks(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity
                .getSystemService(ACTIVITY_SERVICE);

        for (ActivityManager.AppTask appTask : activityManager.getAppTasks()) {
            appTask.finishAndRemoveTask();
        }
        new Handler(Looper.getMainLooper()).postDelayed(ExitRunnable.instance, 250);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ControlsController controller = bottomBarController;
        boolean handled;
        // Volume keys move STREAM_MUSIC by one step with flags 0, so the system volume panel is
        // not shown. The bar is set to ten times the new volume; for example volume 7 gives
        // progress 70.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            controller.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
            controller.panel.volumeBar.setProgress(controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            controller.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
            controller.panel.volumeBar.setProgress(controller.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 10);
            handled = true;
        } else {
            handled = false;
        }
        // Other keys go to the superclass; volume keys return true so the system does not adjust
        // volume a second time.
        if (!handled)
            handled = super.onKeyDown(keyCode, event);
        return handled;
    }

    /**
     * Record audio plus read and write storage, in that order, so index 0 of a result for this
     * array is RECORD_AUDIO.
     */
    public final String[] requiredPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only requests 273 and 274 are handled here; 273 reopens the settings dialog for
        // pendingRecordIndex, and 274 reopens the recording picker.
        if (requestCode == 273 || requestCode == 274) {
            // Success is judged on grantResults[0] only; the reopened dialog checks both
            // permissions again and routes back to showPermissionDialog if one is still missing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 273) {
                    showSettingsDialog(pendingRecordIndex);
                } else
                    showRecordDialog();
            } else {
                // Each denied permission is checked separately, so two permanently denied
                // permissions produce two open-settings dialogs.
                for (int j = 0, permissionsLength = permissions.length; j < permissionsLength; j++) {
                    String permission = permissions[j];
                    if (grantResults[j] == PackageManager.PERMISSION_DENIED) {
                        boolean b = shouldShowRequestPermissionRationale(permission);
                        Log.i("DialogPerm", String.valueOf(b));
                        // false after a denial means the system will not show its request again,
                        // so the user is offered the app settings screen instead.
                        if (!b) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
                            builder.setMessage(getString(R.string.permission));
                            builder.setPositiveButton(getString(R.string.opensettings), new AppSettingsListener(this));
                            builder.setNegativeButton(getString(R.string.cancel), DismissDialogListener.instance);
                            builder.show();
                        }
                    }
                }
            }
        }
    }

    public final ArrayList<File> listRecordFiles() {
        final File rawDir;
        // External storage is chosen on readiness alone, without the storage permission check used
        // by openRecordFile and recordFileExists.
        if (BaseActivity.isStorageReady())
            rawDir = new File(getExternalFilesDir(null).getAbsolutePath(), "raw");
        else rawDir = new File(getFilesDir().getAbsolutePath(), "raw");
        // mkdirs creates the raw directory on first use, so a fresh install lists an empty
        // directory.
        rawDir.mkdirs();
        ArrayList<File> list = new ArrayList<>();
        try {
            // listFiles returns null when the directory cannot be read; addAll then throws, and
            // the catch leaves the list empty.
            File[] listArr = rawDir.listFiles();
            Collections.addAll(list, listArr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Slot i is 1 to 5 here; the path matches the one openRecordFile deletes, so a deleted slot
     * reads as absent.
     */
    public final boolean recordFileExists(int i) {
        File f_rec_file;
        if (hasStoragePermission() && BaseActivity.isStorageReady())
            f_rec_file = new File(getExternalFilesDir(null).getAbsolutePath() + "/raw/" + getString(R.string.nam_rec) + i + ".ogg");
        else
            f_rec_file = new File(getFilesDir().getAbsolutePath() + "/raw/" + getString(R.string.nam_rec) + i + ".ogg");
        return f_rec_file.exists();
    }
}
