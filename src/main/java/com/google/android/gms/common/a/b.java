package com.google.android.gms.common.a;

import com.google.android.gms.b.adv;

public final class b
{
  /**
   * Registers both stats limits, each with a default of 100, when the class is first loaded.
   */
  static
  {
    adv.a("gms:common:stats:max_num_of_events", Integer.valueOf(100));
    adv.a("gms:common:stats:max_chunk_size", Integer.valueOf(100));
  }
}
