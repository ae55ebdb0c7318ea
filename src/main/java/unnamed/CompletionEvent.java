package unnamed;

/**
 * The event that a {@link CompletionObserver} takes.
 */
public interface CompletionEvent {
}
