// Stand-in for Google Mobile Ads' ad request (AdRequest), under the name the app uses.
package com.google.android.gms.ads;

public final class d_2 {
}
