/*
 * Builds a new data factory from its repository and fetcher sources on every get; wrap it with
 * SourceWrapper.wrap to share one factory.
 */
package unnamed;

/**
 * {@link ValueSource} that builds a new {@link DataFactory} on each {@code get}.
 */
public final class DataFactorySource implements ValueSource<DataFactory> {

    private final ValueSource<Repository> repository;
    private final ValueSource<Fetcher> fetcher;

    public DataFactorySource(ValueSource<Repository> repository, ValueSource<Fetcher> fetcher) {
        this.repository = repository;
        this.fetcher = fetcher;
    }

    @Override
    public DataFactory get() {
        return new DataFactory(repository.get(), fetcher.get());
    }
}
