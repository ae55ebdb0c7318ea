package unnamed;

/**
 * Supplies a value each time it is asked.
 *
 * @param <T> type of the value
 */
public interface ValueSource<T> {
    T get();
}
