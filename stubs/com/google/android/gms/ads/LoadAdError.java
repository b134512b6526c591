// Stand-in for the Google Mobile Ads SDK's LoadAdError: the stand-in ads never fail to load.
package com.google.android.gms.ads;

public class LoadAdError {
}
