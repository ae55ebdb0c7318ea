package unnamed;

/**
 * A call that a dispatcher makes on each of its listeners.
 */
public interface AdEvent {
   void deliver(Object listener);
}
