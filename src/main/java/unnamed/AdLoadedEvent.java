/*
 * Event that, when delivered, calls dispatchAdLoaded with its stored value on the listener.
 */
package unnamed;

import com.google.android.gms.internal.ads.l5;

final class AdLoadedEvent implements AdEvent {
   private final l5 value;

   AdLoadedEvent(l5 value) {
      this.value = value;
   }

   @Override
   public void deliver(Object listener) {
      ((AdEventListener) listener).dispatchAdLoaded(this.value);
   }
}
