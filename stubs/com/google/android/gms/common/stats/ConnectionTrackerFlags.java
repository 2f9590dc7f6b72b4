// Stand-in for Google Play services' connection tracker flags (ignored processes and services, time-out).
package com.google.android.gms.common.stats;

import com.google.android.gms.common.config.GservicesValue;

/**
 * Each flag only ever yields its default here, as this GservicesValue stub reads no server
 * overrides.
 */
final class ConnectionTrackerFlags {
    static final GservicesValue<String> IGNORED_CALLING_PROCESSES = GservicesValue.value("gms:common:stats:connections:ignored_calling_processes", "");
    static final GservicesValue<String> IGNORED_CALLING_SERVICES = GservicesValue.value("gms:common:stats:connections:ignored_calling_services", "");
    static final GservicesValue<String> IGNORED_TARGET_PROCESSES = GservicesValue.value("gms:common:stats:connections:ignored_target_processes", "");
    static final GservicesValue<String> IGNORED_TARGET_SERVICES = GservicesValue.value("gms:common:stats:connections:ignored_target_services", "");
    static final GservicesValue<Long> TIME_OUT_DURATION = GservicesValue.value("gms:common:stats:connections:time_out_duration", 600000L);
}
