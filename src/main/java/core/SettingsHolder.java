package core;

import android.content.Context;

import com.ralvavio.adimov.vallador.services.SoundController;

import app.ui.SoundControls;

/**
 * The one settings holder of the process. BabyApplication.initModules creates it with the
 * application context; the sound controller is made on first use.
 */
public class SettingsHolder {

    public static SettingsHolder instance;

    public final Context context;
    public SoundController controller;
    public Object listenerRegistry;
    public Object items;

    public SettingsHolder(Context context) {
        this.context = context;
    }

    public static SettingsHolder getInstance() {
        return instance;
    }

    public synchronized SoundControls getSoundService() {
        if (controller == null) {
            controller = new SoundController(context);
        }
        return controller;
    }

    public SoundControls getController() {
        return getSoundService();
    }
}
