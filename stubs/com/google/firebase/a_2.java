// Stand-in for FirebaseApp: a is the application context; a() is its not-deleted check, which
// has nothing to check because this app is never deleted.
package com.google.firebase;

import android.content.Context;

public class a_2 {
    public final Context a;

    public a_2(Context context) {
        this.a = context;
    }

    public void a() {
    }
}
