/*
 * Runnable that performs one of two deferred UI actions, fixed by the constructor used. For a
 * MainActivity it clears exitPending, and for a PlayerFragment it calls updateProgress. Because
 * kind and target never change, each instance runs the same branch every time.
 */
package app.vallador.handlers;

import com.ralvavio.adimov.vallador.view.MainActivity;

public final class ActionRunnable implements Runnable
{
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                MainActivity activity = (MainActivity)this.target;
                activity.exitPending = false;
                break;
            default:
                PlayerFragment fragment = (PlayerFragment)this.target;
                fragment.updateProgress();
        }

    }

    public ActionRunnable(MainActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ActionRunnable(PlayerFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }
}
