package app.vallador.handlers;

import android.util.Log;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Objects;

/**
 * Logs the fetched installation id on success; the result is the App Set id info.
 */
public final class IdLogListener implements OnSuccessListener<AppSetIdInfo> {
    public static final IdLogListener instance = new IdLogListener();

    @Override
    public final void onSuccess(AppSetIdInfo tokenResult) {
        boolean initialized = BabyApplication.initialized;
        // A null result throws here instead of logging.
        Objects.requireNonNull(tokenResult);
        Log.i("Id", tokenResult.getId());
        Log.i("Scope", String.valueOf(1));
    }
}
