/*
 * An ErrorReporter whose methods do nothing, so errors, messages and values are discarded.
 */
package unnamed;

public final class NoOpErrorReporter implements ErrorReporter {
   @Override
   public final void report(Throwable error, String message) {
   }

   @Override
   public final void reportWithValue(Throwable error, String message, float value) {
   }
}
