/*
 * Click handler for the five record-slot buttons of a MainActivity dialog. Kinds 0 to 3 select
 * slots 1 to 4, and any other kind selects slot 5. When hasSound is false, the dialog closes and
 * recording starts for that slot. When it is true, the dialog stays open and a toast with the
 * have_sound text is shown instead. hasSound is captured at construction, so it reflects the slot
 * as it was when the dialog was built.
 */
package app.vallador.handlers;

import android.content.Context;
import android.view.View;

import com.ralvavio.adimov.vallador.R;
import com.ralvavio.adimov.vallador.view.MainActivity;

import java.util.Objects;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

public final class SoundRecordListener implements View.OnClickListener
{
    public final int kind;
    public final MainActivity activity;
    public final boolean hasSound;
    public final AlertDialog dialog;

    /**
     * Builds the toast from the application context and the have_sound string, and shows it at the
     * top center through BaseActivity.showToast.
     */
    private void showToast() {
        Context context = this.activity.getApplicationContext();
        String message = this.activity.getString(R.string.have_sound);
        BaseActivity.showToast(context,message);
    }

    @Override
    public final void onClick(View view) {
        MainActivity current;
        AppCompatDialog shown;
        // The slot number is kind plus one, so kind 2 starts slot 3. Any kind above 3, such as 7,
        // falls to the default and starts slot 5.
        switch(this.kind) {
            case 0:
                current = this.activity;
                boolean soundFirst = this.hasSound;
                shown = this.dialog;
                Objects.requireNonNull(current);
                if (!soundFirst) {
                    shown.dismiss();
                    current.startRecordActivity(1);
                } else {
                    // A slot that already holds sound is left untouched, and the dialog stays open
                    // so another slot can be picked.
                    showToast();
                }
                break;
            case 1:
                current = this.activity;
                boolean soundSecond = this.hasSound;
                shown = this.dialog;
                Objects.requireNonNull(current);
                if (!soundSecond) {
                    shown.dismiss();
                    current.startRecordActivity(2);
                } else {
                    showToast();
                }
                break;
            case 2:
                current = this.activity;
                boolean soundThird = this.hasSound;
                shown = this.dialog;
                Objects.requireNonNull(current);
                if (!soundThird) {
                    shown.dismiss();
                    current.startRecordActivity(3);
                } else {
                    showToast();
                }
                break;
            case 3:
                current = this.activity;
                boolean soundFourth = this.hasSound;
                shown = this.dialog;
                Objects.requireNonNull(current);
                if (!soundFourth) {
                    shown.dismiss();
                    current.startRecordActivity(4);
                } else {
                    showToast();
                }
                break;
            default:
                current = this.activity;
                boolean soundFifth = this.hasSound;
                shown = this.dialog;
                Objects.requireNonNull(current);
                if (!soundFifth) {
                    shown.dismiss();
                    current.startRecordActivity(5);
                } else {
                    showToast();
                }
        }

    }

    public SoundRecordListener(MainActivity activity, boolean hasSound, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.hasSound = hasSound;
        this.dialog = dialog;
    }
}
