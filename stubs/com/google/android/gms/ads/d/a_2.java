// Stand-in for Google Mobile Ads' reward item, under the name the app uses.
package com.google.android.gms.ads.d;

public final class a_2 {
}
