/*
 * Builds a media session remote user record from package name, process id and user id.
 */
package unnamed;

import android.media.session.MediaSessionManager;

final class SessionHelper {
   /**
    * RemoteUserInfo exists from API 28 on, so this must only run there.
    */
   static MediaSessionManager.RemoteUserInfo createRemoteUserInfo(String packageName, int pid, int uid) {
      return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
   }
}
