/*
 * Event that, when delivered, calls dispatchAdFailed with its stored value on the listener.
 */
package unnamed;

import com.google.android.gms.internal.ads.l5;

final class AdFailedEvent implements AdEvent {
   private final l5 value;

   AdFailedEvent(l5 value) {
      this.value = value;
   }

   @Override
   public void deliver(Object listener) {
      ((AdEventListener) listener).dispatchAdFailed(this.value);
   }
}
