/*
 * Source of a Value that a caller uses as its null value.
 */
package unnamed;

public interface ValueProvider {
   Value getNullValue();
}
