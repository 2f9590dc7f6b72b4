/*
 * Pulses a target's size and opacity from two tables read at state.count, keeping the scaled
 * sprite centred on a fixed point. On refresh steps applyStep re-reads the sprite size and applies
 * the table opacity and the scaled size. On every step it places sceneX and sceneY half the scaled
 * size back from the origin.
 */
package ru.dorveto.effects;

import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.SimpleModifier;
import ru.dorveto.a.a.a.animation.BaseAnimation;

public final class ScaleAnimator extends SimpleModifier {
   /**
    * Both tables are read at state.count, which must stay below their length; scale peaks at 1.0
    * in the middle entries, where opacity peaks at 0.4.
    */
   private float[] scaleFactors = new float[]{
      0.4F, 0.45F, 0.49F, 0.54F, 0.58F, 0.63F, 0.67F, 0.73F, 0.77F, 0.81F, 0.87F, 0.9F, 0.95F, 1.0F, 1.0F, 1.0F, 0.95F, 0.9F, 0.87F, 0.81F, 0.77F, 0.73F, 0.67F, 0.63F, 0.63F, 0.58F, 0.54F, 0.45F, 0.45F, 0.45F
   };
   private float[] opacities = new float[]{
      0.0F,
      0.09F,
      0.102F,
      0.11F,
      0.129F,
      0.149F,
      0.169F,
      0.188F,
      0.212F,
      0.231F,
      0.251F,
      0.271F,
      0.302F,
      0.349F,
      0.4F,
      0.349F,
      0.302F,
      0.271F,
      0.251F,
      0.231F,
      0.212F,
      0.188F,
      0.169F,
      0.149F,
      0.149F,
      0.129F,
      0.11F,
      0.09F,
      0.09F,
      0.09F
   };
   private boolean started = false;
   private float lastWidth;
   private float lastHeight;
   /**
    * Field initialisers run after the SimpleModifier constructor returns, so these capture the
    * sceneX and sceneY it set, before applyStep starts overwriting them.
    */
   private float originX = this.sceneX;
   private float originY = this.sceneY;

   public ScaleAnimator(String[] params, BaseAnimation animation) {
      super(params, animation);
   }

   @Override
   public final void applyStep(WeatherLayer layer, SunState state) {
      if (state.refresh) {
         // The sprite size is re-read on every refresh step. When hidden, the last values read are
         // reused, and they are 0 before the first read.
         this.lastWidth = this.target.getSpriteWidth();
         this.lastHeight = this.target.getSpriteHeight();
         this.target.setOpacity(this.opacities[state.count]);
         this.target.setTargetSize(this.lastWidth * this.scaleFactors[state.count], this.lastHeight * this.scaleFactors[state.count]);
      }

      // keep the scaled sprite centred on its original position
      this.sceneX = this.originX - this.scaleFactors[state.count] * this.lastWidth / 2.0F;
      this.sceneY = this.originY - this.scaleFactors[state.count] * this.lastHeight / 2.0F;
   }
}
