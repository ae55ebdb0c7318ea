/*
 * Event that, when delivered, calls dispatchMute on the listener with its stored flag.
 */
package unnamed;

final class MuteEvent implements AdEvent {
   private final boolean muted;

   MuteEvent(boolean muted) {
      this.muted = muted;
   }

   @Override
   public void deliver(Object listener) {
      ((AdEventListener) listener).dispatchMute(this.muted);
   }
}
