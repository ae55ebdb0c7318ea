package unnamed;

import android.os.Build;
import android.os.Environment;

public final class Devices {

    /**
     * @return {@code true} on devices with scoped storage (Android 10 and later, unless the app
     * keeps legacy storage), where the app can't write its own folder on external storage
     */
    public static boolean isUnsupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }
}
