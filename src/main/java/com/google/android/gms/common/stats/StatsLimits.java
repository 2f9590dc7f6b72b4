/*
 * Creates two Gservices values, an event count and a chunk size, each defaulting to 100, when the
 * class loads.
 */
package com.google.android.gms.common.stats;

import com.google.android.gms.common.config.GservicesValue;

public final class StatsLimits
{
  static
  {
    GservicesValue.value("gms:common:stats:max_num_of_events", Integer.valueOf(100));
    GservicesValue.value("gms:common:stats:max_chunk_size", Integer.valueOf(100));
  }
}
