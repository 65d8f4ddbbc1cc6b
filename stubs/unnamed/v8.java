// Stand-in for the support library's permission check, written for this project; the app calls it by this name.
package unnamed;

import android.content.Context;
import android.os.Process;

public final class v8 {
    private v8() {
    }

    /** 0 when the permission is granted, -1 when it is not. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
