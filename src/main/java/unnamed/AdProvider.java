/*
 * Source that returns an object each time produce is called.
 */
package unnamed;

public interface AdProvider {
   Object produce();
}
