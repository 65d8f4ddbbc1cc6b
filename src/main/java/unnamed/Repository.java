package unnamed;

/**
 * Backing store that fetchers and data factories read from.
 */
public class Repository {
}
