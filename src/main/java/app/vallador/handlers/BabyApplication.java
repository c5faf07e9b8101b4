/*
 * Application class that sets up shared app state once per process and starts an app-set id fetch.
 * initModules loads the default SharedPreferences into Preferences.prefs, migrates the stored
 * settings version to 2 and installs the single SettingsHolder. It is synchronized and guarded by
 * initialized, so the first of the calls from onCreate and BaseActivity.attachBaseContext does the
 * setup and later calls return false. onCreate then gets or creates the process-wide IdClient and
 * queues a FetchIdTask, whose success result reaches IdLogListener on the main thread.
 */
package app.vallador.handlers;

import android.content.Context;

import androidx.preference.PreferenceManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.Objects;

import b4.FetchIdTask;
import core.Preferences;
import core.SettingsHolder;
import m4.IdClient;

public class BabyApplication extends MultiDexApplication {
    /**
     * Set only after SettingsHolder is installed; it is read and written under the class lock held
     * by initModules.
     */
    public static boolean initialized;

    public BabyApplication() {
    }

    /**
     * Returns true on the call that did the setup and false if setup had already run. It throws if
     * SettingsHolder.instance was already set without this flag.
     */
    public synchronized static boolean initModules(Context context) {
        if (!initialized) {
            // The version migration is tied to the first load of prefs in this process.
            if (Preferences.prefs == null) {
                Preferences.prefs = PreferenceManager.getDefaultSharedPreferences(context);

                // migrate stored settings to version 2
                Preferences.Key versionKey = Preferences.VERSION;
                int version = (Integer) Preferences.get(versionKey);
                // Version 1 data gets LEGACY_FLAG set before the bump. Any other value that is not
                // 2, for example 0, is rewritten to 2 without the flag.
                if (version != 2) {
                    if (version == 1) {
                        Preferences.put(Preferences.LEGACY_FLAG, Boolean.TRUE);
                    }
                    Preferences.put(versionKey, 2);
                }
            }

            if (SettingsHolder.instance != null) {
                throw new RuntimeException("Modules manager already installed.");
            }
            else {
                SettingsHolder.instance = new SettingsHolder(context);
                initialized = true;
                return true;
            }
        }
        else {
            return false;
        }
    }

    @Override
    public void onCreate() {
        initModules(getApplicationContext());
        super.onCreate();
        Context applicationContext = getApplicationContext();
        AppSetIdClient provider;
        // The client is created lazily under the IdClient class lock, so concurrent callers share
        // one client built from the application context.
        synchronized (IdClient.class) {
            Preconditions.checkNotNull(applicationContext, "Context must not be null");
            if (IdClient.instance == null) {
                IdClient.instance = new IdClient(applicationContext.getApplicationContext());
            }
            provider = IdClient.instance;
        }
        IdClient client = (IdClient) provider;
        Objects.requireNonNull(client);
        // The task completes when FetchIdTask sets a result on this source. The listener fires
        // only on success, so a failed fetch is not logged.
        TaskCompletionSource taskSource = new TaskCompletionSource<>();
        // The fetch runs on the client's executor; the success listener is delivered on
        // TaskExecutors.MAIN_THREAD.
        client.executor.execute(new FetchIdTask(client, taskSource));
        Task task = taskSource.getTask();
        IdLogListener listener = IdLogListener.instance;
        Objects.requireNonNull(task);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context to be attached first, which is why it follows
        // super.attachBaseContext.
        MultiDex.install(this);
    }
}
