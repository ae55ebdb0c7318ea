package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's ad value type, which can't be had here: a plain value with nothing in
 * it, so that the ad SDK pieces compile and run. Not the ad SDK.
 */
public class l5 {
}
