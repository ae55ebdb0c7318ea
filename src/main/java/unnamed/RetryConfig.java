package unnamed;

/**
 * Retry settings handed to a {@link CompletionObserver}.
 */
public interface RetryConfig {
}
