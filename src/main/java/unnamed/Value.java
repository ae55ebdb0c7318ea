package unnamed;

/**
 * A value that a {@link ValueProvider} gives.
 */
public interface Value {
}
