/*
 * Wraps a ready object as a source; every get returns that same object, null included.
 */
package unnamed;

/**
 * Makes {@link ValueSource}s that always hand back one given instance.
 */
public final class InstanceSource {

    private InstanceSource() {
    }

    /**
     * Package-private, so only code in this package makes such sources.
     */
    static <T> ValueSource<T> of(final T instance) {
        return new ValueSource<T>() {
            @Override
            public T get() {
                return instance;
            }
        };
    }
}
