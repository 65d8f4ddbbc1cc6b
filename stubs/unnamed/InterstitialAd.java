// Stand-in for the ad network's interstitial, written for this project: no ad is ever loaded.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    public AdDismissListener callback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            final InterstitialAdLoadCallback loadCallback) {
        NoFill.answer(new Runnable() {
            public void run() {
                loadCallback.onAdFailedToLoad(AdError.NO_FILL);
            }
        });
    }

    public void setFullScreenContentCallback(AdDismissListener callback) {
        this.callback = callback;
    }

    /**
     * Shows nothing and never calls the stored callback, unlike the network's interstitial.
     */
    public void show(Activity activity) {
    }
}
