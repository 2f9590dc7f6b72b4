package ru.dorveto.effects;

import com.badlogic.gdx.utils.Array;
import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.a.effect.EffectGroup;

public final class LeafEmitter extends EffectGroup {
   float intensity;
   float driftRatio;
   private float cooldownMs = 0.0F;
   private float lastIntensity;
   private float targetDriftRatio;

   public LeafEmitter(String[] params, SpriteAnimation animation) {
      super(params, animation);
      this.effects = new Array();
      this.pool = new LeafPool(this);
   }

   @Override
   public final void begin(WeatherLayer layer, SunState state) {
      super.begin(layer, state);
      // driftRatio eases toward 3 by a thirtieth of the remaining gap on each begin.
      this.targetDriftRatio = 3.0F;
      this.driftRatio = this.driftRatio + (this.targetDriftRatio - this.driftRatio) / 30.0F;
      this.lastIntensity = this.intensity;
      this.intensity = 0.0F;
      // When intensity falls from positive to zero, every live leaf starts fading.
      if (this.lastIntensity > 0.0F && this.intensity == 0.0F) {
         for (int index = 0; index < this.effects.size; index++) {
            ((Leaf)this.effects.get(index)).startFade();
         }
      }
   }

   @Override
   public final void step(WeatherLayer layer, SunState state) {
      if (this.intensity > 0.0F) {
         // The threshold shrinks from 5000 ms to 300 ms as intensity rises, and one leaf is emitted
         // each time it is passed.
         if (this.cooldownMs > MathUtils.lerp(5000.0F, 300.0F, this.intensity)) {
            this.emit(layer, state, 1);
            this.cooldownMs = 0.0F;
         } else {
            // Time accumulates only on steps that do not emit.
            this.cooldownMs += layer.getFrameMillis();
         }
      }
   }
}
