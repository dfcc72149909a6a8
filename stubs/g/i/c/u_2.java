// Stand-in for an obfuscated library name: g.i.c.u_2 is androidx.core.app.TaskStackBuilder; a is
// its intent list.
package g.i.c;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.TaskStackBuilder;

import java.util.ArrayList;

public class u_2 {
    private final Context context;
    public final ArrayList<Intent> a = new ArrayList<>();

    public u_2(Context context) {
        this.context = context;
    }

    public static u_2 f(Context context) {
        return new u_2(context);
    }

    public u_2 e(Intent intent) {
        TaskStackBuilder stack = TaskStackBuilder.create(context).addNextIntentWithParentStack(intent);
        for (int i = 0; i < stack.getIntentCount(); i++) a.add(stack.editIntentAt(i));
        return this;
    }

    public PendingIntent g(int requestCode, int flags, Bundle options) {
        TaskStackBuilder stack = TaskStackBuilder.create(context);
        for (Intent intent : a) stack.addNextIntent(intent);
        return stack.getPendingIntent(requestCode, flags, options);
    }
}
