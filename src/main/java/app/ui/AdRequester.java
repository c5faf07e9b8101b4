/*
 * Keeps three untyped fields and a flag whose contents depend on which constructor ran, and each
 * method casts them back to the types one constructor stored, so a method works only on an
 * instance built by its matching constructor. addPlayer needs the Context and PlayerFactory pair
 * and keeps a HashMap from sound key to SoundPlayer. j needs the xw0 and xu pair. reportError and
 * reportFailure need the kp0, zo0 and y1_2 trio, and both pass an fh built from the error code to
 * postAdResponse.
 */
package app.ui;

import android.content.Context;

import com.google.android.gms.internal.ads.y1_2;

import app.player.PlayerFactory;
import app.player.SoundPlayer;
import app.sound.SoundSource;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import k4.ap0;
import k4.b7_2;
import k4.fh;
import k4.gi;
import k4.jl1;
import k4.kp0;
import k4.ml;
import k4.rb0;
import k4.rl;
import k4.xu;
import k4.xw0;
import k4.yf0;
import k4.zf0;
import k4.zo0;

public class AdRequester implements zf0 {
    public Object context;
    public Object loader;
    /**
     * addPlayer and j read this as a mode switch, and the report methods read it as a one-shot
     * guard that reportFailure sets.
     */
    public boolean destroyed;
    public Object adListener;

    public AdRequester(Context context, PlayerFactory adListener) {
        this.destroyed = false;
        this.loader=new HashMap<>();

        this.context=context;
        this.adListener=adListener;
    }
    /**
     * A key already in the map is skipped, so a repeated sound keeps its first player and
     * position. Both inner players get the same position before the player is stored, and the
     * player starts at once only while destroyed is true.
     */
    public void addPlayer(SoundSource item, int posmain) {
        if(!((Map)loader).containsKey(item.getKey())){
            PlayerFactory factory = (PlayerFactory) adListener;
            // Throws NullPointerException if the constructor was given a null PlayerFactory.
            Objects.requireNonNull(factory);
            SoundPlayer player = new SoundPlayer((Context) context, item.getSoundRes(), item.getDuration());
            player.position=posmain;
            player.applyPosition(player.firstPlayer,posmain);
            player.applyPosition(player.secondPlayer,posmain);
            ((Map)loader).put(item.getKey(), player);
            if (this.destroyed)
                player.start();
        }
    }
    public AdRequester(Object context, jl1 value) {
        this.destroyed = false;
        this.context = context;
        this.loader = value;
        this.adListener = null;
    }

    public AdRequester(b7_2 source) {
        this.destroyed = false;
        this.context = null;
        this.loader = null;
        this.adListener = source;
    }

    public AdRequester(kp0 listener, zo0 config, y1_2 callback) {
        this.adListener = listener;
        this.context = config;
        this.loader = callback;
        this.destroyed = false;
    }

    public AdRequester(xw0 config, xu adapter, boolean destroyed) {
        this.adListener = null;
        this.context = config;
        this.loader = adapter;
        this.destroyed = destroyed;
    }

    /**
     * The ap0 gets 3 when the rl.g3 setting reads true and 1 otherwise, and loader must be the
     * y1_2 from the three-argument constructor.
     */
    public void postAdResponse(fh response) {
        ml<Boolean> setting = rl.g3;
        int i = gi.d.c.a(setting).booleanValue() ? 3 : 1;
        ap0 request = new ap0(i, response);
        ((y1_2) this.loader).c(request);
    }

    @Override
    public void j(boolean flag, Context context) throws yf0 {
        boolean loaded;
        try {
            // The flag passed to the xw0 constructor picks C3 over X1. Either kind of failure,
            // thrown or a false result, surfaces as yf0, and only the thrown case carries a cause.
            if (this.destroyed) {
                loaded = ((xu) this.loader).C3(new i4.b_2<>(context));
            } else {
                loaded = ((xu) this.loader).X1(new i4.b_2<>(context));
            }
        } catch (Throwable e) {
            throw new yf0(e);
        }
        if (!loaded) {
            throw new yf0();
        }
        rb0 listener = (rb0) this.adListener;
        if (listener != null) {
            ml<Boolean> setting = rl.U0;
            // zza runs only when a listener is present, the U0 setting is false and the config's S
            // is 2.
            if (!gi.d.c.a(setting).booleanValue() && ((xw0) this.context).S == 2) {
                listener.zza();
            }
        }
    }

    public void reportError(int i) {
        // Unlike reportFailure, this leaves destroyed false, so it can post any number of times
        // until a failure is reported.
        if (!this.destroyed) {
            String message = kp0.c(((zo0) this.context).a, i);
            postAdResponse(new fh(i, message, "undefined", null, null));
        }
    }

    public synchronized void reportFailure(int i, String str) {
        if (!this.destroyed) {
            // Set before posting and while holding the lock, so only the first of repeated or
            // concurrent failures is posted, and later reportError calls stop as well. A null str
            // falls back to the message kp0.c gives for the code.
            this.destroyed = true;
            if (str == null) {
                str = kp0.c(((zo0) this.context).a, i);
            }
            String message = str;
            postAdResponse(new fh(i, message, "undefined", null, null));
        }
    }

}
