// Stand-in for the ad network's app-open ad, written for this project: a full-screen ad like the
// interstitial, and no ad is ever loaded.
package unnamed;

import android.content.Context;

public class AppOpenAd extends InterstitialAd {

    public abstract static class LoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(AdError error) {
        }
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            final LoadCallback loadCallback) {
        NoFill.answer(new Runnable() {
            public void run() {
                loadCallback.onAdFailedToLoad(AdError.NO_FILL);
            }
        });
    }
}
