// Stand-in for an obfuscated library name: androidx.core.app.K is TaskStackBuilder; M is its
// intent list and e getPendingIntent.
package androidx.core.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class K {
    private final Context context;
    public final ArrayList<Intent> M = new ArrayList<>();

    public K(Context context) {
        this.context = context;
    }

    public PendingIntent e(int flags, Bundle options) {
        TaskStackBuilder stack = TaskStackBuilder.create(context);
        for (Intent intent : M) stack.addNextIntent(intent);
        return stack.getPendingIntent(0, flags, options);
    }
}
