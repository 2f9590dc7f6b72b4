package ru.dorveto.effects;

import com.badlogic.gdx.utils.Array;
import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.a.effect.EffectGroup;

public final class BubbleEmitter extends EffectGroup {
   float intensity;
   float tilt;
   private float targetTilt;
   private long elapsedMs = 0L;

   public BubbleEmitter(String[] params, SpriteAnimation animation) {
      super(params, animation);
      this.effects = new Array();
      this.pool = new BubblePool(this);
   }

   @Override
   public final void begin(WeatherLayer layer, SunState state) {
      super.begin(layer, state);
      this.targetTilt = 40.0F;
      // tilt eases toward targetTilt by a thirtieth of the gap on each begin; from 0, the
      // first call gives 1.33.
      this.tilt = this.tilt + (this.targetTilt - this.tilt) / 30.0F;
      this.intensity = 0.0F;
   }

   @Override
   public final void step(WeatherLayer layer, SunState state) {
      // Bubbles are emitted only while intensity is positive.
      if (this.intensity > 0.0F) {
         this.elapsedMs += layer.getFrameMillis();
         float interval = MathUtils.lerp(20.0F, 5.0F, this.intensity);
         // 47 ms at an interval of 20 emits 2 and keeps 7. The compound subtraction narrows back
         // to long, so a fractional remainder is dropped: 47 at 12.5 emits 3 and keeps 9.
         int count = (int)((float)this.elapsedMs / interval);
         this.emit(layer, state, count);
         // carry the remainder over to the next step
         this.elapsedMs -= interval * (float)count;
      }
   }
}
