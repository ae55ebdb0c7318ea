/*
 * Receives one value per event as a plain Object.
 */
package unnamed;

public interface EventSink {
   void onEvent(Object value);
}
