/*
 * Shared event listener whose onEvent takes no action on any event it receives.
 */
package app.vallador.handlers;

import l3.Event;
import l3.EventListener;

public final class HelpCallback implements EventListener {
    public static final HelpCallback instance = new HelpCallback();

    @Override
    public final void onEvent(Event event) {
    }
}
