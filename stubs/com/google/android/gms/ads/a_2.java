// Stand-in for Google Mobile Ads' ad listener (AdListener), under the name the app uses.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {           // loaded
    }

    public void a(int error) {  // failed to load
    }

    public void b() {           // opened
    }

    public void c() {           // closed
    }
}
