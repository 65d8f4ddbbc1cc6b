// Stand-in for the ad network's error, written for this project.
package unnamed;

public class AdError {
    /** What every load of these stand-ins answers: there is never an ad. */
    public static final AdError NO_FILL = new AdError(3, "No fill.");

    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
