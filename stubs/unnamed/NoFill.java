// Part of the ad stand-ins, written for this project: answers every ad load with "no fill".
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class NoFill {
    private NoFill() {
    }

    /**
     * Runs the failure on the main looper, so a listener the caller sets right after the load
     * call is in place when it arrives.
     */
    public static void answer(Runnable failure) {
        new Handler(Looper.getMainLooper()).post(failure);
    }
}
