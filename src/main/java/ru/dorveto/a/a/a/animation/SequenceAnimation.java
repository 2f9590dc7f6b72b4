package ru.dorveto.a.a.a.animation;

import com.badlogic.gdx.assets.HostAssetManager;
import com.badlogic.gdx.graphics.g2d.HostTextureAtlas;
import com.badlogic.gdx.graphics.HostTexture;

import ru.dorveto.core.WeatherLayer;
import ru.dorveto.effect.TintedSprite;

/**
 * Shows one frame at a time from a list of atlas and sprite name pairs. Selecting a frame loads
 * its sprite again.
 */
public final class SequenceAnimation extends BaseAnimation {

  private TintedSprite sprite;
  private String[][] names;
  private int index;

  public SequenceAnimation(String[][] names) {
    super(null);
    this.names = names;
    index = 0;
  }

  public void selectFrame(int frame, WeatherLayer layer) {
    // A frame at or past the end of the list is ignored and the current frame stays.
    if (frame < names.length) {
      index = frame;
      createSprite(layer);
    }
  }

  @Override
  public void loadAssets(HostAssetManager am) {
    for (int i = 0; i < names.length; i++) {
      if (!names[i][0].equals("")) {
        am.load("data/" + names[i][0], HostTextureAtlas.class);
      } else if (!names[i][1].equals("")) {
        am.load("data/" + names[i][1], HostTexture.class);
      }
    }
  }

  @Override
  public void createSprite(WeatherLayer layer) {
    // Size, rotation and opacity are reapplied because every call replaces the sprite.
    sprite = layer.getLoader().loadSprite(names[index][0], names[index][1]);
    sprites.clear();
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
}
