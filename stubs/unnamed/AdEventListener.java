// Stand-in for the ad network's banner listener, written for this project.
package unnamed;

public abstract class AdEventListener {
    public void onAdFailedToLoad(AdError error) {
    }
}
