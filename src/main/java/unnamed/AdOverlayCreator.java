/*
 * Binder interface with no methods of its own beyond asBinder.
 */
package unnamed;

import android.os.IInterface;

public interface AdOverlayCreator extends IInterface {
}
