/*
 * Wires the storage layer's dependencies. The given instances are wrapped as value sources, and
 * the cache, fetcher, data-factory and handler sources are built from them; the getters pull from
 * those sources. Construction order matters, because each source receives the fields assigned
 * before it.
 */
package unnamed;

import android.content.Context;

public final class StorageComponent extends BaseStorageComponent {

    public final ValueSource<Clock> clock;
    public final ValueSource<Context> context;
    public final ValueSource<StorageConfig> config;
    public final ValueSource<Cache> cacheFactory;
    public final ValueSource<Repository> repositorySource;
    public final ValueSource<Fetcher> fetcherFactory;
    public final ValueSource<DataFactory> dataFactory;
    public final ValueSource<StorageHandler> handlerProvider;
    public final Repository repository;

    public StorageComponent(Context applicationContext, Repository repository, Clock clock,
                     StorageConfig config, MonitorConfig monitorConfig) {
        this.repository = repository;

        this.context = InstanceSource.of(applicationContext);
        this.clock = InstanceSource.of(clock);
        this.config = InstanceSource.of(config);
        // Needs context, clock and config already assigned. Placed earlier, it would be handed
        // null fields.
        this.cacheFactory = SourceWrapper.wrap(new CacheSource(
                this.context, this.clock, this.config));
        this.repositorySource = InstanceSource.of(repository);
        this.fetcherFactory = SourceWrapper.wrap(new FetcherSource(
                this.repositorySource, this.clock, this.config));
        // Unlike the cache, fetcher and handler sources, this one is not passed through
        // SourceWrapper.
        this.dataFactory =
                new DataFactorySource(this.repositorySource, this.fetcherFactory);
        this.handlerProvider =
                SourceWrapper.wrap(
                        new HandlerSource(this.context, this.dataFactory));
    }

    @Override
    public final Cache getCache() {
        return cacheFactory.get();
    }

    @Override
    public final StorageHandler getHandler() {
        return handlerProvider.get();
    }

    @Override
    public final DataFactory getDataFactory() {
        // Builds a new DataFactory on every call from the stored repository and the fetcher
        // source, instead of reading the dataFactory field.
        return new DataFactory(repository, fetcherFactory.get());
    }
}
