package app.vallador.handlers;

import com.ralvavio.adimov.vallador.view.SettingsActivity;

import l3.Event;
import l3.EventListener;

public final class SettingsCallback implements EventListener {
    public static final SettingsCallback instance = new SettingsCallback();

    @Override
    public final void onEvent(Event event) {
        // Reading this static array field initializes the SettingsActivity class if it is not
        // initialized yet.
        String[] STORAGE_PERMISSIONS = SettingsActivity.storagePermissions;
    }
}
