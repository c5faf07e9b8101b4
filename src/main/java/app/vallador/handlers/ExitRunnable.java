package app.vallador.handlers;

import com.ralvavio.adimov.vallador.view.MainActivity;

public final class ExitRunnable implements Runnable
{
    public static final ExitRunnable instance = new ExitRunnable();

    @Override
    public final void run() {
        int obj = MainActivity.defaultState;
        // Ends the whole process with status 0; no lifecycle callbacks follow.
        System.exit(0);
    }
}
