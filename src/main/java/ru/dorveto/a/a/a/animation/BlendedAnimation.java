/*
 * Draws up to four tinted sprites at once, one per track, to cross-fade keyframes that use
 * different sprites or default colors. createSprite loads one sprite per distinct keyframe hash
 * into spriteMap. On a pending state or a sun refresh, update fills the reusable tracks through
 * blendPair from the level-0 keyframes at the sun's start and end indexes. It then fills sprites
 * with the mapped sprite for each track, colored by that track. The returned flag says whether any
 * track was produced.
 */
package ru.dorveto.a.a.a.animation;

import com.badlogic.gdx.assets.HostAssetManager;
import com.badlogic.gdx.graphics.g2d.HostTextureAtlas;
import com.badlogic.gdx.graphics.HostTexture;

import java.util.HashMap;
import java.util.Map;

import ru.dorveto.config.GameConfig;
import ru.dorveto.core.MathUtils;
import ru.dorveto.core.WeatherLayer;
import ru.dorveto.a.a.clock.SunState;
import ru.dorveto.effect.ColorKeyframe;
import ru.dorveto.effect.RgbaColor;
import ru.dorveto.effect.TintedSprite;

public final class BlendedAnimation extends BaseAnimation {

  // Alpha limit used while cross-fading two different sprites.
  private static float blendFactor = 0.98f;

  /**
   * Reused keyframes, of which the first count are valid. Each blendPair call adds at most two
   * tracks and update makes at most two calls per rebuild, so four always suffice.
   */
  private ColorKeyframe[] tracks;
  /**
   * Maps a keyframe hash to its loaded sprite, so keyframes with equal hashes share one sprite.
   */
  private Map spriteMap;
  private int state = -1; // -1 pending, 0 visible, 1 hidden
  private int count = 0;
  /**
   * Tracks added by the start and end blendPair calls in the two-day-mode case. They decide which
   * tracks fade out and which fade in.
   */
  private int startTrackCount = 0;
  private int endTrackCount = 0;

  public BlendedAnimation(ColorKeyframe[] keyframes) {
    super(keyframes);
    new RgbaColor((byte) 0);
    tracks = new ColorKeyframe[4];
    for (int i = 0; i < tracks.length; i++) {
      tracks[i] = new ColorKeyframe("", "", new RgbaColor((byte) 0));
    }
  }

  /**
   * Appends tracks for a and b and returns how many it added. Both null gives 0. One null, or
   * matching hashes with colors blended by fade, gives 1. Different sprites give 2, with their
   * alphas scaled by opposite ramps so one fades out as the other fades in.
   */
  private int blendPair(ColorKeyframe a, ColorKeyframe b, float fade) {
    if (a == null && b == null) {
      return 0;
    } else if (b == null) {
      tracks[count].copyFrom(a);
      count++;
    } else if (a == null) {
      tracks[count].copyFrom(b);
      count++;
    } else if (a.getHash() == b.getHash()) {
      tracks[count].copyFrom(a);
      tracks[count].getColor().blend(fade, a.getColor(), b.getColor());
      count++;
    } else {
      tracks[count].copyFrom(a);
      tracks[count].getColor().scaleAlpha(
          MathUtils.ramp(1f, 0f, fade, blendFactor, 1f));
      count++;
      tracks[count].copyFrom(b);
      tracks[count].getColor().scaleAlpha(
          MathUtils.ramp(0f, 1f, fade, 0f, blendFactor));
      count++;
      return 2;
    }
    return 1;
  }

  @Override
  public void loadAssets(HostAssetManager am) {
    // Queues every texture or atlas named by a non-null keyframe, with the atlas name taking
    // precedence as in the single-sprite animations.
    for (int i = 0; i < frames.length; i++) {
      for (int j = 0; j < frames[i].length; j++) {
        for (int m = 0; m < frames[i][j].length; m++) {
          if (frames[i][j][m] != null) {
            if (!frames[i][j][m].getName().equals("")) {
              am.load("data/" + frames[i][j][m].getName(), HostTextureAtlas.class);
            } else if (!frames[i][j][m].getTag().equals("")) {
              am.load("data/" + frames[i][j][m].getTag(), HostTexture.class);
            }
          }
        }
      }
    }
  }

  @Override
  public void createSprite(WeatherLayer layer) {
    spriteMap = new HashMap();
    for (int i = 0; i < frames.length; i++) {
      for (int j = 0; j < frames[i].length; j++) {
        for (int m = 0; m < frames[i][j].length; m++) {
          if (frames[i][j][m] != null
              && !spriteMap.containsKey(frames[i][j][m].getHash())) {
            TintedSprite s = layer.getLoader().loadSprite(frames[i][j][m].getName(),
                frames[i][j][m].getTag());
            width = s.getOriginalWidth();
            height = s.getOriginalHeight();
            spriteMap.put(frames[i][j][m].getHash(), s);
          }
        }
      }
    }
    loaded = true;
    state = -1;
  }

  @Override
  public boolean update(SunState sun, WeatherLayer layer) {
    super.update(sun, layer);
    if (state == -1 || sun.refresh) {
      count = 0;
      if (GameConfig.dayModeCount == 1 && !sun.blending) {
        // With one day mode and no blending, only the start keyframe is shown. A null start
        // keyframe adds no track.
        if (frames[0][sun.startIndex][0] != null) {
          tracks[count].copyFrom(frames[0][sun.startIndex][0]);
          count++;
        }
      } else if (GameConfig.dayModeCount == 1) {
        blendPair(frames[0][sun.startIndex][0], frames[0][sun.endIndex][0], sun.fade);
      } else {
        // With fade 0, each call combines the two day modes of one sun point, so the start tracks
        // come first and the end tracks follow.
        startTrackCount = blendPair(
            frames[0][sun.startIndex][0], frames[0][sun.startIndex][1], 0f);
        endTrackCount = blendPair(
            frames[0][sun.endIndex][0], frames[0][sun.endIndex][1], 0f);

        int i;
        float fade = sun.fade;
        // When each side yields a single track of the same sprite, the two merge into tracks[0] by
        // color blend, so one sprite is drawn instead of two.
        if (startTrackCount == endTrackCount && endTrackCount == 1 && tracks[0].getHash() == tracks[1].getHash()) {
          count--;
          tracks[0].getColor().blend(fade,
              tracks[0].getColor(), tracks[1].getColor());
        } else {
          float fromAlpha, toAlpha, fadeStart, fadeEnd;
          for (i = 0; i < count; i++) {
            RgbaColor tint;
            // Start tracks fade out and end tracks fade in. The ramp spans 0 to 1 only when the
            // other side has no tracks. Otherwise it ends at or starts from blendFactor.
            if (i < startTrackCount) {
              tint = tracks[i].getColor();
              fromAlpha = 1f;
              toAlpha = 0f;
              fadeStart = endTrackCount > 0 ? blendFactor : 0f;
              fadeEnd = 1f;
            } else {
              tint = tracks[i].getColor();
              fromAlpha = 0f;
              toAlpha = 1f;
              fadeStart = 0f;
              fadeEnd = startTrackCount > 0 ? blendFactor : 1f;
            }
            tint.scaleAlpha(MathUtils.ramp(
                fromAlpha, toAlpha, fade, fadeStart, fadeEnd));
          }
        }
      }

      // Size, rotation and opacity are reapplied on every rebuild because createSprite never
      // configures the sprites in spriteMap.
      sprites.clear();
      for (int i = 0; i < count; i++) {
        TintedSprite el = (TintedSprite) spriteMap.get(tracks[i].getHash());
        el.setColor(tracks[i].getColor());
        if (targetWidth > 0 && targetHeight > 0) {
          el.setSize(targetWidth, targetHeight);
        }
        if (rotation != 0) {
          el.setRotation(rotation);
        }
        if (opacity != 1) {
          el.setOpacity(opacity);
        }
        el.setOriginCenter();
        sprites.add(el);
      }

      // An empty rebuild marks the animation hidden until the next refresh.
      if (sprites.size > 0) {
        state = 0;
      } else {
        state = 1;
      }
    }
    return (state == 0);
  }
}
