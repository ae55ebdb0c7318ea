/*
 * A session key wrapping a RemoteUserInfo built from package name, pid and uid. Equality compares
 * the wrapped infos, and the hash is computed from the same object.
 */
package unnamed;

import android.media.session.MediaSessionManager;

final class RemoteUserKey implements SessionKey {
   final MediaSessionManager.RemoteUserInfo userInfo;

   RemoteUserKey(String packageName, int pid, int uid) {
      this.userInfo = SessionHelper.createRemoteUserInfo(packageName, pid, uid);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof RemoteUserKey)) {
         return false;
      } else {
         RemoteUserKey key = (RemoteUserKey)other;
         return this.userInfo.equals(key.userInfo);
      }
   }

   @Override
   public int hashCode() {
      return HashUtils.hash(this.userInfo);
   }
}
