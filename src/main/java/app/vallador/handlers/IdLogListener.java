package app.vallador.handlers;

import android.util.Log;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Objects;

/**
 * Logs the fetched installation id on success; the result must be an AppSetIdInfo.
 */
public final class IdLogListener implements OnSuccessListener {
    public static final IdLogListener instance = new IdLogListener();

    @Override
    public final void onSuccess(Object result) {
        AppSetIdInfo tokenResult = (AppSetIdInfo)result;
        // A null result throws here instead of logging.
        Objects.requireNonNull(tokenResult);
        Log.i("Id", tokenResult.getId());
        Log.i("Scope", String.valueOf(1));
    }
}
