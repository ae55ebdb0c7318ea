/*
 * A ValueProvider whose getNullValue always returns null.
 */
package unnamed;

public final class NullProvider implements ValueProvider {
   @Override
   public final Value getNullValue() {
      return null;
   }
}
