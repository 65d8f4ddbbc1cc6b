// Stand-in for the ad network's initialisation status, written for this project.
package unnamed;

import java.util.Map;

public class InitializationStatus {
    public final Map<String, AdapterStatus> adapterStatus;

    public InitializationStatus(Map<String, AdapterStatus> adapterStatus) {
        this.adapterStatus = adapterStatus;
    }

    /** Each adapter's status by its class name. */
    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return adapterStatus;
    }
}
