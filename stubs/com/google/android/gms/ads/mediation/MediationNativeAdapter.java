package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the ad SDK's native mediation adapter, which can't be had here: an empty type, so
 * that NativeAdListener compiles. Not the ad SDK.
 */
public interface MediationNativeAdapter {
}
