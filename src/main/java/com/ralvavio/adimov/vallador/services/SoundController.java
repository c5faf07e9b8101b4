/*
 * Holds the set of sound sources the user has chosen and keeps it saved in Preferences under
 * KEY_SOUNDS as a comma-separated key list. The constructor loads that list, binds SoundService,
 * and registers a StateListener in the shared SettingsHolder registry. addSound and removeSound
 * change the set and save it. When the service is bound, they also update the service's playback
 * map, which is keyed by source key, and they start the service or shut it down.
 */
package com.ralvavio.adimov.vallador.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import strings.Separators;

import app.text.TextUtil;

import core.Preferences;

import core.SettingsHolder;

import app.sound.AmbientSound;
import app.sound.SoundBubble;
import app.sound.SoundPlayer;
import app.sound.SoundSource;
import app.ui.AdRequester;
import app.ui.SoundControls;
import app.ui.StateListenerList;
import app.ui.StateListenerRegistry;

public class SoundController implements SoundControls {

    /**
     * True after startService and false after the last sound is removed while bound; on connect it
     * copies the service's isRunning.
     */
    public boolean started;
    public ServiceConnection connection = new SoundConnection();

    public SoundService service;
    public Context context;
    public Set<SoundSource> sounds;
    /**
     * Set as soon as binding is requested, so isServiceReady also needs service, which only
     * onServiceConnected fills.
     */
    public boolean bound;

    public class SoundConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds because SoundService.onBind returns its LocalBinder; the binder gives
            // the service object itself.
            SoundController.this.service = ((SoundService.LocalBinder) service).getService();
            started = SoundController.this.service.isRunning();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears the reference so isServiceReady turns false until a reconnect; bound is left
            // as it is.
            SoundController.this.service = null;
        }

    }

    public class StateListener {
    }


    public SoundController(Context context) {
        // The application context is kept so the binding is not tied to the lifetime of the
        // caller's context.
        this.context = context.getApplicationContext();
        HashSet<SoundSource> sources = new HashSet<>();
        // String.split drops trailing empty strings, so the comma-terminated list "a,b," yields
        // just "a" and "b".
        for (String key : Preferences.get(Preferences.KEY_SOUNDS).split(",")) {
            SoundSource source = AmbientSound.findByKey(key);
            // AmbientSound is checked first, so a key that both types know resolves to the preset.
            if (source == null) {
                source = SoundBubble.findByKey(key);
            }
            // Keys that neither type knows are dropped, and the next save writes the list without
            // them.
            if (source != null) {
                sources.add(source);
            }
        }
        sounds = sources;
        // Binding is asynchronous, so until onServiceConnected runs, add and remove change only
        // the set and the saved list.
        this.context.bindService(new Intent(this.context, SoundService.class), connection, Context.BIND_AUTO_CREATE);
        this.bound = true;
        SettingsHolder holder = SettingsHolder.getInstance();
        // The registry is created on first use; the casts below assume it is a StateListenerList.
        if (holder.listenerRegistry == null) {
            holder.listenerRegistry = new StateListenerList();
        }
        StateListenerRegistry registry = (StateListenerRegistry) holder.listenerRegistry;
        StateListener listener = new StateListener();
        ((StateListenerList) registry).listeners.add(listener);
    }

    /**
     * Removes the source and saves the set. When the service is bound, it stops and removes the
     * source's player from the playback map. If the set is now empty, it also shuts the service
     * down and clears started.
     */
    public void removeSound(SoundSource source) {
        sounds.remove(source);
        saveSounds(sounds);
        if (isServiceReady()) {
            AdRequester playback = service.playback;
            if (playback != null && ((Map) playback.loader).containsKey(source.getKey())) {
                Log.d("duplicate","stop sound 2");
                Objects.requireNonNull((SoundPlayer) ((Map) playback.loader).remove(source.getKey())).stop();
            }
            if (!hasSounds()) {
                if (isServiceReady()) {
                    SoundService soundService = service;
                    AdRequester playback2 = soundService.playback;
                    if (playback2 != null) {
                        Log.d("StAft", String.valueOf(500L));
                        playback2.destroyed = false;
                        // Each remaining player gets setTimer(500L) before the map and playback
                        // are dropped.
                        Iterator it = ((Map) playback2.loader).values().iterator();
                        while (it.hasNext()) {
                            ((SoundPlayer) it.next()).setTimer(500L);
                        }
                        playback2.loader = null;
                        soundService.playback = null;
                    }
                    // With running at 0, isRunning is false, so a later start posts the
                    // notification and builds playback again.
                    soundService.running = 0;
                    soundService.stopForeground(true);
                    soundService.stopSelf();
                }
                started = false;
            }
        }
    }

    /**
     * Returns the first source whose key resolves as a SoundBubble, or null. HashSet order is not
     * defined, so with several bubbles the one returned is arbitrary.
     */
    public SoundBubble findBubble() {
        SoundBubble bubble = null;
        for (SoundSource source : sounds) {
            bubble = SoundBubble.findByKey(source.getKey());
            if (bubble != null) {
                break;
            }
        }
        return bubble;
    }

    /**
     * Same rule as findBubble, for AmbientSound presets.
     */
    public AmbientSound findPreset() {
        AmbientSound sound = null;
        for (SoundSource source : sounds) {
            sound = AmbientSound.findByKey(source.getKey());
            if (sound != null) {
                break;
            }
        }
        return sound;
    }

    /**
     * Adds the source and saves the set. A live playback gets a player for it with 100. If the
     * service is not running, it is started, and its onStartCommand builds playback from this set,
     * which already holds the new source.
     */
    public void addSound(SoundSource source) {
        sounds.add(source);
        saveSounds(sounds);
        if (isServiceReady()) {
            AdRequester playback = service.playback;
            if (playback != null) {
                playback.addPlayer(source, 100);
            }
            if (!service.isRunning()) {
                startService();
            }
        }
    }

    /**
     * Removes the bubble when it is in the set, else adds it.
     */
    public void toggleHumanSound(SoundBubble bubble) {
        if (sounds.contains(bubble)) {
            removeSound(bubble);
        } else {
            addSound(bubble);
        }
    }

    public boolean hasSounds() {
        return sounds.size() > 0;
    }


    /**
     * Both conditions are needed: bound is set at bind time, but service is null until connected
     * and after a disconnect.
     */
    public final boolean isServiceReady() {
        return bound && service != null;
    }

    // Stores the keys as a comma-terminated list
    public final void saveSounds(Set<SoundSource> set) {
        String keys = "";
        for (SoundSource source : set) {
            keys = Separators.terminate(TextUtil.newBuilder(keys).append(source.getKey()).toString(), ",");
        }
        Preferences.put(Preferences.KEY_SOUNDS, keys);
    }

    /**
     * The intent is sent only when bound, yet started becomes true either way. On O and later,
     * SoundService calls startForeground in onStartCommand when it is not already running.
     */
    public void startService() {
        if (isServiceReady()) {
            Intent intent = new Intent(context, SoundService.class);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
        started = true;
    }

}
