// Stand-in for Google Play services' stats log levels: OFF turns tracking off.
package com.google.android.gms.common.stats;

final class LogLevel {
    static final int OFF = 0;
}
