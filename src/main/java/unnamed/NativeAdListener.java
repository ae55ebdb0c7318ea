/*
 * Deprecated callbacks from a mediation native adapter, covering its load result, lifecycle,
 * impressions, clicks and video end. Each callback receives the adapter that raised it.
 */
package unnamed;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

@Deprecated
public interface NativeAdListener {
   void onAdClosed(MediationNativeAdapter adapter);

   void onAdLoaded(MediationNativeAdapter adapter, AdPayload payload);

   void onAdLeftApplication(MediationNativeAdapter adapter);

   void onAdOpened(MediationNativeAdapter adapter);

   void onAdFailedToLoad(MediationNativeAdapter adapter, AdPayload payload, String message);

   void onAdImpression(MediationNativeAdapter adapter, ImpressionInfo info);

   void onAdClicked(MediationNativeAdapter adapter, ClickInfo info);

   void onVideoEnd(MediationNativeAdapter adapter);
}
