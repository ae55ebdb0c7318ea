package unnamed;

import android.os.IBinder;

/**
 * An {@link AdOverlayCreator} in another process, reached through its binder.
 */
final class AdOverlayCreatorProxy implements AdOverlayCreator {
   private final IBinder remote;

   AdOverlayCreatorProxy(IBinder remote) {
      this.remote = remote;
   }

   @Override
   public IBinder asBinder() {
      return this.remote;
   }
}
