package ru.dorveto.a.a.a.animation;

import com.badlogic.gdx.assets.HostAssetManager;
import com.badlogic.gdx.graphics.g2d.HostTextureAtlas;
import com.badlogic.gdx.graphics.HostTexture;

import ru.dorveto.core.WeatherLayer;
import ru.dorveto.effect.RgbaColor;
import ru.dorveto.effect.TintedSprite;

/**
 * Fixed sprite, chosen when every keyframe uses one sprite with full alpha and neutral color. It
 * keeps no keyframe table and nothing changes on update.
 */
public final class StaticAnimation extends BaseAnimation {

  private TintedSprite sprite;
  private String textureName;
  private String atlasName;

  public StaticAnimation(String textureName, String atlasName) {
    // Null leaves frames unset, and nothing in this class reads it.
    super(null);
    this.textureName = textureName;
    this.atlasName = atlasName;
  }

  /** Does nothing until createSprite has assigned the sprite. */
  public void setOffset(float x, float y, float z) {
    if (sprite != null) {
      sprite.tintRgb(x, y, z);
    }
  }

  @Override
  public void loadAssets(HostAssetManager am) {
    if (!textureName.equals("")) {
      am.load("data/" + textureName, HostTextureAtlas.class);
    } else if (!atlasName.equals("")) {
      am.load("data/" + atlasName, HostTexture.class);
    }
  }

  @Override
  public void createSprite(WeatherLayer layer) {
    sprite = layer.getLoader().loadSprite(textureName, atlasName);
    sprites.add(sprite);
    if (targetWidth > 0 && targetHeight > 0) {
      sprite.setSize(targetWidth, targetHeight);
    }
    if (rotation != 0) {
      sprite.setRotation(rotation);
    }
    if (scale != 1) {
      sprite.setOpacity(scale);
    }
    sprite.setOriginCenter();
    width = sprite.getOriginalWidth();
    height = sprite.getOriginalHeight();
    loaded = true;
  }

  /**
   * Like setOffset, this is ignored until createSprite has run.
   */
  public void setTint(RgbaColor tint) {
    if (sprite != null) {
      sprite.setColor(tint);
    }
  }
}
