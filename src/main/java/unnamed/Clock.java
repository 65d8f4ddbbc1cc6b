package unnamed;

/**
 * Time source given to caches and fetchers.
 */
public class Clock {
}
