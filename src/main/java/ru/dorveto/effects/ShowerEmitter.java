/*
 * Keeps a pool of Drop effects near a target count and feeds extra drops at the layer's region
 * point. Drop.update rebuilds dropCount between steps, and step zeroes it at the end. begin eases
 * smoothedRate toward zero, recomputes dropLimit and may mark one drop dying. step emits one or
 * three drops depending on how close the count is to dropLimit·rate.
 */
package ru.dorveto.effects;

import com.badlogic.gdx.utils.Array;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.a.effect.EffectGroup;
import ru.dorveto.config.GameConfig;

public final class ShowerEmitter extends EffectGroup {
   /**
    * Incremented by each non-touch Drop.update; it holds only the updates counted since the
    * previous step.
    */
   int dropCount;
   int dropLimit;
   float rate;
   float smoothedRate;
   private float pendingTime;
   private float tapTimer;

   public ShowerEmitter(String[] params, SpriteAnimation animation) {
      super(params, animation);
      this.effects = new Array();
      this.pool = new ShowerPool(this);
   }

   @Override
   public final void begin(WeatherLayer layer, SunState state) {
      super.begin(layer, state);
      this.pendingTime = 0.0F;
      // Eases by a fiftieth of the gap on each begin, so 1 becomes 0.98.
      this.smoothedRate = this.smoothedRate + (0.0F - this.smoothedRate) / 50.0F;
      // The int product is taken before dividing: screenWidth 1280 and maxX 640 give 800.
      this.dropLimit = (int)((float)(GameConfig.screenWidth * 400) / GameConfig.maxX);
      this.rate = 0.0F;
      // Retires at most one drop per begin, and only while the layer is hidden but not fully
      // transparent and the target is below half the live count.
      if (!layer.isVisible() && layer.getOpacity() != 0.0F && (double)(this.rate * (float)this.dropLimit) < (double)this.dropCount * 0.5) {
         // retire one drop at a time while the shower thins out
         for (int index = 0; index < this.effects.size; index++) {
            if (!((Drop)this.effects.get(index)).dying) {
               ((Drop)this.effects.get(index)).dying = true;
               break;
            }
         }
      }
   }

   @Override
   public final void step(WeatherLayer layer, SunState state) {
      if (this.rate > 0.0F) {
         // Below 70% of the target three drops are emitted per step; from 70% up to the target,
         // one.
         if ((float)this.dropCount < (float)this.dropLimit * this.rate) {
            if ((float)this.dropCount > (float)this.dropLimit * this.rate * 0.7F) {
               this.emit(layer, state, 1);
            } else {
               this.emit(layer, state, 3);
            }
         }

         if (layer.isVisible()) {
            // The timer grows by at least 16 per second, or by 60·rate per second when that is
            // larger. Each time it passes 1 a drop spawns at the region point and the fractional
            // part is kept.
            this.tapTimer
               += Math.max(16.0F * layer.getFrameMillis() / 1000.0F, layer.getFrameMillis() / 1000.0F * 60.0F * this.rate);
            if (this.tapTimer > 1.0F) {
               this.emitAt(layer, state, layer.getRegion().x, layer.getRegion().y, 1);
               this.tapTimer %= 1.0F;
            }
         }
      }

      this.dropCount = 0;
   }
}
