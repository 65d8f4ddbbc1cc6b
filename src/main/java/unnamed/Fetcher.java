/*
 * Holds the repository, clock and storage config it is built with; the fields are final, so they
 * stay fixed.
 */
package unnamed;

/**
 * Fetches data from a repository, using a clock and a storage config.
 */
public class Fetcher {

    public final Repository repository;
    public final Clock clock;
    public final StorageConfig config;

    public Fetcher(Repository repository, Clock clock, StorageConfig config) {
        this.repository = repository;
        this.clock = clock;
        this.config = config;
    }
}
