/*
 * Holds the external storage write permission name as a constant.
 */
package unnamed;

import android.Manifest;

public interface AppConstants {

    String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
}
