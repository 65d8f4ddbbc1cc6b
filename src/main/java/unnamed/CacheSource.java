/*
 * Takes a context, clock and storage config from its three sources on every get, so each call
 * makes a new cache. Whether those parts are shared depends on the sources passed in, such as ones
 * from InstanceSource.of or SourceWrapper.wrap.
 */
package unnamed;

import android.content.Context;

/**
 * {@link ValueSource} that builds a new {@link Cache} on each {@code get}.
 */
public final class CacheSource implements ValueSource<Cache> {

    private final ValueSource<Context> context;
    private final ValueSource<Clock> clock;
    private final ValueSource<StorageConfig> config;

    public CacheSource(ValueSource<Context> context, ValueSource<Clock> clock,
            ValueSource<StorageConfig> config) {
        this.context = context;
        this.clock = clock;
        this.config = config;
    }

    @Override
    public Cache get() {
        return new Cache(context.get(), clock.get(), config.get());
    }
}
