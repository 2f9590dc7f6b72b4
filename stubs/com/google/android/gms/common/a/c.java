// Stand-in for Google Play services' connection tracker flags (ignored processes and services, time-out), under the name the app uses.
package com.google.android.gms.common.a;

import com.google.android.gms.b.adv;

final class c {
    static final adv<String> b = adv.a("gms:common:stats:connections:ignored_calling_processes", "");
    static final adv<String> c = adv.a("gms:common:stats:connections:ignored_calling_services", "");
    static final adv<String> d_3 = adv.a("gms:common:stats:connections:ignored_target_processes", "");
    static final adv<String> e = adv.a("gms:common:stats:connections:ignored_target_services", "");
    static final adv<Long> f = adv.a("gms:common:stats:connections:time_out_duration", 600000L);
}
