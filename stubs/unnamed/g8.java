// Stand-in for the support library's permission request, written for this project; the app calls it by this name.
package unnamed;

import android.app.Activity;

public final class g8 {
    private g8() {
    }

    /** Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void k(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
