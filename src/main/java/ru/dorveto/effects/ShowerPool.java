/*
 * Pool that creates Drop effects for one ShowerEmitter, each from a randomly chosen entry of the
 * emitter's dataPaths at its depth.
 */
package ru.dorveto.effects;

import com.badlogic.gdx.utils.Pool;
import ru.dorveto.core.MathUtils;

final class ShowerPool extends Pool {
   private ShowerEmitter owner;

   ShowerPool(ShowerEmitter owner) {
      this.owner = owner;
   }

   @Override
   protected final Object newObject() {
      return new Drop(
         this.owner, this.owner.dataPaths[MathUtils.randomInt(0, this.owner.dataPaths.length - 1)], 0, 0, this.owner.depth
      );
   }
}
