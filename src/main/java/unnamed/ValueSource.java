/*
 * Declares one method that takes no arguments and yields a value of type T.
 */
package unnamed;

/**
 * Supplies a value of type {@code T} on demand.
 *
 * @param <T> type of the supplied value
 */
public interface ValueSource<T> {

    T get();
}
