/*
 * Draws one sprite without keyframes. It keeps whatever color tintRgb or setTint last set, and it
 * inherits BaseAnimation.update, so it loads on the first update and always reports itself
 * visible. loadAssets queues the atlas, or the texture when the atlas name is empty, under the
 * names createSprite later passes to the layer's loader.
 */
package ru.dorveto.a.a.a.animation;

import com.badlogic.gdx.assets.HostAssetManager;
import com.badlogic.gdx.graphics.g2d.HostTextureAtlas;
import com.badlogic.gdx.graphics.HostTexture;

import ru.dorveto.core.WeatherLayer;
import ru.dorveto.effect.RgbaColor;
import ru.dorveto.effect.TintedSprite;

public final class StaticAnimation extends BaseAnimation {

  private TintedSprite sprite;
  private String atlasName;
  private String spriteName;

  public StaticAnimation(String atlasName, String spriteName) {
    super(null);
    this.atlasName = atlasName;
    this.spriteName = spriteName;
  }

  /** Does nothing until createSprite has assigned the sprite. */
  public void tintRgb(float r, float g, float b) {
    if (sprite != null) {
      sprite.tintRgb(r, g, b);
    }
  }

  @Override
  public void loadAssets(HostAssetManager am) {
    if (!atlasName.equals("")) {
      am.load("data/" + atlasName, HostTextureAtlas.class);
    } else if (!spriteName.equals("")) {
      am.load("data/" + spriteName, HostTexture.class);
    }
  }

  @Override
  public void createSprite(WeatherLayer layer) {
    // BaseAnimation.update calls this only while loaded is false. Each call adds one more sprite
    // to the list.
    sprite = layer.getLoader().loadSprite(atlasName, spriteName);
    sprites.add(sprite);
    if (targetWidth > 0 && targetHeight > 0) {
      sprite.setSize(targetWidth, targetHeight);
    }
    if (rotation != 0) {
      sprite.setRotation(rotation);
    }
    if (opacity != 1) {
      sprite.setOpacity(opacity);
    }
    sprite.setOriginCenter();
    width = sprite.getOriginalWidth();
    height = sprite.getOriginalHeight();
    loaded = true;
  }

  /**
   * Like tintRgb, this is ignored until createSprite has run.
   */
  public void setTint(RgbaColor tint) {
    if (sprite != null) {
      sprite.setColor(tint);
    }
  }
}
