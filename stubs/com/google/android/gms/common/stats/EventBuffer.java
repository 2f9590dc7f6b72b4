// Stand-in for Google Play services' bounded event buffer of the connection tracker.
package com.google.android.gms.common.stats;

final class EventBuffer {
    final int size;
    final long timeOutMs;

    EventBuffer(int size, long timeOutMs) {
        this.size = size;
        this.timeOutMs = timeOutMs;
    }
}
