package unnamed;

/**
 * What an impression callback reports.
 */
public interface ImpressionInfo {
}
