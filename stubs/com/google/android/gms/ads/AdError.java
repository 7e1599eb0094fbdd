// Stand-in for the ad service, which is not rebuilt here: it serves no ad.
package com.google.android.gms.ads;

public class AdError {
}
