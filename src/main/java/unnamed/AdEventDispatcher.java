/*
 * Turns each ad callback into an event object, or for the opened callback a lambda, and passes it
 * to the inherited dispatch method. The listener set is handed to the base class at construction.
 */
package unnamed;

import java.util.Set;

public final class AdEventDispatcher extends BaseDispatcher implements AdEventListener {
   public AdEventDispatcher(Set listeners) {
      super(listeners);
   }

   @Override
   public final void dispatchAdLoaded(com.google.android.gms.internal.ads.l5 value) {
      this.dispatch(new AdLoadedEvent(value));
   }

   @Override
   public final void dispatchAdFailed(com.google.android.gms.internal.ads.l5 value) {
      this.dispatch(new AdFailedEvent(value));
   }

   @Override
   public final void dispatchAdOpened() {
      // Each listener is cast to AdEventListener here, so a listener of another type throws
      // ClassCastException.
      this.dispatch(listener -> ((AdEventListener) listener).dispatchAdOpened());
   }

   @Override
   public final void dispatchVisibility(boolean visible) {
      this.dispatch(new VisibilityEvent(visible));
   }

   @Override
   public final void dispatchAdClicked(com.google.android.gms.internal.ads.l5 value) {
      this.dispatch(new AdClickedEvent(value));
   }

   @Override
   public final void dispatchMute(boolean muted) {
      this.dispatch(new MuteEvent(muted));
   }
}
