/*
 * Keeps a field of PetalSprite clouds from CloudPool alive. Constructor parameters set spawn
 * bounds, scale limits and a minimum cloud count, and begin refreshes the shared opacity from
 * ScrollEffect. Each step seeds every point of the fixed position tables when the group is empty
 * and adds one cloud per step while below the minimum. While the region point projects below
 * spawnMaxY, it also adds one cloud at that point about once a second, unless a petal already lies
 * within 20 units.
 */
package ru.dorveto.effects;

import com.badlogic.gdx.utils.Array;
import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.a.effect.EffectGroup;

public final class CloudEmitter extends EffectGroup {
   float spawnMinY;
   float spawnMinX;
   float minBaseScale;
   float maxBaseScale;
   float spawnMaxY;
   float scale;
   float opacity;
   float minSize;
   float spawnMaxX;
   private long touchHeldMs = 0L;
   private int minClouds;
   /**
    * Paired with spawnYs by index; the seeding loop runs to spawnXs.length, so both tables must
    * keep the same length.
    */
   private float[] spawnXs = new float[]{
      71.0F,
      211.0F,
      277.0F,
      352.0F,
      374.0F,
      538.0F,
      767.0F,
      956.0F,
      911.0F,
      1120.0F,
      55.0F,
      70.0F,
      445.0F,
      499.0F,
      570.0F,
      637.0F,
      895.0F,
      944.0F,
      950.0F,
      1207.0F,
      39.0F,
      127.0F,
      252.0F,
      454.0F,
      461.0F,
      577.0F,
      662.0F,
      710.0F,
      781.0F,
      820.0F,
      852.0F,
      1071.0F,
      1131.0F,
      1148.0F
   };
   private float[] spawnYs = new float[]{
      89.0F,
      186.0F,
      240.0F,
      143.0F,
      72.0F,
      133.0F,
      170.0F,
      61.0F,
      219.0F,
      205.0F,
      177.0F,
      36.0F,
      68.0F,
      263.0F,
      32.0F,
      205.0F,
      118.0F,
      213.0F,
      172.0F,
      264.0F,
      26.0F,
      243.0F,
      105.0F,
      252.0F,
      201.0F,
      190.0F,
      181.0F,
      42.0F,
      84.0F,
      239.0F,
      200.0F,
      146.0F,
      46.0F,
      126.0F
   };

   public CloudEmitter(String[] params, SpriteAnimation animation) {
      super(params, animation);
      // params needs at least 14 entries: indices 3 to 5 and 8 to 13 are parsed here, and text
      // that is not a number throws NumberFormatException.
      this.minClouds = Integer.parseInt(params[8]);
      this.spawnMinX = Float.parseFloat(params[3]);
      this.spawnMinY = Float.parseFloat(params[4]);
      this.minSize = Float.parseFloat(params[5]);
      this.spawnMaxX = Float.parseFloat(params[9]);
      this.spawnMaxY = Float.parseFloat(params[10]);
      this.scale = Float.parseFloat(params[11]);
      this.minBaseScale = Float.parseFloat(params[12]);
      this.maxBaseScale = Float.parseFloat(params[13]);
      this.effects = new Array();
      this.pool = new CloudPool(this);
   }

   @Override
   public final void begin(WeatherLayer layer, SunState state) {
      super.begin(layer, state);
      // Re-read on every begin, so this value follows ScrollEffect's latest opacity.
      this.opacity = ScrollEffect.lastOpacity();
   }

   @Override
   public final void step(WeatherLayer layer, SunState state) {
      int nearby = 0;
      // An empty group is seeded in a single step with one cloud at each table point, before the
      // minimum check below.
      if (this.effects.size == 0) {
         for (int index = 0; index < this.spawnXs.length; index++) {
            this.emitAt(layer, state, this.spawnXs[index], this.spawnYs[index], 1);
         }
      }

      // Below minClouds only one cloud is added per step, so a larger deficit is filled over
      // several steps.
      if (this.effects.size < this.minClouds) {
         this.emit(layer, state, 1);
      }

      // Touch spawning needs fewer than 100 effects, a visible layer, and the touch's projected y
      // below spawnMaxY.
      if (this.effects.size < 100 && layer.isVisible() && layer.getY(layer.getRegion().y, this.scale, 0.0F) < this.spawnMaxY) {
         // Held time accumulates only across consecutive steps where the whole condition holds;
         // any failing step resets it in the else branch.
         this.touchHeldMs += layer.getFrameMillis();
         com.badlogic.gdx.math.Vector3 touch = layer.getRegion();
         float touchX = layer.toSceneX(touch.x, this.scale);
         float touchY = layer.toSceneY(touch.y, this.scale);
         // Example: at 16 ms per step the timer passes 1000 after 63 steps. It is then reset
         // whether or not a cloud was placed, so at most one touch spawn happens per second.
         if (this.touchHeldMs > 1000L) {
            // spawn at the touch point unless a petal is already close to it
            for (int index = 0; index < this.effects.size; index++) {
               // The cast requires every effect in this group to be a PetalSprite, as CloudPool
               // builds; distance is measured in scene units from each petal's origin.
               if (MathUtils.distance(
                     ((PetalSprite)this.effects.get(index)).originX,
                     ((PetalSprite)this.effects.get(index)).originY,
                     touchX,
                     touchY
                  )
                  < 20.0F) {
                  // nearby is a 0/1 flag, and the first close petal is enough to stop the scan.
                  nearby = 1;
                  break;
               }
            }

            if (nearby == 0) {
               this.emitAt(layer, state, touchX, touchY, 1);
            }

            this.touchHeldMs = 0L;
         }
      } else {
         this.touchHeldMs = 0L;
      }
   }
}
