// Stand-in for the ad network's interstitial load callback, written for this project.
package unnamed;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {
    }

    public void onAdFailedToLoad(AdError error) {
    }
}
