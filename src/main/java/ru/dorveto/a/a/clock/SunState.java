/*
 * Mutable record of the sun's position and the path points to show. SunClock keeps one instance,
 * resets it each frame, lets SunPath.compute fill it and then sets refresh.
 */
package ru.dorveto.a.a.clock;

/**
 * Состояние солнца, вычисляемое {@link SunClock}.
 */
public final class SunState
{
   public static int STATE_HIGH = 2;
   public static int STATE_RISING = 1;
   public static int STATE_SETTING = 3;
   /**
    * Holds dayProgress: 0 to 1 from sunrise to sunset and 0 to -1 across the night.
    */
   public float progress;
   public float progressFrom;
   public float sunX;
   public float sunAngle;
   public int index;
   public int phase;
   public int segment;
   public int endIndex;
   public int startIndex;
   public float offset;
   public int count;
   public float fade;
   public boolean active;
   public boolean risingFlag;
   private static int reserved = 0;
   public boolean refresh;
   public boolean blending;
   public float maxX;
   public float minX;
   public float speed;
   public long timeMillis;

   public SunState(long timeMillis, int lastSpriteIndex, long sunUpdateTime)
   {
      reset(0, 0, 0, true);
   }


   /**
    * Сбрасывает все значения к начальным и запоминает время.
    */
   public final void reset(long timeMillis, int lastSpriteIndex, long sunUpdateTime, boolean didSkipLayer)
   {
      // Of the arguments only timeMillis is stored; every other field returns to zero or false,
      // apart from risingFlag, which is set to true.
      this.timeMillis = timeMillis;
      sunAngle = 0;
      segment = 0;
      progress = progressFrom = 0.0f;
      fade = offset = 0.0f;
      refresh = false;
      startIndex = index = 0;
      endIndex = 0;
      blending = false;
      sunX = fade = 0.0f;
      risingFlag = true;
      maxX = minX = 0.0f;
      progress = 0.0f;
      count = 0;
      phase = 0;
      active = false;
      speed = 0;
   }
}
