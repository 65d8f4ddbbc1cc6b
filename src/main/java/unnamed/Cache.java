/*
 * Holds the context, clock and storage config it is built with; all three are final, so a cache
 * keeps the ones it started with.
 */
package unnamed;

import android.content.Context;

/**
 * Storage cache built from a context, a clock and a storage config.
 */
public class Cache {

    public final Context context;
    public final Clock clock;
    public final StorageConfig config;

    public Cache(Context context, Clock clock, StorageConfig config) {
        this.context = context;
        this.clock = clock;
        this.config = config;
    }
}
