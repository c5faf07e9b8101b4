/*
 * Serves as several unrelated callbacks in one class: the constructor used sets kind and stores
 * the matching object in target. Each callback method casts target to the type its constructor
 * stored, so an instance works only for the interface of its kind, and a mismatched call throws
 * ClassCastException. The roles cover naming the record screen's tabs, grouping cursor rows by id,
 * saving a folder chosen in settings, passing on a finished component, and deleting a session's
 * report files after a send task.
 */
package app.vallador.handlers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.preference.PreferenceManager;

import app.vallador.util.PathResolver;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralvavio.adimov.vallador.R;
import com.ralvavio.adimov.vallador.view.RecordActivity;
import com.ralvavio.adimov.vallador.view.SettingsActivity;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import m6.k0_2;

public final class CallbackAdapter implements TabLayoutMediator.TabConfigurationStrategy,
        ActivityResultCallback<ActivityResult>, e3.b_2.a_2, d3.p_2.b_2, c7.a_2.a_3, Continuation<Object, Object> {

    /**
     * 0 tabs, 1 settings result, 2 and 3 for e(), 5 cursor map, 6 for c(), 7 for then(); no
     * constructor sets 4.
     */
    public final int kind;
    public final Object target;

    public CallbackAdapter(c3.j_2 target) {
        kind = 3;
        this.target = target;
    }

    public CallbackAdapter(RecordActivity target) {
        kind = 0;
        this.target = target;
    }

    /**
     * Names the RecordActivity tabs: position 0 records, position 1 lists the recordings.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        RecordActivity recordActivity = (RecordActivity) target;
        // Every position except 0 gets the recordings label.
        tab.setText(recordActivity.getString(position == 0 ? R.string.tab_record : R.string.tab_recordings));
    }

    @Override
    public Object a(Object obj) {
        // Kind 5: target maps row ids to sets that are filled in place; null is always returned.
        Map map = (Map) target;
        Cursor cursor = (Cursor) obj;

        // Column 0 is the id and columns 1 and 2 are the entry's strings; rows (7,a,x) and (7,b,y)
        // both land in the set under 7, which is created the first time that id appears.
        while (cursor.moveToNext()) {
            long _id = cursor.getLong(0);
            Set<d3.p_2.c_2> comments = (Set<d3.p_2.c_2>) map.get(_id);

            if (comments == null) {
                comments = new HashSet<>();
                map.put(_id, comments);
            }

            String body = cursor.getString(1);
            String person = cursor.getString(2);

            comments.add(new d3.p_2.c_2(body, person, null));
        }
        return null;
    }

    public CallbackAdapter(d3.c_2 target) {
        kind = 2;
        this.target = target;
    }

    @Override
    public Object e() {
        // Kind 2 returns target.b(); any other kind casts target to c3.j_2, passes each item of
        // b.h() to c.a with 1, and returns null.
        switch (kind) {
            case 2:
                return ((d3.c_2) target).b();

            default:
                c3.j_2 callback = (c3.j_2) target;

                for (y2.h_2 f : callback.b.h()) {
                    callback.c.a(f, 1);
                }
                return null;
        }
    }

    public CallbackAdapter(SettingsActivity.SettingsFragment target) {
        this.kind = 1;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment) target;

        // A cancelled pick is ignored and the stored url stays.
        if (result.getResultCode() == Activity.RESULT_OK) {
            try {
                Intent resultData = result.getData();

                Uri treeUri;
                // The result data contains a URI for the document or directory that
                // the user selected.
                treeUri = resultData.getData();
                int takeFlags = resultData.getFlags();
                // Masks the result flags to the read grant bit, so only read access is persisted.
                takeFlags &= Intent.FLAG_GRANT_READ_URI_PERMISSION;

                SharedPreferences.Editor preferences = PreferenceManager.getDefaultSharedPreferences(settingsFragment.requireActivity()).edit();

                // Any exception before apply, such as a missing result intent, is caught below and
                // leaves the old url stored.
                settingsFragment.requireActivity().getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
                String url = PathResolver.fromTreeUri(settingsFragment.requireContext(), treeUri);

                // apply writes asynchronously; the screen is left only after the value is queued.
                preferences.putString("url", url);
                preferences.apply();

                settingsFragment.requireActivity().onBackPressed();
                settingsFragment.requireActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public CallbackAdapter(Map tasksMap) {
        this.kind = 5;
        this.target = tasksMap;
    }

    public CallbackAdapter(j6.c_2 target) {
        this.kind = 6;
        this.target = target;
    }

    @Override
    public void c(c7.b_2 task) {
        j6.c_2 nativeComponentDeferredHolder = (j6.c_2) target;
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // Stores the task's result, cast to j6.a_2, in the holder's b.
        nativeComponentDeferredHolder.b.set((j6.a_2) task.get());
    }

    public CallbackAdapter(k0_2 target) {
        this.kind = 7;
        this.target = target;
    }

    @Override
    public Object then(Task<Object> task) {
        k0_2 dataTransportCrashlyticsReportSender = (k0_2) target;
        // Returns true once the report was enqueued and its files deleted, false when the task
        // failed.
        boolean result = true;

        if (task.isSuccessful()) {
            m6.z_2 reportData = (m6.z_2) task.getResult();
            String message = "Crashlytics report successfully enqueued to DataTransport: " + reportData.b();
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            // The session id builds a name filter that is applied to three report-store
            // directories, and each matching file is deleted.
            final String sessionId = reportData.b();
            final r6.g_2 reportStore = dataTransportCrashlyticsReportSender.b;
            final r6.b_2 filenameFilter = new r6.b_2(sessionId);

            final List<File> files = r6.g_2.a(
                    r6.g_2.e(reportStore.c, filenameFilter),
                    r6.g_2.e(reportStore.e, filenameFilter),
                    r6.g_2.e(reportStore.d, filenameFilter)
            );

            for (File f: files) {
                f.delete();
            }
        } else {
            // Failure logs the task's exception and keeps the session's files.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
            result = false;
        }

        return result;
    }
}
