/*
 * Adds lazy, once-only creation to any source, with locking so that concurrent first calls still
 * create just one value.
 */
package unnamed;

/**
 * Wraps a {@link ValueSource} so that its value is made once, on the first {@code get},
 * and the same instance is handed back afterwards.
 */
public final class SourceWrapper {

    private SourceWrapper() {
    }

    static <T> ValueSource<T> wrap(ValueSource<T> source) {
        return new LazySource<>(source);
    }

    private static final class LazySource<T> implements ValueSource<T> {
        private final ValueSource<T> source;
        /**
         * Volatile, so a thread that sees the value also sees it fully built.
         */
        private volatile T instance;

        LazySource(ValueSource<T> source) {
            this.source = source;
        }

        @Override
        public T get() {
            // Read once into a local, so the common path after creation takes no lock.
            T result = instance;
            if (result == null) {
                synchronized (this) {
                    // Read again under the lock, since another thread may have filled it while
                    // this one waited.
                    result = instance;
                    if (result == null) {
                        result = source.get();
                        // A null from the source is not kept, so the next get asks the source
                        // again.
                        instance = result;
                    }
                }
            }
            return result;
        }
    }
}
