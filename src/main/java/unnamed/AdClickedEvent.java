/*
 * Event that, when delivered, calls dispatchAdClicked with its stored value on the listener.
 */
package unnamed;

import com.google.android.gms.internal.ads.l5;

final class AdClickedEvent implements AdEvent {
   /**
    * A listener that is not an AdEventListener makes deliver throw ClassCastException.
    */
   private final l5 value;

   AdClickedEvent(l5 value) {
      this.value = value;
   }

   @Override
   public void deliver(Object listener) {
      ((AdEventListener) listener).dispatchAdClicked(this.value);
   }
}
