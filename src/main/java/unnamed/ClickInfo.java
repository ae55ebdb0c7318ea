package unnamed;

/**
 * What a click callback reports.
 */
public interface ClickInfo {
}
