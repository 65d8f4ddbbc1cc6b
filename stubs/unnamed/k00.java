// Stand-in for the ad network's adapter status, written for this project; the app calls it by this name.
package unnamed;

public class k00 {
    public final String description;
    public final int latency;

    public k00(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    /** The adapter's description. */
    public String a() {
        return description;
    }

    /** The adapter's start-up latency in milliseconds. */
    public int b() {
        return latency;
    }
}
