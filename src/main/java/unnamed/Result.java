package unnamed;

/**
 * Wraps the result of an operation for a {@link Callback}.
 *
 * @param <T> type of the result value
 */
public final class Result<T> {
    public final T value;

    public Result(T value) {
        this.value = value;
    }
}
