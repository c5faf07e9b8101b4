/*
 * Handles taps on the sound buttons that SoundPanel builds, reading the tapped AmbientSound from
 * the view's tag. Tapping the selected sound clears the selection and stops that sound through the
 * activity. Tapping another sound selects it, adds it to the SoundController and removes the
 * previously selected one. Sounds numbered 1 to 4 first need a recorded file on disk.
 */
package app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;

import com.ralvavio.adimov.vallador.R;
import com.ralvavio.adimov.vallador.services.SoundController;
import com.ralvavio.adimov.vallador.view.MainActivity;

import java.io.File;
import java.util.Objects;

import app.sound.AmbientSound;
import app.vallador.handlers.BaseActivity;

public class SoundClickListener implements View.OnClickListener {

    public final SoundPanel soundGrid;

    public SoundClickListener(SoundPanel panel) {
        Log.d("abcd", " set du dau");

        soundGrid = panel;
    }

    @Override
    public void onClick(View v) {
        Log.d("abcd", "du dau");
        Context context = v.getContext();
        AudioHolder audio;
        // Creates the shared AudioHolder once, under a lock on its class, from the application
        // context.
        synchronized (AudioHolder.class) {
            if (AudioHolder.instance == null) {
                AudioHolder.instance = new AudioHolder(context.getApplicationContext());
            }
            audio = AudioHolder.instance;
        }
        int alarmVolume = audio.audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        // The alarm stream keeps the volume it had, with no UI flags.
        audio.audioManager.setStreamVolume(AudioManager.STREAM_ALARM, alarmVolume, 0);

        // SoundPanel's GridBuilder sets this tag, and a view without one is ignored.
        AmbientSound sound = (AmbientSound) v.getTag(R.id.tag_sound);
        if (sound != null) {
            AmbientSound selected = soundGrid.selected;
            // Compared by reference, so only the very object that is selected counts as a second
            // tap.
            if (sound == selected) {
                soundGrid.select(null);
                ((MainActivity) soundGrid.listener).onStopItemClick(sound);
            } else {

                soundGrid.select(sound);


                MainActivity activity = (MainActivity) soundGrid.listener;
                // soundRes serves both as the number in the file name and as the switch for the
                // recorded-sound branch.
                int number = sound.soundRes;
                Log.i("posmain", String.valueOf(number));
                // Sounds 1 to 4 are played from a local .ogg file
                if (number != 1 && number != 2 && number != 3 && number != 4) {
                    Log.d("abcd", String.valueOf(sound.soundRes));
                    ((SoundController) activity.getSoundService()).addSound(sound);
                    if (selected != null) {
                        ((SoundController) activity.getSoundService()).removeSound(selected);
                    }
                } else {
                    StringBuilder builder;
                    File directory;
                    // External app storage is used only when there is storage permission and the
                    // storage is ready, and internal files are used otherwise. getExternalFilesDir
                    // can return null, and requireNonNull turns that into an exception.
                    if (activity.hasStoragePermission() && BaseActivity.isStorageReady()) {
                        builder = new StringBuilder();
                        directory = activity.getExternalFilesDir(null);
                    } else {
                        builder = new StringBuilder();
                        directory = activity.getFilesDir();
                    }
                    Objects.requireNonNull(directory);
                    // The path is the directory, then /raw/, then the nam_rec string, the number
                    // and .ogg. For sound 3 it ends in the nam_rec text followed by 3.ogg.
                    String path = builder.append(directory.getAbsolutePath()).append("/raw/")
                            .append(activity.getString(R.string.nam_rec)).append(number).append(".ogg").toString();
                    // A missing file stops both sounds and everything else, then opens the
                    // record dialog or saves pendingRecordIndex and asks for permissions. It returns before updateVolumeBar,
                    // although the selection has already moved to the tapped sound.
                    if (!new File(path).exists()) {
                        Log.i("ErrorMain", String.valueOf(number));
                        activity.onStopItemClick(sound);
                        if (selected != null) {
                            activity.onStopItemClick(selected);
                        }
                        activity.resetPlayback();
                        // With both permissions, the settings dialog opens for this number.
                        // Otherwise the number waits in pendingRecordIndex, and the permission
                        // dialog is shown in both cases.
                        if (activity.hasStoragePermission() && activity.hasRecordPermission()) {
                            activity.showSettingsDialog(number);
                        } else {
                            activity.pendingRecordIndex = number;
                        }
                        activity.showPermissionDialog(true);
                        return;
                    }
                    Log.d("abcd", String.valueOf(sound.soundRes));
                    ((SoundController) activity.getSoundService()).addSound(sound);
                    if (selected != null) {
                        ((SoundController) activity.getSoundService()).removeSound(selected);
                    }
                }
                // Reached only after a sound has been added, and never on the missing-file path.
                activity.updateVolumeBar();
            }

        }
    }



}
