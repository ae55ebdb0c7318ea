package unnamed;

/**
 * Key of a media session's remote user.
 */
public interface SessionKey {
}
