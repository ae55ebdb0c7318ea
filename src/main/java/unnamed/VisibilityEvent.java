/*
 * Event that, when delivered, calls dispatchVisibility on the listener with its stored flag.
 */
package unnamed;

final class VisibilityEvent implements AdEvent {
   private final boolean visible;

   VisibilityEvent(boolean visible) {
      this.visible = visible;
   }

   @Override
   public void deliver(Object listener) {
      ((AdEventListener) listener).dispatchVisibility(this.visible);
   }
}
