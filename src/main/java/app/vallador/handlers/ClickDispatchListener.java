/*
 * Click handler whose action depends on the constructor used. For MainActivity it opens the record
 * dialog, for RecordFragment it toggles microphone recording, and for PlayerFragment it moves to
 * the next recording. The recording toggle builds a fresh MediaRecorder on each start and releases
 * it on stop, updating the chronometer, button image and hint text to match. The next-track branch
 * stops the current player before asking the fragment to play the following entry.
 */
package app.vallador.handlers;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.View;

import com.ralvavio.adimov.vallador.R;
import com.ralvavio.adimov.vallador.view.MainActivity;

import java.io.IOException;
import java.util.Objects;

public final class ClickDispatchListener implements View.OnClickListener
{
    public final int kind;

    public final Object target;

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                MainActivity activity = (MainActivity)this.target;
                activity.showRecordDialog();
                break;


            case 1:
                RecordFragment recordFragment = (RecordFragment)this.target;
                // RecordFragment.isRecording is static, so the toggle state is shared by every
                // fragment.
                Objects.requireNonNull(recordFragment);
                if (!RecordFragment.isRecording) {
                    recordFragment.recorder = new MediaRecorder();
                    recordFragment.recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                    recordFragment.recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
                    recordFragment.recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                    // Setters follow the order MediaRecorder requires: source, then output format,
                    // then encoder and file. For example, a url of rec1 writes
                    // <recordDir>/rec1.ogg.
                    recordFragment.recorder.setOutputFile(recordFragment.recordDir.getAbsolutePath() + "/" + recordFragment.url + ".ogg");

                    try {
                        // prepare must succeed before start. On IOException the recorder is
                        // released and the flag stays false, so the next click builds a new one.
                        recordFragment.recorder.prepare();
                        recordFragment.recorder.start();
                        // Resetting the base to now makes the chronometer count from zero for this
                        // take.
                        recordFragment.timeMeter.setBase(SystemClock.elapsedRealtime());
                        recordFragment.timeMeter.start();
                        RecordFragment.isRecording = true;
                        recordFragment.recordButton.setBackgroundResource(R.drawable.stop_recording);
                        recordFragment.hintText.setText(R.string.stop_record);
                    } catch (IOException e) {
                        e.printStackTrace();
                        recordFragment.recorder.release();
                    }
                } else {
                    // The stop path uses the recorder held from the start branch. Once released it
                    // cannot be reused, so the next start builds a new one.
                    recordFragment.recorder.stop();
                    recordFragment.recorder.release();
                    recordFragment.timeMeter.stop();
                    // Resetting the base zeroes the displayed time once recording stops.
                    recordFragment.timeMeter.setBase(SystemClock.elapsedRealtime());
                    RecordFragment.isRecording = false;
                    recordFragment.recordButton.setBackgroundResource(R.drawable.start_recording);
                    recordFragment.hintText.setText(R.string.press_the_button_to_start_record);
                }
                break;

            default:
                PlayerFragment fragment = (PlayerFragment)this.target;
                // Moves on only when another entry follows currentIndex. With 3 recordings and
                // index 1 it moves to 2; at index 2 the click does nothing.
                if (!String.valueOf(fragment.currentIndex).isEmpty() && fragment.currentIndex + 1 < fragment.recordings.size()) {
                    // The current player is stopped and released before the index moves, so it
                    // does not keep running alongside the next track.
                    if (fragment.isPlaying) {
                        fragment.mediaPlayer.stop();
                        fragment.mediaPlayer.release();
                    }

                    // The pre-increment writes the new index into the fragment before the lookup,
                    // so the fragment's index matches the track being played.
                    int nextIndex = ++fragment.currentIndex;
                    String track = fragment.recordings.get(nextIndex);
                    fragment.play(track);
                }
        }

    }



    public ClickDispatchListener(MainActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ClickDispatchListener(RecordFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    public ClickDispatchListener(PlayerFragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }
}
