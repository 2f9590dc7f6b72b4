// Stand-in for Google Mobile Ads' ad request builder (AdRequest.Builder), under the name the app uses.
package com.google.android.gms.ads;

public final class e_2 {
    public d_2 a() {
        return new d_2();
    }
}
