/*
 * Maps an IBinder to an AdOverlayCreator. A same-process binder returns its local object, and a
 * remote binder is wrapped in AdOverlayCreatorProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdOverlayCreatorStub extends OverlayCreatorBase implements AdOverlayCreator {
   public static AdOverlayCreator asInterface(IBinder binder) {
      if (binder == null) {
         return null;
      } else {
         IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
         return (AdOverlayCreator)(localInterface instanceof AdOverlayCreator ? localInterface : new AdOverlayCreatorProxy(binder));
      }
   }

   protected AdOverlayCreatorStub() {
      // The descriptor must match the string queried in asInterface so that local lookups find
      // this stub.
      super("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
   }
}
