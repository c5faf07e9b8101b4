package app.vallador.handlers;

import android.util.Log;

import java.util.Objects;

import v4.SuccessListener;
import w3.IdInfo;

/**
 * Logs the fetched installation id on success; the result must be an IdInfo.
 */
public final class IdLogListener implements SuccessListener {
    public static final IdLogListener instance = new IdLogListener();

    @Override
    public final void onSuccess(Object result) {
        IdInfo tokenResult = (IdInfo)result;
        // A null result throws here instead of logging.
        Objects.requireNonNull(tokenResult);
        Log.i("Id", tokenResult.id);
        Log.i("Scope", String.valueOf(1));
    }
}
