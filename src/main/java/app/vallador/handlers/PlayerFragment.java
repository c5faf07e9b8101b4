package app.vallador.handlers;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvavio.adimov.vallador.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Recordings tab: lists the files of the raw dir RecordFragment records into and plays them one at
 * a time, with play/stop, previous and next.
 */
public class PlayerFragment extends Fragment {

    public int currentIndex = 0;
    public boolean isPlaying = false;
    /** Absolute paths of the recordings, in name order. */
    public ArrayList<String> recordings = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    public Button playButton;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> recordingsAdapter;

    /**
     * The fragment with url and position in its arguments.
     */
    public static PlayerFragment newInstance(String url, int position) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);

        File rawDir = new File(BaseActivity.isStorageReady() ? requireActivity().getExternalFilesDir(null)
                : requireActivity().getFilesDir(), "raw");
        File[] files = rawDir.listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                recordings.add(file.getAbsolutePath());
            }
        }

        // One row per recording: its file name and a button opening the delete/share menu.
        recordingsAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recording, parent, false);
                return new RecyclerView.ViewHolder(row) {};
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.recordingName))
                        .setText(new File(recordings.get(position)).getName());
                holder.itemView.findViewById(R.id.recordingMenu).setOnClickListener(button -> {
                    int at = holder.getAdapterPosition();
                    PopupMenu menu = new PopupMenu(requireContext(), button);
                    menu.inflate(R.menu.recording_menu);
                    menu.setOnMenuItemClickListener(new MenuItemClickListener(PlayerFragment.this, recordings.get(at), at));
                    menu.show();
                });
            }

            @Override
            public int getItemCount() {
                return recordings.size();
            }
        };
        RecyclerView list = view.findViewById(R.id.recordingsList);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(recordingsAdapter);

        playButton = view.findViewById(R.id.playButton);
        playButton.setOnClickListener(new ClickListener(this, 0));
        view.findViewById(R.id.previousButton).setOnClickListener(new ClickListener(this, 1));
        view.findViewById(R.id.nextButton).setOnClickListener(new ClickDispatchListener(this));
        return view;
    }

    /**
     * Plays the file at path from its start; the progress bar follows it until it stops.
     */
    public void play(String path) {
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
        mediaPlayer.start();
        playButton.setBackgroundResource(R.drawable.stop_music_button);
        // Previous and next keep isPlaying set, so one refresh chain runs at a time.
        if (!isPlaying) {
            isPlaying = true;
            updateProgress();
        }
    }

    /**
     * Stops and releases the player and resets the play button.
     */
    public void stopPlaying() {
        mediaPlayer.stop();
        mediaPlayer.release();
        isPlaying = false;
        playButton.setBackgroundResource(R.drawable.play_music_button);
    }

    /**
     * Shows the playing position, refreshed every 100 ms while playing, and zero once stopped.
     */
    public void updateProgress() {
        View view = getView();
        if (view == null) {
            return;
        }
        ProgressBar progress = view.findViewById(R.id.playProgress);
        if (isPlaying) {
            progress.setMax(mediaPlayer.getDuration());
            progress.setProgress(mediaPlayer.getCurrentPosition());
            progress.postDelayed(new ActionRunnable(this), 100);
        } else {
            progress.setProgress(0);
        }
    }
}
