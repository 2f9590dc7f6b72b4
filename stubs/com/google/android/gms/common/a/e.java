// Stand-in for Google Play services' bounded event buffer of the connection tracker, under the name the app uses.
package com.google.android.gms.common.a;

final class e {
    final int size;
    final long timeOutMs;

    e(int size, long timeOutMs) {
        this.size = size;
        this.timeOutMs = timeOutMs;
    }
}
