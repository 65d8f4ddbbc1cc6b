// Stand-in for the ad network's app-open ad, written for this project: no ad is ever loaded.
package unnamed;

import android.app.Activity;
import android.content.Context;

public class AppOpenAd {
    public AdDismissListener callback;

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

    public void setFullScreenContentCallback(AdDismissListener callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
    }
}
