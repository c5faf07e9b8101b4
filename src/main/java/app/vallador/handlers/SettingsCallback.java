/*
 * Single shared listener instance; its onEvent leaves every received event without any effect.
 */
package app.vallador.handlers;

import l3.Event;
import l3.EventListener;

public final class SettingsCallback implements EventListener {
    public static final SettingsCallback instance = new SettingsCallback();

    @Override
    public final void onEvent(Event event) {
    }
}
