/*
 * Draws one sprite whose only per-update change is its alpha, interpolated by sun.fade between the
 * level-0, day-mode-0 keyframes at the sun's start and end indexes. createSprite runs from the
 * first BaseAnimation.update, loads and configures the sprite, and resets the state to pending.
 * update then recomputes the alpha when the state is pending or the sun asks for a refresh, and
 * returns whether the sprite is visible.
 */
package ru.dorveto.a.a.a.animation;

import com.badlogic.gdx.assets.HostAssetManager;
import com.badlogic.gdx.graphics.g2d.HostTextureAtlas;
import com.badlogic.gdx.graphics.HostTexture;

import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.ColorKeyframe;
import ru.dorveto.effect.TintedSprite;

public final class FadeAnimation extends BaseAnimation {

  private TintedSprite sprite;
  private float alpha;
  private String atlasName;
  private String spriteName;
  private int state = -1; // -1 pending, 0 visible, 1 hidden

  public FadeAnimation(String atlasName, String spriteName, ColorKeyframe[] keyframes) {
    super(keyframes);
    this.atlasName = atlasName;
    this.spriteName = spriteName;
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
    // Configured once here. Later size, rotation and opacity changes go through BaseAnimation.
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
    state = -1;
  }

  @Override
  public boolean update(SunState sun, WeatherLayer layer) {
    super.update(sun, layer);
    // As in SpriteAnimation, the pending state forces one computation even when the sun state asks
    // for no refresh.
    if (state == -1 || sun.refresh) {
      // Only the alpha is taken from the keyframes. The sprite's color otherwise stays as loaded.
      alpha = MathUtils.blend(
          frames[0][sun.startIndex][0].getAlpha(), frames[0][sun.startIndex][0].getAlpha(),
          frames[0][sun.endIndex][0].getAlpha(), frames[0][sun.endIndex][0].getAlpha(),
          sun.fade, 0);

      // At zero alpha the sprite keeps its previous alpha, but update reports it hidden.
      if (alpha > 0) {
        sprite.setAlpha(alpha);
        state = 0;
      } else {
        state = 1;
      }
    }
    return (state == 0);
  }
}
