// Stand-in for Google Mobile Ads' rewarded video ad listener, under the name the app uses.
package com.google.android.gms.ads.d;

public interface c {
    void a();           // loaded

    void a(int error);  // failed to load

    void a(a_2 reward); // rewarded

    void b();           // opened

    void c();           // started

    void d();           // closed

    void e();           // left the application
}
