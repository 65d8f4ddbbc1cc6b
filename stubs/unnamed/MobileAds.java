// Stand-in for the ad network's entry point, written for this project: no adapter is started.
package unnamed;

import android.content.Context;

import java.util.Collections;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        NoFill.answer(new Runnable() {
            public void run() {
                listener.onInitializationComplete(
                        new InitializationStatus(Collections.<String, AdapterStatus>emptyMap()));
            }
        });
    }
}
