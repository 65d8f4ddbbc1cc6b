/*
 * Pairs a repository with the fetcher that reads it; both are final and set once.
 */
package unnamed;

/**
 * Produces data from a repository through a fetcher.
 */
public class DataFactory {

    public final Repository repository;
    public final Fetcher fetcher;

    public DataFactory(Repository repository, Fetcher fetcher) {
        this.repository = repository;
        this.fetcher = fetcher;
    }
}
