/*
 * Pairs a key with a fallback value; both are final, so an option never changes once made.
 */
package unnamed;

/**
 * A named decode option with the value used when none is set.
 *
 * @param <T> type of the option's value
 */
public final class DecodeOption<T> {

    public final String key;
    public final T defaultValue;

    /**
     * Private, so options are made only through of.
     */
    private DecodeOption(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * T is inferred from the default value; for example, a default of 0 gives a
     * DecodeOption<Integer>.
     */
    public static <T> DecodeOption<T> of(String key, T defaultValue) {
        return new DecodeOption<>(key, defaultValue);
    }
}
