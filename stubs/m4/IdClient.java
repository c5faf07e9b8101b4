// Stand-in for Play services' App Set id client: there are no Play services here, so the id is the
// app's own, kept in its preferences (see b4.FetchIdTask).
package m4;

import android.content.Context;

import java.util.concurrent.Executor;

public class IdClient implements w3.IdProvider {

    public static IdClient instance;

    public final Context context;
    public final Executor executor = Runnable::run;

    public IdClient(Context context) {
        this.context = context;
    }
}
