package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder that holds itself as the local object under its interface descriptor.
 */
public abstract class OverlayCreatorBase extends Binder implements IInterface {
   protected OverlayCreatorBase(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   @Override
   public IBinder asBinder() {
      return this;
   }
}
