/*
 * Shared runnable that ends the process with exit status 0 when run.
 */
package app.vallador.handlers;

public final class ExitRunnable implements Runnable
{
    public static final ExitRunnable instance = new ExitRunnable();

    @Override
    public final void run() {
        System.exit(0);
    }
}
