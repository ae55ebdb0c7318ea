/*
 * Takes an error with a message, optionally with a float value.
 */
package unnamed;

public interface ErrorReporter {
   void report(Throwable error, String message);

   void reportWithValue(Throwable error, String message, float value);
}
