package unnamed;

import java.util.Set;

/**
 * Hands each event to every listener in its set.
 */
public abstract class BaseDispatcher {
   private final Set listeners;

   protected BaseDispatcher(Set listeners) {
      this.listeners = listeners;
   }

   protected final void dispatch(AdEvent event) {
      for (Object listener : this.listeners) {
         event.deliver(listener);
      }
   }
}
