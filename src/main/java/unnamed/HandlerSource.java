/*
 * Builds a new storage handler on each get from a context and a data factory taken from its
 * sources. With a plain DataFactorySource, each handler also gets its own new factory.
 */
package unnamed;

import android.content.Context;

/**
 * {@link ValueSource} that builds a new {@link StorageHandler} on each {@code get}.
 */
public final class HandlerSource implements ValueSource<StorageHandler> {

    private final ValueSource<Context> context;
    private final ValueSource<DataFactory> dataFactory;

    public HandlerSource(ValueSource<Context> context, ValueSource<DataFactory> dataFactory) {
        this.context = context;
        this.dataFactory = dataFactory;
    }

    @Override
    public StorageHandler get() {
        return new StorageHandler(context.get(), dataFactory.get());
    }
}
