// Stand-in for the ad network's adapter status, written for this project.
package unnamed;

public class AdapterStatus {
    public final String description;
    public final int latency;

    public AdapterStatus(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    /** The adapter's description. */
    public String getDescription() {
        return description;
    }

    /** The adapter's start-up latency in milliseconds. */
    public int getLatency() {
        return latency;
    }
}
