/*
 * Builds the sound picker. GridBuilder waits until the container has a width, then lays out one
 * table of round buttons per SoundCategory and records each sound's button in the holder's
 * soundViews map. select stores the chosen sound and posts a BackgroundUpdater, which uses the
 * same map to highlight one button. All buttons share a single SoundClickListener, which reads the
 * sound from each button's tag and calls back into this panel.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralvavio.adimov.vallador.R;

import app.sound.AmbientSound;
import app.sound.SoundCategory;
import app.sound.SoundViewHolder;

/**
 * The window with images to select sound loops.
 */
public class SoundPanel {

    public SoundViewHolder grid;

    /**
     * Null means nothing is selected, and it changes only through select.
     */
    public AmbientSound selected = null;
    public final SoundPanelListener listener;

    public SoundPanel(View view, SoundPanelListener l) {
        listener = l;
        grid = new SoundViewHolder(view);
        // Posted because the container's width is still zero before the first layout pass.
        view.post(new GridBuilder(view));
    }

    public void select(AmbientSound s) {
        selected = s;
        // The highlight is posted to the container. If the grid is not built yet, the map holds no
        // views and nothing is highlighted.
        grid.container.post(new BackgroundUpdater(s));
    }

    /**
     * Fills the panel with a table of sound buttons per category once its width is known.
     */
    public class GridBuilder implements Runnable {

        public final View host;

        public GridBuilder(View host) {
            this.host = host;
        }

        @Override
        public void run() {
            // Until the container has been measured, this retries itself every 100 ms on the host
            // view. The grid is built on the first run that sees a width.
            if (grid.container.getWidth() > 0) {
                SoundViewHolder holder = grid;
                SoundCategory[] categories = SoundCategory.values();
                // One listener is shared by every button and is tied to this panel.
                SoundClickListener clickListener = new SoundClickListener(SoundPanel.this);
                Context context = holder.container.getContext();
                // Only the inner width counts, so padding is not shared out as gaps.
                int width = holder.container.getWidth() - holder.container.getPaddingLeft()
                        - holder.container.getPaddingRight();
                int buttonSize = (int) context.getResources().getDimension(R.dimen.sounds_button_size);
                // For example, width 1000, button 200 and minimum margin 40 give 4 columns.
                // A container narrower than that still gets one column.
                int columns = Math.max(1, width / ((int) context.getResources().getDimension(R.dimen.sounds_button_min_margin)
                        + buttonSize));
                // Spreads the leftover width over the gaps: (1000 - 800) / 3 = 66. A single column
                // gets the whole leftover as its one gap.
                int margin = (width - buttonSize * columns) / Math.max(1, columns - 1);
                LayoutInflater inflater = LayoutInflater.from(context);
                for (SoundCategory category : categories) {
                    ViewGroup group = (ViewGroup) inflater.inflate(R.layout.viewgroup_sounds, holder.container, false);
                    TableLayout table = group.findViewById(R.id.group_table);
                    ((TextView) group.findViewById(R.id.group_title)).setText(category.labelRes);
                    holder.container.addView(group);
                    // Rounded up, so 10 sounds in 4 columns need 3 rows, and the index check below
                    // leaves the last row with 2 buttons.
                    int rows = (int) Math.ceil((double) category.sounds.length / (double) columns);
                    for (int row = 0; row < rows; row++) {
                        TableRow tableRow = new TableRow(table.getContext());
                        tableRow.setLayoutParams(new TableLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        table.addView(tableRow);
                        for (int column = 0; column < columns; column++) {
                            int index = row * columns + column;
                            AmbientSound[] sounds = category.sounds;
                            if (index < sounds.length) {
                                AmbientSound sound = sounds[index];
                                FrameLayout circle = (FrameLayout) inflater.inflate(R.layout.view_sound_circle,
                                        tableRow, false);
                                ((ImageView) circle.findViewById(R.id.sound_icon)).setImageResource(sound.iconRes);
                                TableRow.LayoutParams layoutParams = (TableRow.LayoutParams) circle.getLayoutParams();
                                // The same margin on the right and the bottom gives equal gaps
                                // between columns and between rows.
                                layoutParams.setMargins(0, 0, margin, margin);
                                tableRow.addView(circle, layoutParams);
                                View background = circle.findViewById(R.id.sound_background);
                                background.setTag(R.id.tag_sound, sound);
                                background.setOnClickListener(clickListener);
                                // A sound listed in more than one category keeps only its last
                                // button in the map.
                                holder.soundViews.put(sound, background);
                            }
                        }
                    }
                }
            } else {
                host.postDelayed(this, 100);
            }
        }
    }

    /**
     * Highlights the button of the given sound and resets all others.
     */
    public class BackgroundUpdater implements Runnable {

        public final AmbientSound sound;

        public BackgroundUpdater(AmbientSound sound) {
            this.sound = sound;
        }

        @Override
        public void run() {
            SoundViewHolder holder = grid;
            Log.d("abcd", "updateBackground");
            for (View view : holder.soundViews.values()) {
                // Every button goes back to the default look before one is highlighted, so the
                // previous choice loses its highlight.
                view.setBackgroundResource(R.drawable.bg_circle_sound_def);
            }
            View selectedView = holder.soundViews.get(sound);
            // When the map has no view for the sound, all buttons stay in the default look.
            if (selectedView != null) {
                selectedView.setBackgroundResource(R.drawable.bg_circle_sound_def_pressed);
            }
        }
    }

    /**
     * SoundClickListener casts this listener to MainActivity, so the panel must be given one.
     */
    public interface SoundPanelListener {
        void onStopItemClick(AmbientSound ambientSound);
    }


}
