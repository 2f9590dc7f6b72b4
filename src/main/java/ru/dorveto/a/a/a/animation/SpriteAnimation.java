package ru.dorveto.a.a.a.animation;

import com.badlogic.gdx.assets.HostAssetManager;
import com.badlogic.gdx.graphics.g2d.HostTextureAtlas;
import com.badlogic.gdx.graphics.HostTexture;

import ru.dorveto.config.GameConfig;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.ColorKeyframe;
import ru.dorveto.effect.RgbaColor;
import ru.dorveto.effect.TintedSprite;

/**
 * Single sprite whose color and alpha follow the sun state. The tint is blended from the keyframes
 * at the start and end indices.
 */
public final class SpriteAnimation extends BaseAnimation {

  private TintedSprite sprite;
  private RgbaColor tint;
  private String atlasName;
  private String spriteName;
  private int state = -1; // -1 pending, 0 visible, 1 hidden

  public SpriteAnimation(String atlasName, String spriteName, ColorKeyframe[] keyframes) {
    super(keyframes);
    this.atlasName = atlasName;
    this.spriteName = spriteName;
    tint = new RgbaColor((byte) 0);
  }

  @Override
  public void loadAssets(HostAssetManager am) {
    // The atlas name takes precedence. The texture is queued only when the atlas name is empty,
    // and nothing is queued when both are empty.
    if (!atlasName.equals("")) {
      am.load("data/" + atlasName, HostTextureAtlas.class);
    } else if (!spriteName.equals("")) {
      am.load("data/" + spriteName, HostTexture.class);
    }
  }

  public void setTint(RgbaColor color) {
    tint.set(color);
    sprite.setColor(tint);
  }

  @Override
  public void createSprite(WeatherLayer layer) {
    sprite = layer.getLoader().loadSprite(atlasName, spriteName);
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
    sprites.add(sprite);
    loaded = true;
    // Back to pending, so the next update computes the tint even if the sun state asks for no refresh.
    state = -1;
  }

  @Override
  public boolean update(SunState sun, WeatherLayer layer) {
    super.update(sun, layer);
    // While pending, the tint is computed once regardless of refresh. After that it is
    // recomputed only on refresh updates, and otherwise the last result is returned.
    if (state == -1 || sun.refresh) {
      tint.blendFour(sun.fade, 0f,
          frames[0][sun.startIndex][0].getColor(), frames[0][sun.startIndex][0].getColor(),
          frames[0][sun.endIndex][0].getColor(), frames[0][sun.endIndex][0].getColor());

      // A fully transparent tint is not pushed to the sprite, and the animation reports hidden
      // instead.
      if (tint.getAlpha() > 0) {
        sprite.setColor(tint);
        state = 0;
      } else {
        state = 1;
      }
    }
    return (state == 0);
  }

  public String getSpriteName() {
    return frames[0][0][0].getTag();
  }

  public String getAtlasName() {
    return frames[0][0][0].getName();
  }

  public float getRotation() {
    return (sprite != null ? rotation : 0);
  }

  public RgbaColor getTint() {
    return sprite.color;
  }

  @Override
  public Object clone() {
    return copy();
  }

  public SpriteAnimation copy() {
    // Flattens in the order the BaseAnimation constructor reads the flat array (level, then day
    // mode, then sun state), so the copy rebuilds the same table.
    ColorKeyframe[] p = new ColorKeyframe[GameConfig.levelCount * GameConfig.dayModeCount
        * GameConfig.sunPointCount];
    int j = 0;
    for (int i = 0; i < GameConfig.levelCount; i++) {
      for (int m = 0; m < GameConfig.dayModeCount; m++) {
        for (int n = 0; n < GameConfig.sunPointCount; n++, j++) {
          p[j] = frames[i][n][m].copy();
        }
      }
    }
    return new SpriteAnimation(atlasName, spriteName, p);
  }
}
