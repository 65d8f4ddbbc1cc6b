/*
 * Calls its three sources on each get and builds a new fetcher from the results. The repository,
 * clock and config are shared only if those sources return the same instance each time.
 */
package unnamed;

/**
 * {@link ValueSource} that builds a new {@link Fetcher} on each {@code get}.
 */
public final class FetcherSource implements ValueSource<Fetcher> {

    private final ValueSource<Repository> repository;
    private final ValueSource<Clock> clock;
    private final ValueSource<StorageConfig> config;

    public FetcherSource(ValueSource<Repository> repository, ValueSource<Clock> clock,
            ValueSource<StorageConfig> config) {
        this.repository = repository;
        this.clock = clock;
        this.config = config;
    }

    @Override
    public Fetcher get() {
        return new Fetcher(repository.get(), clock.get(), config.get());
    }
}
