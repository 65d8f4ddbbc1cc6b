// Stand-in for the ad network's show error, written for this project.
package unnamed;

public class ShowError extends AdError {
    public ShowError(int code, String message) {
        super(code, message);
    }
}
