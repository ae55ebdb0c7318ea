package unnamed;

/**
 * Callback that receives a {@link Result}.
 *
 * @param <T> type of the result value
 */
public interface Callback<T> {
    /**
     * Called with the result of the operation.
     *
     * @param result wrapper containing the operation result
     */
    void onResult(Result<T> result);
}
