/*
 * Adapts an AdProvider to Provider, so that each get() call returns source.produce().
 */
package unnamed;

public final class ProviderAdapter implements Provider {
   private final AdProvider source;

   public ProviderAdapter(AdProvider source) {
      this.source = source;
   }

   @Override
   public final Object get() {
      return this.source.produce();
   }
}
