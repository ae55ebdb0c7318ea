/*
 * Receiver of the six ad callbacks; each AdEvent class calls exactly one of them.
 */
package unnamed;

import com.google.android.gms.internal.ads.l5;

public interface AdEventListener {
   void dispatchAdLoaded(l5 value);

   void dispatchAdFailed(l5 value);

   void dispatchAdOpened();

   void dispatchVisibility(boolean visible);

   void dispatchAdClicked(l5 value);

   void dispatchMute(boolean muted);
}
