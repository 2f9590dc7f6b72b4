/*
 * Pool that creates PetalSprite effects for one CloudEmitter, each from a randomly chosen entry of
 * the emitter's dataPaths at its depth.
 */
package ru.dorveto.effects;

import com.badlogic.gdx.utils.Pool;
import ru.dorveto.core.MathUtils;

final class CloudPool extends Pool {
   private CloudEmitter owner;

   CloudPool(CloudEmitter owner) {
      this.owner = owner;
   }

   @Override
   protected final Object newObject() {
      return new PetalSprite(
         this.owner, this.owner.dataPaths[MathUtils.randomInt(0, this.owner.dataPaths.length - 1)], 0, 0, this.owner.depth
      );
   }
}
