// Stand-in for the ad network's initialisation status, written for this project.
package unnamed;

import java.util.Map;

public class InitializationStatus {
    public final Map<String, k00> adapterStatus;

    public InitializationStatus(Map<String, k00> adapterStatus) {
        this.adapterStatus = adapterStatus;
    }

    /** Each adapter's status by its class name. */
    public Map<String, k00> a() {
        return adapterStatus;
    }
}
