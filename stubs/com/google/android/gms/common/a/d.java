// Stand-in for Google Play services' stats log levels, under the name the app uses: a is the level that turns tracking off.
package com.google.android.gms.common.a;

final class d {
    static final int a = 0;
}
