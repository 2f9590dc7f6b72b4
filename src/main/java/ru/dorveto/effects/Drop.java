/*
 * Moves one pooled rain drop owned by a ShowerEmitter. spawn and spawnAt choose a size and depth,
 * set a base point and a starting opacity, then respawn rolls the wobble and sway parameters.
 * update drifts the base point by the emitter's smoothedRate, adds wobble and sway to get x and y,
 * and fades the drop in or out. It also reports non-touch drops to owner.dropCount. Once
 * ShowerEmitter sets dying, the drop fades until isActive turns false.
 */
package ru.dorveto.effects;

import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.a.effect.Effect;
import ru.dorveto.config.GameConfig;

/**
 * Rain drop. fromTouch marks drops spawned by spawnAt at a touch point; those never wrap and are not
 * counted in owner.dropCount.
 */
final class Drop extends Effect {
   /**
    * Set by ShowerEmitter to retire the drop; respawn clears it.
    */
   public boolean dying;
   /**
    * Anchor that drifts with the emitter. x and y are rebuilt from it on every update, so moving a
    * drop means moving baseX and baseY.
    */
   private float baseX;
   private float baseY;
   private long ageMs;
   private float dropSize;
   private boolean fromTouch;
   private float opacity;
   private ShowerEmitter owner;
   private float wobbleScale;
   private float swayAmp;
   private float swayPeriod;
   private float wobblePeriod;
   private float wobbleRate;

   public Drop(ShowerEmitter owner, String[] paths, int column, int row, float depth) {
      super(paths, 0, 0, depth);
      this.owner = owner;
   }

   /**
    * Copies this.opacity into the sprite, so callers must set opacity first. Example: size 10
    * gives wobbleScale 36..66 and a sway amplitude of 56..104 with a random sign.
    */
   private void respawn(float size) {
      this.x = this.baseX;
      this.y = this.baseY;
      this.wobbleScale = MathUtils.randomBetween(3.5F, 6.5F) * size + 1.0F;
      this.wobblePeriod = MathUtils.randomBetween(400.0F, 600.0F);
      this.wobbleRate = MathUtils.randomBetween(0.6F, 0.9F);
      this.swayAmp = Math.signum(MathUtils.randomBetween(-1.0F, 1.0F)) * MathUtils.randomBetween(5.6F, 10.4F) * size;
      this.swayPeriod = MathUtils.randomBetween(1400.0F, 2600.0F);
      this.ageMs = 0L;
      this.dying = false;
      this.sprite.setOpacity(this.opacity);
      this.sprite.setTargetSize(size, size);
      this.sprite.setRotation(MathUtils.randomBetween(0.0F, 360.0F));
   }

   @Override
   public final void spawnAt(WeatherLayer layer, SunState state, float posX, float posY) {
      // dropSize lies between a posY-dependent lower bound and 24 (1/0.041666668).
      this.dropSize = 1.0F / MathUtils.randomBetween(0.041666668F, 1.0F / MathUtils.ramp(2.0F, MathUtils.ramp(2.0F, 24.0F, 1.0F, 0.9F, 6.0F), posY, GameConfig.maxY * 0.16F, 0.0F));
      // depth maps dropSize 2..24 onto 0.9..6.
      this.depth = MathUtils.ramp(0.9F, 6.0F, this.dropSize, 2.0F, 24.0F);
      // The point becomes scene coordinates at this drop's own depth, so drops of different sizes
      // map the same point differently.
      this.baseX = layer.toSceneX(posX, this.depth);
      this.baseY = layer.toSceneY(posY, this.depth);
      // Touch drops appear fully opaque and are flagged so they neither wrap nor count toward
      // dropCount.
      this.opacity = 1.0F;
      this.fromTouch = true;
      this.respawn(this.dropSize);
   }

   @Override
   public final void applyTo(WeatherLayer layer, SunState state, SpriteAnimation animation) {
      this.active = this.sprite.update(state, layer);
   }

   @Override
   public final void update(WeatherLayer layer, SunState state) {
      this.ageMs += layer.getFrameMillis();
      // Drift per second is 50·smoothedRate·dropSize in x and a tenth of that in y. Example: rate
      // 1, size 10 and a 16 ms frame add 8 and 0.8.
      this.baseX += layer.getFrameMillis() / 1000.0F * this.owner.smoothedRate * 50.0F * this.dropSize;
      this.baseY += layer.getFrameMillis() / 1000.0F * this.owner.smoothedRate * 5.0F * this.dropSize;
      // The wobble argument grows by wobbleRate for every wobblePeriod milliseconds of age.
      float wobble = com.badlogic.gdx.math.MathUtils.sin(this.wobbleRate * this.ageMs / this.wobblePeriod);
      // y rises steadily and adds the wobble, both scaled by wobbleScale.
      this.y = this.baseY + (this.ageMs * 1.3F / this.wobblePeriod + wobble) * this.wobbleScale;
      // Sway swings x around baseX by up to swayAmp, and a full cycle takes 2π·swayPeriod ms.
      this.x = this.baseX + com.badlogic.gdx.math.MathUtils.sin(this.ageMs / this.swayPeriod) * this.swayAmp;
      this.screenX = layer.getX(this.x, this.depth);
      // drops not spawned by a touch wrap horizontally around the screen
      if (!this.fromTouch && this.screenX < -this.dropSize) {
         // baseX moves as well, because x is rebuilt from baseX on the next update and would
         // otherwise snap back.
         this.x += (float)GameConfig.screenWidth;
         this.baseX += (float)GameConfig.screenWidth;
         this.screenX += (float)GameConfig.screenWidth;
      }

      if (!this.fromTouch && this.screenX > (float)GameConfig.screenWidth) {
         this.x -= (float)GameConfig.screenWidth;
         this.baseX -= (float)GameConfig.screenWidth;
         this.screenX -= (float)GameConfig.screenWidth;
      }

      // Fade-in adds 0.05 per update and caps at 1, so a drop starting at 0.01 takes 20 updates. A
      // dying drop loses 0.05 per update, about 20 updates from full opacity.
      if (!this.dying && this.opacity != 1.0F) {
         this.opacity += 0.05F;
         this.opacity = this.opacity > 1.0F ? 1.0F : this.opacity;
         this.sprite.setOpacity(this.opacity);
      } else if (this.dying) {
         this.opacity = (float)(this.opacity - 0.05);
         this.sprite.setOpacity(this.opacity);
      }

      if (!this.fromTouch) {
         // ShowerEmitter zeroes dropCount after each step, so this counts drop updates since the
         // last step.
         this.owner.dropCount++;
      }

      this.screenY = layer.getY(this.y, this.depth, this.sprite.getHeight());
      this.sprite.setPosition(this.screenX, this.screenY);
   }

   @Override
   public final boolean isActive() {
      // A drop lives while y stays within ±maxY and, once dying, until its opacity falls to 0.01.
      return !(this.y > (float)GameConfig.maxY) && !(this.y < -GameConfig.maxY) && (!this.dying || !(this.opacity <= 0.01));
   }

   @Override
   public final void spawn(WeatherLayer layer, SunState state) {
      // dropSize ranges from 2 to 24 (1/0.5 and 1/0.041666668).
      this.dropSize = 1.0F / MathUtils.randomBetween(0.041666668F, 0.5F);
      this.depth = MathUtils.ramp(0.9F, 6.0F, this.dropSize, 2.0F, 24.0F);
      // baseX starts anywhere from just left of the screen to its right edge, converted to scene
      // space at this depth.
      this.baseX = layer.toSceneX(MathUtils.randomBetween(-this.dropSize, (float)GameConfig.screenWidth), this.depth);
      // Above 70% of the target, new drops start at y = -dropSize at full opacity. Otherwise they
      // appear anywhere vertically and fade in from 0.01.
      if ((float)this.owner.dropCount > (float)this.owner.dropLimit * this.owner.rate * 0.7F) {
         this.baseY = 0.0F - this.dropSize;
         this.opacity = 1.0F;
      } else {
         this.baseY = MathUtils.randomBetween(0.0F - this.dropSize, (float)GameConfig.maxY);
         this.opacity = 0.01F;
      }

      this.fromTouch = false;
      this.respawn(this.dropSize);
   }
}
