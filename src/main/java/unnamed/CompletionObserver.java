/*
 * Accepts event values as an EventSink and casts each to CompletionEvent, so any other type throws
 * ClassCastException.
 */
package unnamed;

public final class CompletionObserver implements EventSink {
   public CompletionObserver(RetryConfig config, int attempt, long startTime, long endTime) {
   }

   @Override
   public final void onEvent(Object value) {
      CompletionEvent event = (CompletionEvent)value;
   }
}
