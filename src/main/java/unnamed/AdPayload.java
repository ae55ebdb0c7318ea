package unnamed;

/**
 * The ad that a native ad callback is about.
 */
public interface AdPayload {
}
