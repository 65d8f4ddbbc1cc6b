package unnamed;

/**
 * Monitoring settings passed to the storage component.
 */
public class MonitorConfig {
}
