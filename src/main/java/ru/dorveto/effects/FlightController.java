/*
 * Drives a SequenceAnimation through a short flight. begin selects the animation frame for
 * state.count and sets visibility from the sun-state transition; applyStep places the target from
 * two position tables and tilts it by frame. The target shows only while state's start or end
 * index is 3, fading with state.fade during blending. It is hidden and deactivated on frame 0 and
 * in every other state.
 */
package ru.dorveto.effects;

import ru.dorveto.core.DrawTarget;
import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.a.a.a.animation.SequenceAnimation;
import ru.dorveto.config.GameConfig;

public final class FlightController extends SimpleModifier {
   /**
    * Scene x per frame, read at state.count together with yPositions, so state.count must stay
    * below both tables' length.
    */
   private float[] xPositions = new float[]{
      616.0F, 652.0F, 650.0F, 648.0F, 645.0F, 645.0F, 642.0F, 641.0F, 637.0F, 630.0F, 626.0F, 623.0F, 621.0F, 616.0F, 616.0F, 616.0F, 616.0F, 616.0F, 616.0F, 616.0F, 616.0F, 616.0F, 616.0F, 616.0F, 616.0F, 616.0F, 616.0F, 616.0F, 616.0F, 616.0F
   };
   private float[] yPositions = new float[]{
      73.0F, 77.0F, 76.0F, 75.0F, 74.0F, 74.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 73.0F, 74.0F, 74.0F, 74.0F
   };
   /**
    * Starts at -1 so the first begin always selects a frame, even when state.count is 0.
    */
   private int frame = -1;
   private SequenceAnimation sequence;

   public FlightController(String[] params, SequenceAnimation animation) {
      super(params, animation);
      this.sequence = animation;
      // Writes a global: each FlightController constructed overwrites GameConfig.flightFrameCount,
      // which applyStep uses as a modulus. params needs at least 8 entries.
      GameConfig.flightFrameCount = Integer.parseInt(params[7]);
   }

   @Override
   public final void draw(DrawTarget drawTarget) {
      super.draw(drawTarget);
   }

   @Override
   public final void begin(WeatherLayer layer, SunState state) {
      // selectFrame runs only when the count changes, not on every begin.
      if (this.frame != state.count) {
         this.sequence.selectFrame(state.count, layer);
         this.frame = state.count;
      }

      super.begin(layer, state);
      if (this.frame != 0) {
         // The checks run in order: index 3 without blending shows fully, blending away from 3
         // fades out and blending into 3 fades in. For example, fade 0.25 gives opacity 0.75 when
         // leaving.
         if (state.startIndex == 3 && !state.blending) {
            this.target.setOpacity(1.0F);
            return;
         }

         if (state.startIndex == 3 && state.blending) {
            this.target.setOpacity(MathUtils.lerp(1.0F, 0.0F, state.fade));
            return;
         }

         if (state.endIndex == 3 && state.blending) {
            this.target.setOpacity(MathUtils.lerp(0.0F, 1.0F, state.fade));
            return;
         }
      }

      // Frame 0 and every unmatched state end here, hiding the target and marking the modifier
      // inactive.
      this.target.setOpacity(0.0F);
      this.active = false;
   }

   @Override
   public final void applyStep(WeatherLayer layer, SunState state) {
      this.sceneX = this.xPositions[state.count];
      this.sceneY = this.yPositions[state.count];
      // Rotation changes only on refresh steps, while position is set on every step.
      if (state.refresh) {
         if (this.frame >= 6 && this.frame <= 21) {
            // Frames 6 to 21 sweep the rotation from -25 to 25: frame 6 gives -25, frame 21 gives
            // 25, and 13.5 would give 0.
            this.target.setRotation(MathUtils.ramp(-25.0F, 25.0F, (float)this.frame, 6.0F, 21.0F));
         } else {
            // With flightFrameCount 30, frames 22..29 give 1..8 and frames 0..5 give 9..14, so frames
            // outside 6..21 feed the reverse ramp in order.
            this.target
               .setRotation(MathUtils.ramp(25.0F, -25.0F, (float)((this.frame + 9) % GameConfig.flightFrameCount), 0.0F, 15.0F));
         }
      }
   }
}
