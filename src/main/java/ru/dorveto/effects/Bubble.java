/*
 * Moves one pooled rising bubble owned by a BubbleEmitter. spawn rolls a radius and derives from
 * it the depth, start point, end height, opacity, speed and grey tint. update then steers the
 * bubble along its own spin plus the emitter's shared tilt, wraps it across the screen width and
 * fades it near endY. The bubble stays live until y passes endY, and applyTo takes the active flag
 * from the sprite's own update.
 */
package ru.dorveto.effects;

import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.a.a.a.animation.SpriteAnimation;
import ru.dorveto.a.a.a.animation.StaticAnimation;
import ru.dorveto.a.a.a.effect.Effect;
import ru.dorveto.config.GameConfig;

/**
 * Rising bubble. spawn gives it a new random size and look; update moves and fades it until y
 * passes endY.
 */
final class Bubble extends Effect {
   /**
    * Base opacity rolled in spawn; update multiplies it by the end-of-travel fade factor each
    * frame.
    */
   private float alpha;
   private float angle;
   private float drift;
   /**
    * Scene y at which the bubble's life ends, set in spawn to between 0.9 and 1.2 times
    * GameConfig.maxY, with larger bubbles getting the higher limit.
    */
   private float endY;
   private BubbleEmitter owner;
   private float radius;
   private float spin;
   private float sizeFactor;

   /**
    * column and row are ignored; the base Effect always receives 0, 0.
    */
   public Bubble(BubbleEmitter owner, String[] paths, int column, int row, float depth) {
      super(paths, 0, 0, depth);
      this.owner = owner;
   }

   /**
    * Bubbles are placed only by spawn; this position-based entry point does nothing.
    */
   @Override
   public final void spawnAt(WeatherLayer layer, SunState state, float posX, float posY) {
   }

   @Override
   public final void applyTo(WeatherLayer layer, SunState state, SpriteAnimation animation) {
      this.active = this.sprite.update(state, layer);
   }

   @Override
   public final void update(WeatherLayer layer, SunState state) {
      // The heading combines the fixed per-bubble spin with the emitter's shared tilt.
      this.angle = this.spin + this.owner.tilt;
      this.sprite.setRotation(this.angle);
      // x uses the sine and y the cosine, so heading 0 moves straight along +y; each update
      // advances drift scene units per elapsed millisecond.
      this.x = this.x + layer.getFrameMillis() * this.drift * com.badlogic.gdx.math.MathUtils.sinDeg(this.angle);
      this.y = this.y + layer.getFrameMillis() * this.drift * com.badlogic.gdx.math.MathUtils.cosDeg(this.angle);
      this.screenY = layer.getY(this.y, this.depth, this.sprite.getHeight());
      this.screenX = layer.getX(this.x, this.depth);
      // wrap horizontally around the screen
      if (this.screenX < -this.radius) {
         // x and screenX shift together so the scene position keeps matching the drawn position
         // after the wrap.
         this.x = this.x + (float)GameConfig.screenWidth;
         this.screenX = this.screenX + (float)GameConfig.screenWidth;
      }

      if (this.screenX > (float)GameConfig.screenWidth) {
         this.x = this.x - (float)GameConfig.screenWidth;
         this.screenX = this.screenX - (float)GameConfig.screenWidth;
      }

      // Scale fades out over the last 5% of the bubble's travel toward endY.
      this.sprite.setOpacity(this.alpha * MathUtils.ramp(1.0F, 0.001F, this.y, this.endY * 0.95F, this.endY));
      this.sprite.setPosition(this.screenX, this.screenY);
   }

   @Override
   public final boolean isActive() {
      // The bubble stays live up to and including endY.
      return !(this.y > this.endY);
   }

   @Override
   public final void spawn(WeatherLayer layer, SunState state) {
      // The reciprocal of a value in 0.028571429..0.125 puts radius between 8 and 35.
      this.radius = 1.0F / MathUtils.randomBetween(0.028571429F, 0.125F);
      // Depth runs from 1.2 at radius 8 to 5 at radius 35 and feeds toSceneX here and the
      // getX/getY projections in update.
      this.depth = MathUtils.ramp(1.2F, 5.0F, this.radius, 8.0F, 35.0F);
      this.x = layer.toSceneX(MathUtils.randomBetween(-this.radius, (float)GameConfig.screenWidth), this.depth);
      // The bubble starts between one and five radii below y 0.
      this.y = 0.0F - this.radius * MathUtils.randomBetween(1.0F, 5.0F);
      float size = this.radius;
      float maxY = GameConfig.maxY;
      this.sizeFactor = MathUtils.ramp(0.0F, 1.0F, size, 8.0F, 35.0F);
      // Example: radius 35 gives sizeFactor 1 and endY 1.2·maxY; radius 8 gives 0 and 0.9·maxY.
      this.endY = maxY * MathUtils.lerp(0.9F, 1.2F, this.sizeFactor);
      // level lies in 0.2..1.2 before clamping, and bigger bubbles lean toward full opacity.
      float level = MathUtils.randomBetween(-0.2F, 0.2F) + MathUtils.lerp(0.4F, 1.0F, this.sizeFactor);
      this.alpha = MathUtils.clamp(level);
      // drift spans 0.4..1.9 before being scaled between 0.7 and 1.0 by owner.intensity.
      this.drift = 1.5F * this.sizeFactor + 0.4F;
      this.drift *= MathUtils.ramp(0.7F, 1.0F, this.owner.intensity, 0.0F, 1.0F);
      this.spin = MathUtils.gaussian(2.0F);
      // Equal grey tint between 0.5 and 0.8; the cast throws ClassCastException if the sprite is
      // not a StaticAnimation.
      float shade = MathUtils.randomBetween(0.5F, 0.8F);
      ((StaticAnimation)this.sprite).tintRgb(shade, shade, shade);
      float stretch = MathUtils.randomBetween(0.8F, 1.5F);
      // The width target is 1 and the height is the radius stretched by 0.8 to 1.5.
      this.sprite.setTargetSize(1.0F, stretch * size);
   }
}
