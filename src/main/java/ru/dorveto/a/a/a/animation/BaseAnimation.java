/*
 * Provides the shared base for animations that draw one or more TintedSprites. The constructor
 * reshapes flat keyframes into a level × sun-point × day-mode grid, and the static factories
 * inspect keyframes to pick a subclass. Callers queue assets with loadAssets. On the first update
 * the base calls the subclass's createSprite, then applies any pending scale once the natural size
 * is known. The size, rotation and opacity setters change the current sprites at once and store
 * the values, and the subclasses reapply them when they create or rebuild sprites.
 */
package ru.dorveto.a.a.a.animation;

import com.badlogic.gdx.assets.HostAssetManager;

import java.lang.reflect.Array;

import ru.dorveto.config.GameConfig;
import ru.dorveto.core.DrawTarget;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.ColorKeyframe;
import ru.dorveto.effect.RgbaColor;
import ru.dorveto.effect.TintedSprite;

public abstract class BaseAnimation {

  /**
   * Sprites that are drawn, positioned and resized together. Subclasses fill it in createSprite,
   * and BlendedAnimation refills it on every rebuild.
   */
  protected com.badlogic.gdx.utils.Array sprites;

  /**
   * Indexed [level][sun point][day mode]. It stays null when the constructor receives null
   * keyframes.
   */
  protected ColorKeyframe[][][] frames;
  /**
   * Natural size of the last loaded sprite. It is zero until createSprite runs, which holds back
   * the pending scale in update.
   */
  protected float width;
  protected float height;
  /**
   * Requested size. Zero means unset, so getWidth and getHeight fall back to the natural size.
   */
  protected float targetWidth;
  protected float targetHeight;
  protected float rotation;
  protected boolean loaded;
  /**
   * A value of 1 means nothing is pending. Any other value becomes a target size on the next
   * update that sees a nonzero natural size.
   */
  private float pendingScale;
  protected float opacity;

  public BaseAnimation(ColorKeyframe[] keyframes) {
    // A null keyframes array leaves frames null, so only subclasses that never read frames pass null.
    if (keyframes != null) {
      // The flat array is read with level outermost, then day mode, then sun state, and copy()
      // must flatten in this order. With 2 sun keyframes and 2 day modes, keyframes[3] lands at
      // frames[0][1][1].
      int[] dims = new int[]{GameConfig.levelCount, GameConfig.sunPointCount,
          GameConfig.dayModeCount};
      frames = (ColorKeyframe[][][]) Array.newInstance(ColorKeyframe.class, dims);
      int k = 0;
      for (int i = 0; i < GameConfig.levelCount; i++) {
        for (int m = 0; m < GameConfig.dayModeCount; m++) {
          for (int j = 0; j < GameConfig.sunPointCount; j++, k++) {
            frames[i][j][m] = keyframes[k];
          }
        }
      }
    }

    sprites = new com.badlogic.gdx.utils.Array();
    pendingScale = 1;
    opacity = 1;
  }

  public static SequenceAnimation createSequence(ColorKeyframe[] keyframes, int frameCount, int offset) {
    String atlasName = null;
    String spriteName = null;
    for (int i = 0; i < keyframes.length; i++) {
      if (keyframes[i] != null) {
        atlasName = keyframes[i].getName();
        spriteName = keyframes[i].getTag();
        break;
      }
    }
    // Every frame keeps the atlas name and gets its own sprite name.
    String[][] names = (String[][]) Array.newInstance(String.class, new int[]{frameCount, 2});
    for (int i = 0; i < names.length; i++) {
      names[i][0] = atlasName;
      names[i][1] = spriteName;

      // The character before the extension (or the last one) is replaced by the frame index.
      if (!atlasName.equals("")) {
        // The sprite name's last character becomes the index, so "cloudx" with i = 2 becomes
        // "cloud2".
        names[i][1] = names[i][1].substring(0, names[i][1].length() - 1) + i;
      } else {
        // Replaces the character before the last dot, so "rain0.png" with i = 3 becomes
        // "rain3.png". A name without a dot throws.
        names[i][1] = names[i][1].substring(0, names[i][1].lastIndexOf(".") - 1)
            + i + names[i][1].substring(names[i][1].lastIndexOf("."));
      }
    }
    return new SequenceAnimation(names);
  }

  // Picks the simplest animation type able to represent all keyframes.
  public static BaseAnimation createAnimation(ColorKeyframe[] frames) {
    String atlasName = null;
    String spriteName = null;
    int curHash = -1;
    boolean sameHash = true;
    boolean hasDefaults = false;

    boolean simpleAlpha = true;
    boolean simpleColor = true;
    // The loop stops at the first keyframe with a different hash or with useDefaults set. Either
    // one forces BlendedAnimation, so the remaining flags no longer matter.
    for (int i = 0; i < frames.length; i++) {
      // A missing keyframe counts as varying alpha, so a set with nulls never becomes a
      // StaticAnimation.
      if (frames[i] == null) {
        simpleAlpha = false;
        continue;
      }

      if (curHash == -1) {
        curHash = frames[i].getHash();
        atlasName = frames[i].getName();
        spriteName = frames[i].getTag();
      } else if (curHash != frames[i].getHash()) {
        sameHash = false;
        break;
      }

      if (frames[i].getColor().useDefaults) {
        hasDefaults = true;
        break;
      }

      if (frames[i].getColor().getAlpha() != 1) {
        simpleAlpha = false;
      }

      RgbaColor c = frames[i].getColor();
      if (c.getRed() != 1 || c.getGreen() != 1 || c.getBlue() != 1
          || c.getHue() != 0 || c.getSaturation() != 1) {
        simpleColor = false;
      }

    }

    BaseAnimation animation;
    // Different sprites or default colors need BlendedAnimation. Otherwise StaticAnimation is used
    // when every color has red, green, blue and saturation 1 and hue 0, every alpha is 1 and there
    // are no nulls. Those same colors with varying alpha or gaps give FadeAnimation, and any other
    // tint gives SpriteAnimation. The last two have their nulls filled first because they read
    // keyframes without null checks.
    if (!sameHash || hasDefaults) {
      animation = new BlendedAnimation(frames);
    } else {
      if (simpleColor) {
        if (simpleAlpha) {
          animation = new StaticAnimation(atlasName, spriteName);
        } else {
          frames = fillEmptyFrames(frames);
          animation = new FadeAnimation(atlasName, spriteName, frames);
        }
      } else {
        frames = fillEmptyFrames(frames);
        animation = new SpriteAnimation(atlasName, spriteName, frames);
      }
    }

    return animation;
  }

  /**
   * Replaces null entries in place, changing and returning the caller's array. Each replacement is
   * named after the first non-null entry and colored by RgbaColor(0f). With no non-null entry,
   * both names stay empty.
   */
  public static ColorKeyframe[] fillEmptyFrames(ColorKeyframe[] frames) {
    String atlasName = "";
    String spriteName = "";
    for (int i = 0; i < frames.length; i++) {
      if (frames[i] != null) {
        atlasName = frames[i].getName();
        spriteName = frames[i].getTag();
        break;
      }
    }

    for (int i = 0; i < frames.length; i++) {
      if (frames[i] == null) {
        frames[i] = new ColorKeyframe(atlasName, spriteName, new RgbaColor(0f));
      }
    }
    return frames;
  }

  public final void setRotation(float angle) {
    this.rotation = angle;
    for (int i = 0; i < sprites.size; i++) {
      TintedSprite s = (TintedSprite) sprites.get(i);
      s.setRotation(angle);
    }
  }

  /**
   * Unlike rotation, the position is not stored, so it moves only the sprites already in the list.
   */
  public final void setPosition(float x, float y) {
    for (int i = 0; i < sprites.size; i++) {
      TintedSprite s = (TintedSprite) sprites.get(i);
      s.setPosition(x, y);
    }
  }

  public final void draw(DrawTarget batch) {
    for (int i = 0; i < sprites.size; i++) {
      TintedSprite spr = (TintedSprite) sprites.get(i);
      spr.draw(batch);
    }
  }

  public abstract void loadAssets(HostAssetManager am);

  public abstract void createSprite(WeatherLayer layer);

  /**
   * Creates sprites on the first call, which sets the natural size, and only then applies a
   * pending scale. For example, setPendingScale(0.5f) on a 64x32 sprite gives a 32x16 target on
   * that same update. The base always returns true, and the subclasses return whether anything is
   * visible.
   */
  public boolean update(SunState sun, WeatherLayer layer) {
    if (!loaded) {
      createSprite(layer);
    }
    if (pendingScale != 1 && height != 0 && width != 0) {
      setTargetSize(width * pendingScale, height * pendingScale);
      pendingScale = 1;
    }
    return true;
  }

  public final BaseAnimation setTargetSize(float tw, float th) {
    // Non-positive sizes are ignored, which leaves the previous target, or the natural size, in
    // effect.
    if (tw > 0 & th > 0) {
      this.targetWidth = tw;
      this.targetHeight = th;
      for (TintedSprite child : (Iterable<TintedSprite>) sprites) {
        child.setSize(targetWidth, targetHeight);
        child.setOriginCenter();
      }
    }
    return this;
  }

  public final void setOpacity(float opacity) {
    this.opacity = opacity;
    for (TintedSprite child : (Iterable<TintedSprite>) sprites) {
      child.setOpacity(opacity);
    }
  }

  public final BaseAnimation setPendingScale(float v) {
    pendingScale = v;
    return this;
  }

  public final float getHeight() {
    return targetHeight > 0 ? targetHeight : height;
  }

  public final float getWidth() {
    return targetWidth > 0 ? targetWidth : width;
  }

  public final float getSpriteWidth() {
    return width;
  }

  public final float getSpriteHeight() {
    return height;
  }

  public final com.badlogic.gdx.utils.Array getSprites() {
    return sprites;
  }

}
