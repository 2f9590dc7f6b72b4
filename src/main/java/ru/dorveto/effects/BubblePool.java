/*
 * Pool that builds Bubble effects for one BubbleEmitter, each from a randomly chosen entry of the
 * emitter's dataPaths at the emitter's depth.
 */
package ru.dorveto.effects;

import com.badlogic.gdx.utils.Pool;
import ru.dorveto.core.MathUtils;

final class BubblePool extends Pool {
   private BubbleEmitter owner;

   BubblePool(BubbleEmitter owner) {
      this.owner = owner;
   }

   @Override
   protected final Object newObject() {
      return new Bubble(
         this.owner, this.owner.dataPaths[MathUtils.randomInt(0, this.owner.dataPaths.length - 1)], 0, 0, this.owner.depth
      );
   }
}
