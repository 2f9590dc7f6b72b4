/*
 * Moves one pooled leaf owned by a LeafEmitter in screen coordinates at depth 0. spawn rolls the
 * size, position, speed and a gust period with a random starting phase. update advances the leaf
 * in bursts that follow the positive part of a sine over that period, scaled by the emitter's
 * intensity and driftRatio. After 7 s of age, or once startFade is called, it shrinks and then
 * fades until isActive turns false.
 */
package ru.dorveto.effects;

import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.a.effect.Effect;
import ru.dorveto.config.GameConfig;

final class Leaf extends Effect {
   private float alpha;
   private long ageMs;
   private boolean fading;
   private LeafEmitter owner;
   private float period;
   private float size;
   private float speed;

   public Leaf(LeafEmitter owner, String[] paths, int column, int row, float depth) {
      super(paths, 0, 0, depth);
      this.owner = owner;
   }

   @Override
   public final void spawnAt(WeatherLayer layer, SunState state, float posX, float posY) {
   }

   @Override
   public final void applyTo(WeatherLayer layer, SunState state, SpriteAnimation animation) {
      this.active = this.sprite.update(state, layer);
   }

   @Override
   public final void update(WeatherLayer layer, SunState state) {
      this.ageMs += layer.getFrameMillis();
      // phase sweeps 0..2π over each period of age. Example: period 4000 and age 5000 give a
      // quarter turn, π/2.
      float phase = this.ageMs % this.period * com.badlogic.gdx.math.MathUtils.PI2 / this.period;
      float lift = MathUtils.clamp(com.badlogic.gdx.math.MathUtils.sin(phase));
      // While lift is positive, a sine ten times faster adds or subtracts up to a fifth of lift.
      if (lift > 0.0F) {
         lift += com.badlogic.gdx.math.MathUtils.sin(phase * 10.0F) * (lift / 5.0F);
      }

      // Example: speed 20, intensity 0, lift 1 and a 16 ms frame move y by 0.32.
      this.y += layer.getFrameMillis() / 1000.0F * this.speed * (this.owner.intensity + 1.0F) * lift;
      // Horizontal movement matches the vertical step, further scaled by the emitter's
      // driftRatio.
      this.x = lift * (layer.getFrameMillis() / 1000.0F * this.speed * (this.owner.intensity + 1.0F)) * this.owner.driftRatio + this.x;
      // ageMs starts at a random offset up to period, so a leaf can begin fading less than 7 s
      // after it spawns.
      if (!this.fading && this.ageMs > 7000L) {
         this.fading = true;
      }

      if (this.fading) {
         // Each update removes 0.01 of size, and opacity starts dropping only once size is under
         // 3. isActive ends the leaf when size reaches 1 or alpha reaches 0.
         this.size -= 0.01F;
         if (this.size > 0.0F) {
            this.sprite.setTargetSize(this.size, this.size);
            this.x += 0.005F;
            this.y += 0.005F;
            if (this.size < 3.0F) {
               this.alpha -= 0.01F;
               this.sprite.setOpacity(this.alpha);
            }
         }
      }

      // The drawn y is maxY minus size minus y, so a growing y lowers the drawn y.
      this.sprite.setPosition(this.x, (float)GameConfig.maxY - this.size - this.y);
   }

   @Override
   public final boolean isActive() {
      return this.y <= (float)GameConfig.maxY && this.alpha > 0.0F && this.size > 1.0F;
   }

   /**
    * LeafEmitter calls this for every live leaf when intensity falls to zero.
    */
   public final void startFade() {
      this.fading = true;
   }

   @Override
   public final void spawn(WeatherLayer layer, SunState state) {
      // The reciprocal of 0.06666667..0.25 puts size between 4 and 15.
      this.size = 1.0F / MathUtils.randomBetween(0.06666667F, 0.25F);
      this.depth = 0.0F;
      // x and y are used directly as screen values, with no toScene conversion.
      this.x = MathUtils.randomBetween(-this.size, (float)GameConfig.screenWidth);
      this.y = MathUtils.randomBetween(0.0F, (float)GameConfig.maxY);
      // speed ranges from 15 to 30.
      this.speed = MathUtils.randomBetween(0.0F, 15.0F) + 15.0F;
      this.period = MathUtils.randomBetween(2000.0F, 7000.0F);
      this.ageMs = (long)MathUtils.randomBetween(0.0F, this.period);
      this.sprite.setTargetSize(this.size, this.size);
      this.fading = false;
      this.alpha = 1.0F;
      this.sprite.setOpacity(this.alpha);
   }
}
