// Stand-in for the ad network's full-screen content callback, written for this project.
package unnamed;

public abstract class AdDismissListener {
    public void onAdDismissed() {
    }

    public void onAdFailedToShow(ShowError error) {
    }

    public void onAdShown() {
    }
}
