package com.ralvavio.adimov.vallador;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.ralvavio.adimov.vallador.services.SoundService;

import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;

import app.ui.AudioHolder;
import app.vallador.handlers.BabyApplication;
import app.vallador.handlers.RecordFragment;
import core.Preferences;
import core.SettingsHolder;

/**
 * A new process starts with empty statics, but Robolectric keeps them from one test to the next:
 * clear them and set the app up again for this test's application.
 */
public final class FreshStart {

    public static Application reset() {
        BabyApplication.initialized = false;
        SettingsHolder.instance = null;
        Preferences.prefs = null;
        AudioHolder.instance = null;
        RecordFragment.isRecording = false;
        Application app = RuntimeEnvironment.getApplication();
        BabyApplication.initModules(app);
        return app;
    }

    /** The system's part: SoundService is created and handed to whoever binds it. */
    public static SoundService bindSoundService(Application app) {
        SoundService service = Robolectric.buildService(SoundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SoundService.class), service.onBind(null));
        return service;
    }
}
