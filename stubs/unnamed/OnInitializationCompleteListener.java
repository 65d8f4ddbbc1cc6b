// Stand-in for the ad network's initialisation listener, written for this project.
package unnamed;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
